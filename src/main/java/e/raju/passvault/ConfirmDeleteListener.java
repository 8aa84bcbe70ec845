/*
 * Handles the Yes button of the delete dialog. It removes the entry, lowers the stored entry count
 * by one, shows a success snackbar and then returns to the list after a delay.
 */
package e.raju.passvault;

import android.content.DialogInterface;
import android.os.Handler;

import java.security.GeneralSecurityException;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {

    final EntryDetailFragment fragment;

    ConfirmDeleteListener(EntryDetailFragment fragment)
    {
        this.fragment = fragment;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        try {
            // _FOR holds encrypted labels, so the plain entryKey is encrypted with secKey to match
            // the row.
            fragment.dbAdapter.deleteEntry(fragment.cipher.encrypt(fragment.entryKey, fragment.secKey));
            fragment.dbAdapter.setCurrentEntries(fragment.dbAdapter.getStoredInt("currentEntries") - 1);
            ((Home) fragment.getActivity())
                    .showSnackbar(fragment.getView(), " Successfully Deleted", true, true);
            final Handler handler = new Handler();
            // The runnable fires 600 ms later on this thread's looper and navigates to nav_list.
            handler.postDelayed(new NavigateToListRunnable(this), 600);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
    }
}
