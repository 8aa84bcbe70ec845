/*
 * Covers backing up entries to a JSON file and restoring them. export drives the storage
 * permission request, first cancelled and then granted, and picks a folder in the app's own
 * chooser; the tests then compare the file with the database, and import it into a fresh install.
 * The import test also changes the PIN afterwards and checks that the restored entries still open.
 */
package e.raju.passvault;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.SequenceInputStream;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ExportImportTest {
  /** Saves two entries and exports them, granting storage when asked, to a folder picked in the chooser. */
  static File export() {
    Home home = App.register(App.PIN);
    App.addEntry(home, "bank", "me", "secret");
    App.addEntry(home, "mail", "me@mail", "pw1");
    // Made beforehand so the chooser lists it, second, at position 1.
    File folder = new File(home.storageDir, "backup");
    folder.mkdirs();
    App.click(home, R.id.nav_import_export);
    // The negative button of the import/export dialog chooses export, which first asks for storage
    // permission.
    App.press(DialogInterface.BUTTON_NEGATIVE);
    // The request must hold write storage as its second permission.
    assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(home).getLastRequestedPermission().requestedPermissions[1]);
    // a request that is cancelled delivers no results
    home.onRequestPermissionsResult(home.getResources().getInteger(R.integer.requestStorageCode), new String[0], new int[0]);
    App.wait(0);
    // Empty results count as a refusal, so nothing is written and the snackbar asks for the
    // permission.
    assertEquals(" Permission should be granted for exporting", App.snackbar(home));
    App.click(home, R.id.nav_import_export);
    App.press(DialogInterface.BUTTON_NEGATIVE);
    home.onRequestPermissionsResult(home.getResources().getInteger(R.integer.requestStorageCode),
        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
    App.wait(0);
    // Once storage is granted, the next dialog's positive button opens the folder chooser.
    App.press(DialogInterface.BUTTON_POSITIVE);
    ListView folders = App.dialog().getListView();
    assertEquals("backup", folders.getItemAtPosition(1));
    // Position 1 picks 'backup', where the file is written as entries.json.
    folders.performItemClick(null, 1, 1);
    App.wait(0);
    assertEquals(" Exported Successfully", App.snackbar(home));
    return new File(folder, "entries.json");
  }

  @Test
  public void exportWritesTheKeyAndTheEntriesAsStored() throws Exception {
    JSONObject exported = new JSONObject(new String(Files.readAllBytes(export().toPath()), "UTF-8"));
    PassDbAdapter database = new PassDbAdapter(RuntimeEnvironment.getApplication()).open();
    assertEquals(database.getStoredValue("key"), exported.getString("key"));
    // Three keys: 'key' plus one array for each of the two saved sites.
    assertEquals(3, exported.length());
    Cursor sites = database.getAllKeys();
    while (sites.moveToNext()) {
      JSONArray entry = exported.getJSONArray(sites.getString(0));
      Cursor stored = database.queryEntry(sites.getString(0));
      stored.moveToFirst();
      // Each site maps to [user name, password] exactly as stored, still transformed, which the
      // check against 'me' confirms.
      assertArrayEquals(new String[]{stored.getString(0), stored.getString(1)},
          new String[]{entry.getString(0), entry.getString(1)});
      assertNotEquals("me", entry.getString(0));
    }
  }

  @Test
  public void importIntoAFreshInstallRestoresEntriesThatOutliveAPinChange() throws Exception {
    File exported = export();
    RuntimeEnvironment.getApplication().deleteDatabase(PassDbAdapter.getDbName());
    // Deleting the database and clearing the 'prefs' preferences brings back a fresh install, so
    // the same PIN is registered again.
    RuntimeEnvironment.getApplication().getSharedPreferences("prefs", 0).edit().clear().commit();
    Home home = App.register(App.PIN);
    App.click(home, R.id.nav_import_export);
    App.press(DialogInterface.BUTTON_POSITIVE);
    // The first positive button chooses import and the second confirms it; only then is the picker
    // started.
    App.press(DialogInterface.BUTTON_POSITIVE);
    Intent request = shadowOf(home).getNextStartedActivityForResult().intent;
    assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
    // a provider's stream that reports fewer bytes available than the file holds
    byte[] bytes = Files.readAllBytes(exported.toPath());
    // Because the bytes are split over two streams, available() reports only the first 10, so the
    // import must read to the end of the stream to get the whole file.
    Uri picked = Uri.parse("content://documents/entries.json");
    shadowOf(home.getContentResolver()).registerInputStream(picked, new SequenceInputStream(
        new ByteArrayInputStream(bytes, 0, 10), new ByteArrayInputStream(bytes, 10, bytes.length - 10)));
    // Delivers the picked document as the system would when the picker returns RESULT_OK.
    shadowOf(home).receiveResult(request, Activity.RESULT_OK, new Intent().setData(picked));
    App.wait(0);
    assertEquals(" Imported Successfully", App.snackbar(home));
    App.click(home, R.id.nav_list);
    assertEquals(Arrays.asList("bank", "mail"), App.listed(home));
    // The restored entry decodes to the values first typed.
    assertArrayEquals(new String[]{"me@mail", "pw1"}, App.open(home, "mail"));

    // Changing the PIN through the forgotten-PIN path must leave the imported entries readable
    // under the new PIN.
    Activity forgot = PinResetTest.forgotPin();
    App.type(forgot, R.id.ans, "Rex");
    App.click(forgot, R.id.forgot);
    Activity newPin = App.next(forgot);
    App.type(newPin, R.id.pin, "5678");
    App.click(newPin, R.id.newpin);
    App.wait(1200);
    home = (Home) App.login("5678");
    assertArrayEquals(new String[]{"me", "secret"}, App.open(home, "bank"));
  }
}
