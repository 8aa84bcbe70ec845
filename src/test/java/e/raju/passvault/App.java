/*
 * Runs the real activities under Robolectric and lets tests act only through views, dialogs and
 * the main looper. Every action is followed by wait, which idles the paused main looper so posted
 * work, fragment transactions and snackbar timers run before the test reads the screen. Screens
 * chain through next, which takes the intent the previous activity started and builds it as a new
 * activity, so the app's own navigation is followed rather than faked. Dialog helpers always act
 * on the latest dialog shown.
 */
package e.raju.passvault;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Drives the app as a user would: starts it from its launcher, types, taps and reads the screen. */
final class App {
  static final String PIN = "1234";

  /**
   * Advances the main looper's clock by the given time and runs everything due by then: 0 runs
   * only what is already queued, while 1200 also lets delayed posts up to that time fire.
   */
  static void wait(int millis) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
  }

  static Activity start(Intent intent) {
    try {
      // The intent must be explicit: an implicit one has a null component and fails here.
      Class<? extends Activity> screen =
          Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
      // setup drives create, start, postCreate, resume and visible, as the system does when it
      // shows an activity.
      Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
      wait(0);
      return activity;
    } catch (ClassNotFoundException e) {
      throw new AssertionError(e);
    }
  }

  /** The screen that the given one opened, started as the system would, or null. */
  static Activity next(Activity from) {
    // The intent is taken off Robolectric's queue, so a second call gives the next started intent,
    // or null.
    Intent intent = shadowOf(from).getNextStartedActivity();
    return intent == null ? null : start(intent);
  }

  /** Starts the app from the launcher that the manifest declares, and waits out the splash screen. */
  static Activity launch() {
    Application app = RuntimeEnvironment.getApplication();
    // The launcher intent comes from the manifest, so the first screen is whichever one the app
    // declares; the 1200 ms wait lets the splash screen's delayed start happen before next picks
    // it up.
    Activity splash = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    wait(1200);
    return next(splash);
  }

  static void type(Activity screen, int id, String text) {
    ((EditText) screen.findViewById(id)).setText(text);
    // Lets text watchers' posted work run, since screens such as Login react to typing itself.
    wait(0);
  }

  static void click(Activity screen, int id) {
    screen.findViewById(id).performClick();
    wait(0);
  }

  static AlertDialog dialog() {
    // The cast fails if the latest dialog is not an androidx AlertDialog, and the latest dialog
    // may already be dismissed.
    return (AlertDialog) ShadowDialog.getLatestDialog();
  }

  static String dialogText(int id) {
    return ((TextView) dialog().findViewById(id)).getText().toString();
  }

  /**
   * button is one of DialogInterface's BUTTON_ constants; a button the dialog does not show comes
   * back null and the click throws.
   */
  static void press(int button) {
    dialog().getButton(button).performClick();
    wait(0);
  }

  /** Registers with the PIN and opens Home's list through the welcome dialog's Cancel. */
  static Home register(String pin) {
    Activity register = launch();
    type(register, R.id.reg, pin);
    // The pin-reset tests read this question and answer 'Rex', so these values must stay in step
    // with them.
    type(register, R.id.sq, "First pet?");
    type(register, R.id.sa, "Rex");
    click(register, R.id.buttonreg);
    Home home = (Home) next(register);
    press(AlertDialog.BUTTON_NEGATIVE);
    return home;
  }

  /** Starts the app again and enters the PIN on the login screen; returns Home, or Login if refused. */
  static Activity login(String pin) {
    Activity login = launch();
    ((EditText) login.findViewById(R.id.txt_pin_entry)).setText(pin);
    wait(0);
    Activity home = next(login);
    // No started activity means the PIN was refused and Login is still the screen.
    return home == null ? login : home;
  }

  static Fragment shown(Home home) {
    // Tests check this fragment's type to know which screen Home is showing.
    return home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
  }

  static void addEntry(Home home, String site, String username, String password) {
    // actionBtn opens the add form and button_video_n saves it; each step waits, so the form's
    // fragment exists before its fields are looked up.
    click(home, R.id.actionBtn);
    type(home, R.id.site, site);
    type(home, R.id.username_n, username);
    type(home, R.id.password_n, password);
    click(home, R.id.button_video_n);
  }

  static List<String> listed(Home home) {
    // Reads the adapter's items, not the drawn rows, so entries scrolled out of view are included;
    // every item must be a ListItem.
    ListView list = home.findViewById(R.id.entryList);
    List<String> sites = new ArrayList<>();
    for (int i = 0; i < list.getCount(); i++) {
      sites.add(((ListItem) list.getItemAtPosition(i)).getText());
    }
    return sites;
  }

  /** Taps a site in the list and returns its detail screen's user name and password. */
  static String[] open(Home home, String site) {
    ListView list = home.findViewById(R.id.entryList);
    // The site must match the listed text exactly, in the lower case the list shows; getChildAt
    // uses the index among visible rows, which equals the adapter position only while the list is
    // not scrolled.
    int position = listed(home).indexOf(site);
    list.performItemClick(list.getChildAt(position), position, position);
    wait(0);
    return new String[]{text(home, R.id.detail_text_username), text(home, R.id.detail_text_password)};
  }

  static String text(Activity screen, int id) {
    return ((TextView) screen.findViewById(id)).getText().toString();
  }

  /** The text of the newest snackbar on the screen. */
  static String snackbar(Activity screen) {
    ViewGroup content = screen.findViewById(android.R.id.content);
    // Walks the content view's children from last added to first, so the newest bar still attached
    // wins; once every bar has been removed by its timer, this gives null.
    for (int i = content.getChildCount() - 1; i >= 0; i--) {
      View text = content.getChildAt(i).findViewById(R.id.snackbar_text);
      if (text != null) {
        return ((TextView) text).getText().toString();
      }
    }
    return null;
  }
}
