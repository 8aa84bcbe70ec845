/*
 * Shows the static how-to-use layout. When it is created, it locks the host activity to portrait.
 * Attaching to a host that does not implement HowToUseListener throws at once, and the listener
 * reference is dropped on detach, so it is held only while attached.
 */
package e.raju.passvault;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class HowToUseFragment extends androidx.fragment.app.Fragment {

    private String htuLabel = "HTU";
    private HowToUseListener listener;

    public interface HowToUseListener {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View htuLayout = inflater.inflate(R.layout.htu_layout, container, false);

        return htuLayout;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof HowToUseListener) {
            listener = (HowToUseListener) context;
        }
        else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The orientation request applies to the whole host activity, and this fragment never
        // resets it, so it stays portrait after leaving this screen.
        getActivity().setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        );
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }
}
