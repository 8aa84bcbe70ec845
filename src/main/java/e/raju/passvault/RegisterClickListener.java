/*
 * Forwards a click to Register.register; a NoSuchAlgorithmException from hashing is only printed
 * and the screen stays as it is.
 */
package e.raju.passvault;

import android.view.View;

import java.security.NoSuchAlgorithmException;

class RegisterClickListener implements View.OnClickListener {
  final Register registerActivity;

  RegisterClickListener(Register activity) {
    this.registerActivity = activity;
  }

  @Override
  public void onClick(final View v) {
    try {
      registerActivity.register();
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    }

  }
}
