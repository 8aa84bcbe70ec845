/*
 * Dialog OK handler that logs the press and then asks Home to show its storage dialog.
 */
package e.raju.passvault;

import android.content.DialogInterface;
import android.util.Log;

class HomeDialogOkListener implements DialogInterface.OnClickListener
{
    final Home home;

    HomeDialogOkListener(Home home) {

        this.home = home;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Log.d("Home", "onClick: ok pressed");
        home.showStorageDialog();
    }
}
