/*
 * Checks the login screen: the right PIN opens Home's list, wrong PINs count down from three
 * attempts and then lock the field behind an alert, and the forgot button leads to ForgotPin. Each
 * test registers first, so that launch lands on Login.
 */
package e.raju.passvault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
  @Test
  public void rightPinOpensTheList() {
    App.register(App.PIN);
    Activity home = App.login(App.PIN);
    assertTrue(App.shown((Home) home) instanceof EntryListFragment);
  }

  @Test
  public void wrongPinsCountDownUntilTheAlertSendsToForgotPin() {
    App.register(App.PIN);
    Login login = (Login) App.login("0000");
    EditText pin = login.findViewById(R.id.txt_pin_entry);
    assertEquals("Wrong Password!", String.valueOf(pin.getError()));
    // login already entered one wrong PIN and returned Login, since nothing opened, leaving two
    // attempts.
    assertEquals("Attempts left: 2", App.text(login, R.id.attempt));
    pin.setText("1111");
    App.wait(0);
    assertEquals("Attempts left: 1", App.text(login, R.id.attempt));
    pin.setText("2222");
    App.wait(0);
    // The third wrong PIN disables the field and shows the alert, whose neutral button leads to
    // ForgotPin.
    assertFalse(pin.isEnabled());
    App.press(DialogInterface.BUTTON_NEUTRAL);
    assertTrue(App.next(login) instanceof ForgotPin);
  }

  @Test
  public void forgotButtonOpensForgotPin() {
    App.register(App.PIN);
    Activity login = App.launch();
    App.click(login, R.id.forgot);
    assertTrue(App.next(login) instanceof ForgotPin);
  }
}
