/*
 * Checks PIN recovery: the forgot screen shows the saved question and checks the answer, and the
 * new-PIN screen replaces the PIN while entries stay readable. forgotPin reaches that screen from
 * a new launch, so the app must already be registered for launch to land on Login.
 */
package e.raju.passvault;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PinResetTest {
  static Activity forgotPin() {
    Activity login = App.launch();
    App.click(login, R.id.forgot);
    return App.next(login);
  }

  @Test
  public void forgotPinAsksTheSavedQuestionAndChecksTheAnswer() {
    App.register(App.PIN);
    Activity forgot = forgotPin();
    assertEquals("First pet?", App.text(forgot, R.id.ques));
    EditText answer = forgot.findViewById(R.id.ans);
    App.click(forgot, R.id.forgot);
    // An empty answer is refused before it is compared with 'Rex'.
    assertEquals("Cannot be empty!", answer.getError());
    App.type(forgot, R.id.ans, "Max");
    App.click(forgot, R.id.forgot);
    assertEquals("Wrong Answer!", answer.getError());
    App.type(forgot, R.id.ans, "Rex");
    App.click(forgot, R.id.forgot);
    assertTrue(App.next(forgot) instanceof NewPin);
  }

  @Test
  public void newPinKeepsTheEntriesAndRetiresTheOldPin() {
    App.addEntry(App.register(App.PIN), "bank", "me", "secret");
    // One wrong PIN first, so the later 'Attempts left: 3' shows that the count was reset.
    App.login("0000");
    Activity forgot = forgotPin();
    App.type(forgot, R.id.ans, "Rex");
    App.click(forgot, R.id.forgot);
    Activity newPin = App.next(forgot);
    App.click(newPin, R.id.newpin);
    // This screen's error has no '!', unlike the others.
    assertEquals("Cannot be empty", ((EditText) newPin.findViewById(R.id.pin)).getError());
    App.type(newPin, R.id.pin, "5678");
    App.click(newPin, R.id.newpin);
    assertEquals("Changed Pin Successfully", App.snackbar(newPin));
    // The new-PIN screen opens Login after a delay; 1200 ms lets it happen.
    App.wait(1200);
    Activity login = App.next(newPin);
    assertEquals("Attempts left: 3", App.text(login, R.id.attempt));
    // The old PIN is refused, so login returns the Login screen itself.
    assertTrue(App.login(App.PIN) instanceof Login);
    Home home = (Home) App.login("5678");
    assertArrayEquals(new String[]{"me", "secret"}, App.open(home, "bank"));
  }
}
