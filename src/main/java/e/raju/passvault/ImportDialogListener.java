/*
 * On any dialog button, opens the system picker for a file of any type; Home gets the chosen file
 * back under the readRequestCode resource integer.
 */
package e.raju.passvault;

import android.content.DialogInterface;
import android.content.Intent;

class ImportDialogListener implements DialogInterface.OnClickListener {
    final Home home;

    ImportDialogListener(Home home) {
        this.home = home;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        // CATEGORY_OPENABLE limits the picker to documents that can be opened as a stream.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        home.startActivityForResult(intent, home.getResources().getInteger(R.integer.readRequestCode));
    }
}
