/*
 * Shows the security question saved in the "prefs" shared preferences under "sq", or the text
 * "Question" if none is saved, and loads the stored answer "sa" from the database. It then passes
 * this activity to ForgotPinCheckListener, which handles the button. The database is opened here
 * and stays open until onDestroy closes it.
 */
package e.raju.passvault;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class ForgotPin extends androidx.appcompat.app.AppCompatActivity {
  Button forgotButton;
  EditText answerField;
  TextView questionView;
  PassDbAdapter database;
  EntryCrypto crypto;
  String savedAnswer;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_forgot_pin);
    questionView = findViewById(R.id.ques);
    answerField = findViewById(R.id.ans);
    forgotButton = findViewById(R.id.forgot);
    database = new PassDbAdapter(this);
    database.open();
    crypto = new EntryCrypto();
    SharedPreferences prefs = getSharedPreferences("prefs", MODE_PRIVATE);
    String ques = prefs.getString("sq", "Question");
    questionView.setText(ques);
    // savedAnswer is read once, when the activity is created, not on each button press.
    savedAnswer = database.getStoredValue("sa");
    forgotButton.setOnClickListener(new ForgotPinCheckListener(this));
  }

  @Override
  protected void onDestroy() {
    database.close();
    super.onDestroy();
  }
}
