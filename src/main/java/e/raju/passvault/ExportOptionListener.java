/*
 * A dialog click listener that ignores which button was pressed and always asks Home to export its
 * entries.
 */
package e.raju.passvault;

import android.content.DialogInterface;

class ExportOptionListener implements DialogInterface.OnClickListener
{
    final Home home;

    ExportOptionListener(Home home) {

        this.home = home;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        home.exportEntries();
    }
}
