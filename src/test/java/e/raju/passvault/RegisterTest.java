/*
 * Checks registration: a complete form stores hashed secrets and a generated key and then welcomes
 * the user to Home, while each empty field in turn stops it with its own error.
 */
package e.raju.passvault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
  @Test
  public void registerStoresHashesAndKeysAndWelcomesToHome() throws Exception {
    Activity register = App.launch();
    App.type(register, R.id.reg, "1234");
    App.type(register, R.id.sq, "First pet?");
    App.type(register, R.id.sa, "Rex");
    App.click(register, R.id.buttonreg);
    Home home = (Home) App.next(register);

    EntryCrypto crypto = new EntryCrypto();
    PassDbAdapter database = new PassDbAdapter(home).open();
    String key = database.getStoredValue("key");
    // The generated key is 18 characters long; 'seckey' is that key followed by the PIN's MD5
    // hash, and the PIN and answer are stored only as hashes.
    assertEquals(18, key.length());
    assertEquals(crypto.hashMd5("1234"), database.getStoredValue("pass"));
    assertEquals(key + crypto.hashMd5("1234"), database.getStoredValue("seckey"));
    assertEquals(crypto.hashMd5("Rex"), database.getStoredValue("sa"));
    assertEquals("Welcome", App.dialogText(R.id.alertTitle));
    App.press(DialogInterface.BUTTON_POSITIVE);
    // The welcome dialog's positive button opens how-to-use, whereas App.register presses negative
    // to reach the list.
    assertTrue(App.shown(home) instanceof HowToUseFragment);
  }

  @Test
  public void eachEmptyFieldShowsItsError() {
    Activity register = App.launch();
    App.click(register, R.id.buttonreg);
    assertEquals("Cannot be empty!", ((EditText) register.findViewById(R.id.reg)).getError());
    App.type(register, R.id.reg, "1234");
    App.click(register, R.id.buttonreg);
    // The three error texts differ in capitals and '!', so each is matched exactly.
    assertEquals("Cannot be Empty!", ((EditText) register.findViewById(R.id.sq)).getError());
    App.type(register, R.id.sq, "First pet?");
    App.click(register, R.id.buttonreg);
    assertEquals("Cannot be Empty", ((EditText) register.findViewById(R.id.sa)).getError());
    // No screen opened while any field was empty.
    assertNull(App.next(register));
  }
}
