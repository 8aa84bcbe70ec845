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
        Toast.makeText(fragment.v(), "Hang On!", Toast.LENGTH_LONG).show();
        if (fragment.videoAd.K()) {
            fragment.videoAd.l();
        } else if (!fragment.adAvailable) {
            ((Home)fragment.o()).showSnackbar(fragment.P(), " You have to watch the video to be able to add any further entries",
                    false, false);
            ((Home)fragment.o()).navigateTo(R.id.nav_list);
        }
    }
}
