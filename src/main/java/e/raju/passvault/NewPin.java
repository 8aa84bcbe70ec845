/*
 * Screen for setting a new PIN. It opens the database, builds a green success snackbar and hands
 * the database, PIN field and snackbar to ChangePinClickListener through its package-visible
 * fields, which does the rest of the work on click.
 */
package e.raju.passvault;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.androidadvance.topsnackbar.TSnackbar;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class NewPin extends AppCompatActivity {

  /**
   * Opened in onCreate and closed by ChangePinClickListener after a successful change.
   */
  PassDbAdapter database;
  EntryCrypto crypto;
  String newPin;
  EditText pinField;
  Button saveButton;
  TextView messageText;
  private AdView adView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_new_pin);

    adView = findViewById(R.id.adView);
    AdRequest adRequest = new AdRequest.Builder().build();
    adView.loadAd(adRequest);

    database = new PassDbAdapter(this);
    database.open();
    crypto = new EntryCrypto();
    pinField = findViewById(R.id.pin);
    messageText = findViewById(R.id.textView);
    // Duration -1 is the Snackbar short-length value; the snackbar is built here but shown only
    // after a successful change.
    final TSnackbar snackbar = TSnackbar.make(messageText, "Changed Pin Successfully", -1);

    snackbar.setIconLeft(R.drawable.ic_done, 24.0f);
    View snackbarView = snackbar.getView();
    snackbarView.setBackgroundColor(Color.parseColor("#a6ff16"));
    // Reaches into the snackbar's own layout to make its text black against the green background.
    TextView textView = snackbarView.findViewById(R.id.snackbar_text);
    textView.setTextColor(Color.BLACK);
    saveButton = findViewById(R.id.newpin);
    // The listener reads pinField, database, crypto and newPin straight from this activity, so
    // they must be set before a click can arrive.
    saveButton.setOnClickListener(new ChangePinClickListener(this,snackbar));

  }
}
