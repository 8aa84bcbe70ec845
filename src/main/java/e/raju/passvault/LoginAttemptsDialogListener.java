/*
 * Handles the Ok button of the attempts-exhausted dialog by starting ForgotPin and finishing
 * Login, so back does not lead to the locked PIN screen.
 */
package e.raju.passvault;

import android.content.DialogInterface;
import android.content.Intent;

class LoginAttemptsDialogListener implements DialogInterface.OnClickListener {
    final Login login;

    LoginAttemptsDialogListener(Login login) {
        this.login = login;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        login.startActivity(new Intent(login, ForgotPin.class));
        login.finish();
    }
}
