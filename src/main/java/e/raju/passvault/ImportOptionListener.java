/*
 * Handles the Import button of Home's import/export choice dialog by calling Home.importEntries,
 * which opens the database and shows the file-selection info dialog.
 */
package e.raju.passvault;

import android.content.DialogInterface;

class ImportOptionListener implements DialogInterface.OnClickListener {
    final Home home;

    ImportOptionListener(Home home) {
        this.home = home;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        home.importEntries();
    }
}
