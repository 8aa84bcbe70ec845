/*
 * Dialog button handler that navigates Home to nav_list whatever button index it receives.
 */
package e.raju.passvault;

import android.content.DialogInterface;

class NavListDialogListener implements DialogInterface.OnClickListener
{
    final Home home;

    NavListDialogListener(Home home) {

        this.home = home;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        home.navigateTo(R.id.nav_list);
    }
}
