/*
 * Shows a static About screen whose text blocks come from HTML string resources. Each block is
 * parsed with Html.fromHtml and given LinkMovementMethod so links embedded in the markup respond
 * to taps. The fragment only attaches to a host that implements AboutListener, and it drops that
 * reference again on detach.
 */
package e.raju.passvault;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class AboutFragment extends Fragment {

    TextView textView;

    private AboutListener listener;

    public AboutFragment() {
        // Required empty public constructor
    }

    /**
     * Empty marker interface; onAttach requires the host context to implement it but never calls
     * anything on it.
     */
    public interface AboutListener {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_about, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host check runs on every attach, so hosting this fragment in any other context fails
        // immediately with a RuntimeException.
        if (context instanceof AboutListener) {
            listener = (AboutListener) context;
        } else {
            throw new RuntimeException(context.toString()
              + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The single textView field is reused for each block below, so after this method it refers
        // only to the last one, about_me.
        textView = getView().findViewById(R.id.about_psp);
        textView.setText(Html.fromHtml(getString(R.string.about_psp)));
        // Without a movement method, links rendered from the HTML would be drawn but would not
        // respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        textView = getView().findViewById(R.id.github);
        textView.setText(Html.fromHtml(getString(R.string.github)));
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        textView = getView().findViewById(R.id.about_changelog);
        textView.setText(Html.fromHtml(getString(R.string.about_change_log)));
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        textView = getView().findViewById(R.id.about_encryption);
        textView.setText(Html.fromHtml(getString(R.string.about_encryption)));
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        textView = getView().findViewById(R.id.legal);
        textView.setText(Html.fromHtml(getString(R.string.legal)));
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        textView = getView().findViewById(R.id.source_credits);
        textView.setText(Html.fromHtml(getString(R.string.source_credits)));
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        textView = getView().findViewById(R.id.about_me);
        textView.setText(Html.fromHtml(getString(R.string.about_me)));
        textView.setMovementMethod(LinkMovementMethod.getInstance());

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the reference keeps the detached fragment from holding on to its former host.
        listener = null;
    }
}
