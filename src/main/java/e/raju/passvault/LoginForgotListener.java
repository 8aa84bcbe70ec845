/*
 * Opens ForgotPin from the forgot button and finishes Login, so back does not return to the PIN
 * screen.
 */
package e.raju.passvault;

import android.content.Intent;
import android.view.View;

class LoginForgotListener implements View.OnClickListener {
    final Login login;

    LoginForgotListener(Login login) {
        this.login = login;
    }

    @Override
    public void onClick(View v) {
        login.startActivity(new Intent(login, ForgotPin.class));
        login.finish();
    }
}
