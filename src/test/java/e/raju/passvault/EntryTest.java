/*
 * Exercises entry handling through the UI: adding, validation, the entry limit, viewing, editing
 * and deleting. Every test registers afresh, as Robolectric gives each test an empty app data
 * folder, then checks snackbars, field errors and the list. One test also reads the database
 * directly to confirm that neither site names nor credentials are stored as typed.
 */
package e.raju.passvault;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class EntryTest {
  @Test
  public void addedEntriesAreListedSortedAndStoredEncrypted() {
    Home home = App.register(App.PIN);
    // App messages begin with a space, so the expected text includes it.
    assertEquals(" No Entries!", App.snackbar(home));
    App.addEntry(home, "Mail", "me@mail", "pw1");
    assertEquals(" Successfully Added", App.snackbar(home));
    App.addEntry(home, "bank", "me", "secret");
    App.click(home, R.id.nav_list);
    // 'Mail' is listed as 'mail': sites are shown lower-cased and in sorted order, so 'bank' comes
    // first.
    assertEquals(Arrays.asList("bank", "mail"), App.listed(home));

    // getAllKeys yields the stored site names, and queryEntry gives the user name and password
    // columns for one of them.
    Cursor stored = new PassDbAdapter(home).open().getAllKeys();
    while (stored.moveToNext()) {
      Cursor entry = new PassDbAdapter(home).open().queryEntry(stored.getString(0));
      entry.moveToFirst();
      for (String value : new String[]{stored.getString(0), entry.getString(0), entry.getString(1)}) {
        // No stored site, user name or password may equal any typed value in either case, so all
        // three are stored transformed.
        assertFalse(value, Arrays.asList("mail", "Mail", "me@mail", "pw1", "bank", "me", "secret").contains(value));
      }
    }
  }

  @Test
  public void anEmptyFieldOrASiteSavedTwiceIsRefused() {
    Home home = App.register(App.PIN);
    // The empty password stops the save and sets its field error; the form stays open, so the next
    // steps complete the same entry.
    App.addEntry(home, "bank", "me", "");
    assertEquals("Cannot be empty!", ((EditText) home.findViewById(R.id.password_n)).getError());
    App.type(home, R.id.password_n, "secret");
    App.click(home, R.id.button_video_n);
    // 'Bank' differs from 'bank' only in case and is still refused as a duplicate.
    App.type(home, R.id.site, "Bank");
    App.type(home, R.id.username_n, "you");
    App.type(home, R.id.password_n, "other");
    App.click(home, R.id.button_video_n);
    assertEquals(" bank exists already", App.snackbar(home));
    App.click(home, R.id.nav_list);
    // The original values survive the refused duplicate.
    assertArrayEquals(new String[]{"me", "secret"}, App.open(home, "bank"));
  }

  @Test
  public void theEntryLimitOffersAVideoAndBothAnswersReturnToTheList() {
    Home home = App.register(App.PIN);
    App.addEntry(home, "a", "u", "p");
    App.addEntry(home, "b", "u", "p");
    App.addEntry(home, "c", "u", "p");
    // After the third entry is saved, the app offers a video before any further entries can be
    // added.
    assertEquals("Alert", App.dialogText(R.id.alertTitle));
    App.press(DialogInterface.BUTTON_NEGATIVE);
    assertTrue(App.shown(home) instanceof EntryListFragment);
    App.click(home, R.id.actionBtn);
    // Accepting tries to load the rewarded video, which always fails to load under these stubs, so
    // the refusal snackbar appears and the list is shown.
    App.press(DialogInterface.BUTTON_POSITIVE);
    assertEquals(" You have to watch the video to be able to add any further entries", App.snackbar(home));
    assertTrue(App.shown(home) instanceof EntryListFragment);
    // No fourth entry was added, and the three saved ones remain.
    assertEquals(Arrays.asList("a", "b", "c"), App.listed(home));
  }

  @Test
  public void detailShowsTheEntryAndEditChangesIt() {
    Home home = App.register(App.PIN);
    App.addEntry(home, "bank", "me", "secret");
    App.click(home, R.id.nav_list);
    assertArrayEquals(new String[]{"me", "secret"}, App.open(home, "bank"));
    App.click(home, R.id.detail_button_edit);
    EditText site = home.findViewById(R.id.site_c);
    assertEquals("bank", site.getText().toString());
    // The site is the entry's key, so the edit form shows it but keeps it disabled.
    assertFalse(site.isEnabled());
    assertEquals("me", App.text(home, R.id.username_c));
    // The password field starts empty, so saving at once is refused.
    App.click(home, R.id.button_video_n);
    assertEquals("Cannot be empty!", ((EditText) home.findViewById(R.id.password_c)).getError());
    App.type(home, R.id.username_c, "you");
    App.type(home, R.id.password_c, "changed");
    App.click(home, R.id.button_video_n);
    assertEquals(" Successfully Changed", App.snackbar(home));
    assertTrue(App.shown(home) instanceof EntryListFragment);
    assertArrayEquals(new String[]{"you", "changed"}, App.open(home, "bank"));
  }

  @Test
  public void deleteAsksFirstAndOnlyYesRemoves() {
    Home home = App.register(App.PIN);
    App.addEntry(home, "bank", "me", "secret");
    App.click(home, R.id.nav_list);
    App.open(home, "bank");
    App.click(home, R.id.button_delete_entry);
    // No keeps the detail screen open; only the next, positive answer deletes.
    App.press(DialogInterface.BUTTON_NEGATIVE);
    assertTrue(App.shown(home) instanceof EntryDetailFragment);
    App.click(home, R.id.button_delete_entry);
    App.press(DialogInterface.BUTTON_POSITIVE);
    assertEquals(" Successfully Deleted", App.snackbar(home));
    // Waits for the app's delayed work after deletion before the list is read.
    App.wait(600);
    assertEquals(Collections.emptyList(), App.listed(home));
  }
}
