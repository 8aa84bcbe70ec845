package e.raju.passvault;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class HowToUseFragment extends androidx.fragment.app.h {

    private String htuLabel = "HTU";
    private HowToUseListener listener;

    public interface HowToUseListener {

    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View htuLayout = inflater.inflate(R.layout.htu_layout, container, false);

        return htuLayout;
    }

    @Override
    public void a(Context context) {
        super.a(context);
        if (context instanceof HowToUseListener) {
            listener = (HowToUseListener) context;
        }
        else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
    }

    @Override
    public void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);
        o().setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        );
    }

    @Override
    public void da() {
        super.da();
        listener = null;
    }
}
