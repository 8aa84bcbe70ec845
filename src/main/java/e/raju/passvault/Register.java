/*
 * First-run setup that creates the master record from a password, a security question and its
 * answer. register checks the three fields in order, builds secKey from an 18-character random key
 * plus the MD5 of the password, and stores the password hash, its length, secKey, the random key
 * and the answer hash in one row. It then sets the entry counters and attempt limit, marks
 * firstRun false in prefs so the splash screen opens Login next time, and opens Home.
 */
package e.raju.passvault;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Random;

public class Register extends Activity {
  private final String logTag = "Register";
  PassDbAdapter database;
  EditText passwordField, questionField, answerField;
  EntryCrypto crypto;
  String password, key;
  String secKey;
  Button registerButton;
  private FirebaseAnalytics analytics;

  /**
   * Builds 18 characters, each picked with SecureRandom from the R.string.random resource, so the
   * key's alphabet is whatever that string contains.
   */
  protected String generateRandomKey() {
    String uid = getString(R.string.random);
    StringBuilder sb = new StringBuilder();
    Random random = new SecureRandom();
    while (sb.length() < 18) {
      // nextFloat is in [0, 1), so the cast index stays in range; for a 62-character string, 0.5
      // gives index 31.
      float item = random.nextFloat() * uid.length();
      sb.append(uid.charAt((int) item));
    }
    return sb.toString();

  }

  /**
   * Fields are checked password, question, answer, and only the first empty one gets an error.
   */
  public void register() throws NoSuchAlgorithmException {

    if (!TextUtils.isEmpty(passwordField.getText())) {

      if (!TextUtils.isEmpty(questionField.getText())) {
        if (!TextUtils.isEmpty(answerField.getText())) {

          // The database is opened only on a valid submit, which is why onDestroy guards its
          // close.
          database.open();

          crypto = new EntryCrypto();
          this.password = this.passwordField.getText().toString().trim();
          final int passLength = password.length();

          key = this.generateRandomKey();

          // secKey is the random 18 characters followed by the 32-character MD5 hex of the
          // password, 50 characters in all.
          secKey = key + crypto.hashMd5(this.password);
          Log.d(logTag, "passLength: " + passLength);

          // Entry fields are null here; this row carries only the master data.
          database.insertEntry(null, null, null, crypto.hashMd5(this.password), passLength, secKey, key, crypto.hashMd5(this.answerField.getText().toString().trim()));
          // A new vault starts with no entries, a limit of 3 and 3 attempts.
          database.setCurrentEntries(0);
          database.setMaxEntries(3);
          database.setMaxAttempts(3);
          SharedPreferences prefs = getSharedPreferences("prefs", MODE_PRIVATE);
          SharedPreferences.Editor editor = prefs.edit();
          // Setting firstRun false here makes SplashScreenActivity send the next launch to Login.
          editor.putBoolean("firstRun", false);
          // The question text is kept in prefs in plain form; only the answer is hashed into the
          // database.
          editor.putString("sq", this.questionField.getText().toString().trim());
          editor.apply();
          Intent intent = new Intent(Register.this, Home.class);
          intent.putExtra("fromRegister", "true");
          startActivity(intent);
          finish();
        } else {
          this.answerField.setError("Cannot be Empty");
        }

      } else {
        this.questionField.setError("Cannot be Empty!");
      }
    } else {

      passwordField.setError("Cannot be empty!");
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_register_new);

    registerButton = (Button) findViewById(R.id.buttonreg);
    registerButton.setOnClickListener(new RegisterClickListener(this));
    database = new PassDbAdapter(this);
    this.passwordField = (EditText) findViewById(R.id.reg);
    passwordField.requestFocus();
    this.questionField = (EditText) findViewById(R.id.sq);
    this.answerField = (EditText) findViewById(R.id.sa);
    analytics = FirebaseAnalytics.getInstance(this);
  }

  @Override
  protected void onDestroy() {
    // close may run when open never did, so any exception from it is ignored.
    try {
      database.close();
    } catch (Exception e) {
    }
    super.onDestroy();
  }

}
