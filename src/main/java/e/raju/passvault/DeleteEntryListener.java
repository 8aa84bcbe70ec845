/*
 * Delete-button handler that opens the fragment's confirmation dialog. A GeneralSecurityException
 * from confirmDelete is only printed.
 */
package e.raju.passvault;

import android.view.View;

import java.security.GeneralSecurityException;

class DeleteEntryListener implements View.OnClickListener
{
    final EntryDetailFragment fragment;

    DeleteEntryListener(EntryDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            fragment.confirmDelete();
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
    }
}
