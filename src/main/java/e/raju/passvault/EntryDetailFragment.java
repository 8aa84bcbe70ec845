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

import java.security.GeneralSecurityException;

public class EntryDetailFragment extends androidx.fragment.app.h {
    String entryKey, username, password;
    String secKey;
    PassDbAdapter dbAdapter;
    EntryCrypto cipher;
    TextView usernameView;
    EditText passwordView;
    private EntryDetailListener listener;
    private AdView adView;
    final String title;

    private void populateFields() {
        usernameView.setText(username);
        passwordView.setText(password);
    }

    private void bindButtons(){
        Button editButton = P().findViewById(R.id.detail_button_edit);
        Button deleteButton = P().findViewById(R.id.button_delete_entry);
        editButton.setOnClickListener(new EditEntryListener(this));
        deleteButton.setOnClickListener(new DeleteEntryListener(this));
    }

    final void confirmDelete() throws GeneralSecurityException {
            new c.a.b.b.g.b_2(o())
                    .b("Alert")
                    .a_6(R.mipmap.ic_launcher_foreground)
                    .a_7("Do you really want to delete this entry ?")
                    .c_5("Yes", new ConfirmDeleteListener(this))
                    .a_8("No", new CancelDeleteListener(this))
                    .a().show();
    }

    public EntryDetailFragment() {
       // Required empty public constructor
        title = "Entry Details";
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater
                .inflate(R.layout.fragment_entry_detail, container, false);
    }

    @Override
    public void a(Context context) {
        super.a(context);
        if (context instanceof EntryDetailListener) {
            listener = (EntryDetailListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        adView = P().findViewById(R.id.adViewEntry);
        com.google.android.gms.ads.d_2 adRequest = new com.google.android.gms.ads.d_2.a_2().a();
        adView.a(adRequest);
        passwordView = P().findViewById(R.id.detail_text_password);
        passwordView.setEnabled(true);
        passwordView.setKeyListener(null);
        passwordView.setFocusable(false);
        passwordView.setCursorVisible(false);
        usernameView = P().findViewById(R.id.detail_text_username);
        populateFields();
        bindButtons();
    }

    @Override
    public void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);
        if (t() != null) {
           entryKey = t().getString("for");
           dbAdapter = new PassDbAdapter(v());
           dbAdapter.open();
           secKey = dbAdapter.getStoredValue("seckey");
            cipher = new EntryCrypto();
            try {
                Cursor entryCursor = dbAdapter.queryEntry(cipher.decrypt(entryKey, secKey));
                if (entryCursor.getCount() != 0) {
                    entryCursor.moveToPosition(0);
                    try {
                        username = cipher.encrypt(entryCursor.getString(entryCursor.getColumnIndex("USERNAME")), secKey);
                        password = cipher.encrypt(entryCursor.getString(entryCursor.getColumnIndex("PASSWORD")), secKey);
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }
                }

            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void da() {
        super.da();
        listener = null;
    }

    void openEditor() {
        Bundle bundle = new Bundle();
        bundle.putString("for", entryKey);
        bundle.putString("user",username);
        ((Home) o())
                .showFragment(bundle, G().getInteger(R.integer.id_editorFragment));
    }


    public interface EntryDetailListener {
    }
}
