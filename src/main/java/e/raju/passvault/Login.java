/*
 * Guards the app with a PIN. onCreate opens the database, loads the remaining attempts stored as
 * "attempt" and the PIN length "passLength", and sends each completed PIN to checkPin through
 * LoginPinListener. checkPin compares the MD5 hash of the entry with the stored "pass" value. A
 * match resets attempts to 3 and opens Home; a miss lowers the count and saves it. At zero the PIN
 * field is disabled and a dialog that cannot be cancelled sends the user to ForgotPin.
 */
package e.raju.passvault;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.google.android.gms.ads.AdView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.security.NoSuchAlgorithmException;

public class Login extends androidx.appcompat.app.AppCompatActivity {
  PinEntryEditText pinEntry;
  Button forgotButton;
  String storedPassword;
  PassDbAdapter database;
  EntryCrypto crypto;
  int attemptsLeft;

  TextView attemptsText;
  private AdView adView;
  private FirebaseAnalytics analytics;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.login_new);
    adView = findViewById(R.id.adView);
    com.google.android.gms.ads.AdRequest maRequest = new com.google.android.gms.ads.AdRequest.Builder()
            .build();
    adView.loadAd(maRequest);
    database = new PassDbAdapter(this);
    database.open();
    pinEntry = findViewById(R.id.txt_pin_entry);
    analytics = FirebaseAnalytics.getInstance(this);
    forgotButton = findViewById(R.id.forgot);
    forgotButton.setOnClickListener(new LoginForgotListener(this));
    attemptsText = findViewById(R.id.attempt);
    attemptsLeft = database.getStoredInt("attempt");
    // If the stored count is already 0, the lockout dialog appears as soon as the screen opens.
    updateAttempts();
    setupPinEntry();
  }

  void checkPin (CharSequence s) throws NoSuchAlgorithmException {
    crypto = new EntryCrypto();
    String entered = s.toString();
    // The stored hash is read on every attempt, not cached from onCreate.
    storedPassword = database.getStoredValue("pass");
    if (!crypto.hashMd5(entered).equals(storedPassword)) {
        pinEntry.setError("Wrong Password!");
        pinEntry.setText("");
        // updateAttempts saves each miss at once, so reopening the app does not restore attempts;
        // example: 3 becomes 2 and the label shows 2.
        attemptsLeft--;
        updateAttempts();
    } else if (crypto.hashMd5(entered).equals(storedPassword)) {
        Toast.makeText(this, "Hang On!", Toast.LENGTH_SHORT).show();
        // A correct PIN resets the saved count to 3 before leaving, so the next login starts
        // fresh.
        database.setMaxAttempts(3);
        goHome();
    }
  }

  /**
   * Saves the count first, then either locks the screen at 0 or shows the count through the
   * attempt format string.
   */
  private void updateAttempts() {
    database.setMaxAttempts(attemptsLeft);
    if (attemptsLeft == 0) {
      pinEntry.setEnabled(false);
      new MaterialAlertDialogBuilder(this)
              .setTitle("Alert")
              .setIcon(R.drawable.ic_info)
              .setMessage("You have reached incorrect attempts limit.\nPlease reset your password on next screen")
              .setNeutralButton("Ok", new LoginAttemptsDialogListener(this))
              .setCancelable(false)
              .create().show();
    } else {
      attemptsText.setText(String.format(getString(R.string.attempt), attemptsLeft));
    }
  }

  private void goHome() {
    // finish removes Login, so back from Home does not return to the PIN screen.
    startActivity(new Intent(this, Home.class));
    finish();
  }

  private void setupPinEntry() {
    // The field accepts as many digits as the stored PIN length.
    pinEntry.setMaxLength(database.getStoredInt("passLength"));
    pinEntry.focus();
    if (pinEntry!=null) {
      pinEntry.setOnPinEnteredListener(new LoginPinListener(this));
    }
  }

  @Override
  protected void onDestroy() {
    // Any failure while closing is ignored so that super.onDestroy always runs.
    try {
        database.close();
    } catch (Exception ignored) {}
    super.onDestroy();
  }
}
