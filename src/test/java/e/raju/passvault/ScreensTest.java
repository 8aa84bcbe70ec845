/*
 * Checks Home's bottom bar and back navigation: how-to-use and about open from the bar, back
 * returns to the list, and back on the list finishes Home.
 */
package e.raju.passvault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
  @Test
  public void howToUseAndAboutOpenFromTheBottomBar() {
    Home home = App.register(App.PIN);
    App.click(home, R.id.nav_htu);
    assertTrue(App.shown(home) instanceof HowToUseFragment);
    App.click(home, R.id.nav_about);
    assertEquals(home.getString(R.string.about_encryption), App.text(home, R.id.about_encryption));
  }

  @Test
  public void backReturnsToTheListAndClosesTheAppThere() {
    Home home = App.register(App.PIN);
    App.addEntry(home, "bank", "me", "secret");
    App.click(home, R.id.nav_list);
    App.click(home, R.id.nav_about);
    home.onBackPressed();
    App.wait(0);
    // Back from About shows the list again, with its entry.
    assertEquals(Collections.singletonList("bank"), App.listed(home));
    home.onBackPressed();
    assertTrue(home.isFinishing());
  }
}
