/*
 * Shows one stored login. onCreate opens a PassDbAdapter and reads the "seckey" value, then finds
 * the row whose _FOR is the encrypted form of the label passed under "for" and decrypts its
 * username and password. onViewCreated loads a banner ad, makes the password field read-only,
 * fills both fields and wires the edit and delete buttons to listeners that call openEditor and
 * confirmDelete. The adapter stays open until onDestroy. The host must implement
 * EntryDetailListener and be a Home, since openEditor and the delete flow cast it.
 */
package e.raju.passvault;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.security.GeneralSecurityException;

public class EntryDetailFragment extends androidx.fragment.app.Fragment {
    /**
     * entryKey is the plain label. username and password stay null if no row matches or decryption
     * fails.
     */
    String entryKey, username, password;
    String secKey;
    PassDbAdapter dbAdapter;
    EntryCrypto cipher;
    TextView usernameView;
    EditText passwordView;
    private EntryDetailListener listener;
    private AdView adView;
    final String title;

    /**
     * Runs only after onCreate has set the strings and onViewCreated has found both views.
     */
    private void populateFields() {
        usernameView.setText(username);
        passwordView.setText(password);
    }

    private void bindButtons(){
        Button editButton = getView().findViewById(R.id.detail_button_edit);
        Button deleteButton = getView().findViewById(R.id.button_delete_entry);
        editButton.setOnClickListener(new EditEntryListener(this));
        deleteButton.setOnClickListener(new DeleteEntryListener(this));
    }

    /**
     * Yes deletes through ConfirmDeleteListener and No only dismisses through
     * CancelDeleteListener.
     */
    final void confirmDelete() throws GeneralSecurityException {
            new MaterialAlertDialogBuilder(getActivity())
                    .setTitle("Alert")
                    .setIcon(R.mipmap.ic_launcher_foreground)
                    .setMessage("Do you really want to delete this entry ?")
                    .setPositiveButton("Yes", new ConfirmDeleteListener(this))
                    .setNegativeButton("No", new CancelDeleteListener(this))
                    .create().show();
    }

    public EntryDetailFragment() {
       // Required empty public constructor
        title = "Entry Details";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater
                .inflate(R.layout.fragment_entry_detail, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a context that lacks EntryDetailListener throws a RuntimeException.
        if (context instanceof EntryDetailListener) {
            listener = (EntryDetailListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adView = getView().findViewById(R.id.adViewEntry);
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        adView.loadAd(adRequest);
        passwordView = getView().findViewById(R.id.detail_text_password);
        // With no key listener, focus or cursor, the enabled field shows the password but cannot
        // be edited.
        passwordView.setEnabled(true);
        passwordView.setKeyListener(null);
        passwordView.setFocusable(false);
        passwordView.setCursorVisible(false);
        usernameView = getView().findViewById(R.id.detail_text_username);
        populateFields();
        bindButtons();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
           entryKey = getArguments().getString("for");
           dbAdapter = new PassDbAdapter(getContext());
           dbAdapter.open();
           secKey = dbAdapter.getStoredValue("seckey");
            cipher = new EntryCrypto();
            try {
                // The lookup works only because encrypt returns the same ciphertext for the same
                // label and key.
                Cursor entryCursor = dbAdapter.queryEntry(cipher.encrypt(entryKey, secKey));
                // With an empty cursor both strings stay null, and setText(null) later shows empty
                // fields.
                if (entryCursor.getCount() != 0) {
                    entryCursor.moveToPosition(0);
                    try {
                        username = cipher.decrypt(entryCursor.getString(entryCursor.getColumnIndex("USERNAME")), secKey);
                        password = cipher.decrypt(entryCursor.getString(entryCursor.getColumnIndex("PASSWORD")), secKey);
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }
                }
                entryCursor.close();

            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Closes the adapter opened in onCreate, so the adapter lives exactly as long as the
        // fragment.
        dbAdapter.close();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * Sends the plain label under "for" and the decrypted username under "user" to
     * Home.showFragment. The password is not passed on.
     */
    void openEditor() {
        Bundle bundle = new Bundle();
        bundle.putString("for", entryKey);
        bundle.putString("user",username);
        ((Home) getActivity())
                .showFragment(bundle, getResources().getInteger(R.integer.id_editorFragment));
    }


    /**
     * Declares no methods. onAttach only checks that the host implements it.
     */
    public interface EntryDetailListener {
    }
}
