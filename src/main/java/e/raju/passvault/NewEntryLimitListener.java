/*
 * Handles a dialog button in NewEntryFragment by saying a video must be watched before more
 * entries can be added, then sending Home back to the list.
 */
package e.raju.passvault;

import android.content.DialogInterface;

class NewEntryLimitListener implements DialogInterface.OnClickListener {
    final NewEntryFragment fragment;

    NewEntryLimitListener(NewEntryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ((Home)fragment.getActivity()).showSnackbar(fragment.getView(), " You have to watch the video to be able to add any further entries",
                false, false);
        ((Home)fragment.getActivity()).navigateTo(R.id.nav_list);
        // The dialog is dismissed only after navigation has been requested.
        dialogInterface.dismiss();
    }
}
