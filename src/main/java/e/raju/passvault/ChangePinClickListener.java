/*
 * Handles the save click on the NewPin screen. A non-empty PIN is trimmed and passed to the
 * database's changePassword; on success the attempt counter is reset, a snackbar is shown, the
 * database is closed, and PinChangeRedirect runs 1200 ms later to open Login and finish NewPin. An
 * empty field only shows an inline error.
 */
package e.raju.passvault;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.androidadvance.topsnackbar.TSnackbar;

class ChangePinClickListener implements View.OnClickListener {
  final NewPin pinActivity;
  final TSnackbar snackbar;

  ChangePinClickListener(NewPin activity, final TSnackbar snackbar) {
    this.pinActivity = activity;
    this.snackbar = snackbar;
  }

  @Override
  public void onClick(View v) {

    if (!TextUtils.isEmpty(pinActivity.pinField.getText())) {
      pinActivity.crypto = new EntryCrypto();
      pinActivity.newPin = pinActivity.pinField.getText().toString().trim();
      // When changePassword returns false the database stays open and the user stays on the screen
      // with only a log line.
      if (pinActivity.database.changePassword(pinActivity.newPin)) {

        // Puts the allowed attempts back to 3, the same starting value Register stores.
        pinActivity.database.setMaxAttempts(3);
        snackbar.show();
        pinActivity.database.close();
        Handler handler = new Handler();
        // The 1200 ms delay leaves the snackbar on screen briefly before PinChangeRedirect moves
        // to Login.
        handler.postDelayed(new PinChangeRedirect(this), 1200);
      } else {
        Log.e("New Pin", "onClick: error in changing pin");
      }
    } else {
      pinActivity.pinField.setError("Cannot be empty");

    }


  }
}
