package e.raju.passvault;

import android.content.DialogInterface;

class HomeSignOutListener implements DialogInterface.OnClickListener
{
    final Home home;

    HomeSignOutListener(Home home) {

        this.home = home;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        home.exportEntries();
    }
}
