/*
 * Handles the dialog button in NewEntryFragment that leads to a rewarded video: it dismisses the
 * dialog, shows a toast, and plays the fragment's rewardedAd if it is loaded.
 */
package e.raju.passvault;

import android.content.DialogInterface;
import android.widget.Toast;

class NewEntryHangOnListener implements DialogInterface.OnClickListener {
    final NewEntryFragment fragment;

    NewEntryHangOnListener(NewEntryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        Toast.makeText(fragment.getContext(), "Hang On!", Toast.LENGTH_LONG).show();
        if (fragment.rewardedAd.isLoaded()) {
            fragment.rewardedAd.show();
        } else if (!fragment.adAvailable) {
            ((Home)fragment.getActivity()).showSnackbar(fragment.getView(), " You have to watch the video to be able to add any further entries",
                    false, false);
            ((Home)fragment.getActivity()).navigateTo(R.id.nav_list);
        }
    }
}
