/*
 * Edits the username and password of an existing vault entry, looked up by its site name.
 * saveChanges reads and normalises the three fields, validateFields rejects blanks, and
 * changeEntry opens the database, encrypts the values with the stored key and updates the row only
 * when exactly one row matches the encrypted site. Opening with arguments pre-fills the site and
 * username and locks the site field. For its lifetime the fragment takes over the host activity's
 * shared button, sets its icon and routes clicks to ChangeEntryClickListener, restoring the icon
 * when the view is destroyed.
 */
package e.raju.passvault;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.security.GeneralSecurityException;
import java.util.HashMap;

public class ChangeEntryFragment extends Fragment {
    EditText siteField, usernameField, passwordField;
    ImageButton backButton;
    /**
     * Also read by ChangeEntryClickListener as its log tag.
     */
    String logTag = "Change Entry";
    String site, username, password;
    private String secKey;
    private PassDbAdapter database;
    private EntryCrypto crypto;
    private AdView adView;
    private ChangeEntryListener listener;

    public ChangeEntryFragment() {
        // Required empty public constructor
    }

    public interface ChangeEntryListener {
    }

    /**
     * Checks each key of the map from ChangeEntryEditTextMap and, at the first empty key, sets an
     * error on the paired EditText and stops, so at most one field is flagged per attempt.
     */
    private boolean validateFields() {
        HashMap<String, EditText> map = new ChangeEntryEditTextMap(this);
        for (Object o : map.keySet()) {
            if (TextUtils.isEmpty(o.toString())) {
                map.get(o).setError(getString(R.string.can_not_be_empty));
                return false;
            }
        }
        return true;
    }

    final void saveChanges() throws GeneralSecurityException {
        // The site is lowercased as well as trimmed, so "Mail " and "mail" encrypt to the same
        // lookup value; username and password are trimmed only.
        this.site = siteField.getText().toString().toLowerCase().trim();
        this.username = usernameField.getText().toString().trim();
        this.password = passwordField.getText().toString().trim();

        if (this.validateFields()) {
            this.changeEntry();
        }

    }

    private void clearFields() {
        siteField.getText().clear();
        usernameField.getText().clear();
        passwordField.getText().clear();
    }

    /**
     * A new adapter is opened on every call and closed at the end, so a GeneralSecurityException
     * thrown before that point skips entry.close and database.close.
     */
    private void changeEntry() throws GeneralSecurityException {
        database = new PassDbAdapter(getContext());
        database.open();
        // The key stored under "seckey" is passed to every encrypt call here, so the site is
        // encrypted the same way as when the entry was added.
        secKey = database.getStoredValue("seckey");
        crypto = new EntryCrypto();

        // Matching works on ciphertext, so the lookup finds the row only if encrypt gives the same
        // output for the same site and key.
        Cursor entry = database.queryEntry(crypto.encrypt(site, secKey));
        // Exactly one match is required; zero matches, or more than one, take the not-found
        // branch.
        if (entry.getCount() == 1) {
            database.updateEntry(crypto.encrypt(site, secKey), crypto.encrypt(username, secKey), crypto.encrypt(password, secKey), null);
            clearFields();
            ((Home) getActivity()).showSnackbar(getView(), " Successfully Changed", true, true);
            ((Home) getActivity()).navigateTo(R.id.nav_list);
        } else {
            // The fields are cleared on failure too, so the user has to retype everything before
            // trying again.
            clearFields();
            ((Home) getActivity()).showSnackbar(getView(), String.format(getString(R.string.does_not_exists), this.site), false, false);
            this.siteField.requestFocus();

        }
        entry.close();
        database.close();
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_change_new, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ChangeEntryListener) {
            listener = (ChangeEntryListener) context;
        } else {
            throw new RuntimeException(context.toString()
              + " must implement OnFragmentInteractionListener");
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adView = getView().findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);


        siteField = getView().findViewById(R.id.site_c);
        usernameField = getView().findViewById(R.id.username_c);
        passwordField = getView().findViewById(R.id.password_c);

        // Arguments "for" and "user" come from the caller; when present, the site is shown but
        // disabled so only username and password can change.
        if (getArguments() != null) {
            siteField.setText(getArguments().getString("for"));
            siteField.setEnabled(false);
            usernameField.setText(getArguments().getString("user"));
            Log.d(logTag, "onViewCreated: For: " + getArguments().getString("for"));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The button belongs to the activity layout, not this fragment's view, so it can be looked
        // up in onCreate before onCreateView has run.
        backButton = getActivity().findViewById(R.id.button_video_n);
        backButton.setImageResource(R.drawable.ic_play_arrow_white_50px);
        backButton.setOnClickListener(new ChangeEntryClickListener(this));

    }

    @Override
    public void onDestroyView() {

        // Resets the shared button's icon before the view goes; its click listener still points at
        // this fragment until another screen replaces it.
        backButton.setImageResource(R.drawable.ic_play_arrow_white_48px);
        super.onDestroyView();

    }


    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }


}
