/*
 * Handles the No button of the delete confirmation dialog by dismissing it, leaving the entry
 * untouched.
 */
package e.raju.passvault;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener
{

    final EntryDetailFragment fragment;

    CancelDeleteListener(EntryDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
