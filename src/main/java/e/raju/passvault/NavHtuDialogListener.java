/*
 * Dialog button handler that navigates Home to the nav_htu destination whatever button was
 * pressed.
 */
package e.raju.passvault;

import android.content.DialogInterface;

class NavHtuDialogListener implements DialogInterface.OnClickListener
{
    final Home home;

    NavHtuDialogListener(Home home) {

        this.home = home;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        home.navigateTo(R.id.nav_htu);
    }
}
