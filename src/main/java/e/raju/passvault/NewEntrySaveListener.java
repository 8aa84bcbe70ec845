/*
 * Saves a new entry by calling NewEntryFragment.saveEntry when its view is clicked.
 */
package e.raju.passvault;

import android.util.Log;
import android.view.View;

import java.security.GeneralSecurityException;

class NewEntrySaveListener implements View.OnClickListener {
    final NewEntryFragment fragment;

    NewEntrySaveListener(NewEntryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Log.d("NewEntry", "onClick: action in new entry");
        try {
            // A GeneralSecurityException from saving is only printed, so no error is shown on
            // screen.
            fragment.saveEntry();
        } catch (GeneralSecurityException ex) {
            ex.printStackTrace();
        }
    }
}
