/*
 * Checks that the launcher lands on Register before any registration and on Login afterwards, each
 * launch first passing the splash screen.
 */
package e.raju.passvault;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
  @Test
  public void startOpensRegisterOnAFreshInstallAndLoginOnceRegistered() {
    assertTrue(App.launch() instanceof Register);
    App.register(App.PIN);
    assertTrue(App.launch() instanceof Login);
  }
}
