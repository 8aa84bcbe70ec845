package e.raju.passvault;

import android.content.DialogInterface;

class NewEntryLimitListener implements DialogInterface.OnClickListener {
    final NewEntryFragment fragment;

    NewEntryLimitListener(NewEntryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ((Home)fragment.o()).showSnackbar(fragment.P(), " You have to watch the video to be able to add any further entries",
                false, false);
        ((Home)fragment.o()).navigateTo(R.id.nav_list);
        dialogInterface.dismiss();
    }
}
