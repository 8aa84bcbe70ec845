/*
 * Hosts every screen in one fragment container and wires up bottom navigation, the action button,
 * ads, analytics and JSON import and export. navigateTo and showFragment put a new fragment on the
 * back stack and rebind the action button to a listener that fits that screen; onBackPressed
 * rebinds it again when leaving an edit or new-entry screen. Export and import both open the
 * database and set exportPending, which tells onDestroy to close it. Export first checks the
 * storage permission and then opens a directory chooser whose pick arrives in onDirectoryChosen;
 * an imported file arrives in onActivityResult under the read request code. showSnackbar reports
 * each result and may first show an interstitial ad, limited by shouldShowAd.
 */
package e.raju.passvault;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.androidadvance.topsnackbar.TSnackbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.turhanoz.android.reactivedirectorychooser.ui.DirectoryChooserFragment;
import com.turhanoz.android.reactivedirectorychooser.ui.OnDirectoryChosenListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Home extends androidx.appcompat.app.AppCompatActivity implements
        BottomNavigationView.OnNavigationItemSelectedListener,
        NewEntryFragment.NewEntryListener,
        HowToUseFragment.HowToUseListener,
        AboutFragment.AboutListener,
        ChangeEntryFragment.ChangeEntryListener,
        EntryDetailFragment.EntryDetailListener,
        EntryListFragment.EntryListListener,
        OnDirectoryChosenListener {

  final String tag = "Home";
  /**
   * Both storage permissions are requested together from exportEntries.
   */
  private static String[] permissions = new String[]{
          android.Manifest.permission.READ_EXTERNAL_STORAGE,
          android.Manifest.permission.WRITE_EXTERNAL_STORAGE
  };
  /**
   * Starting folder for the directory chooser in showStorageDialog.
   */
  File storageDir = Environment.getExternalStorageDirectory();
  /**
   * Set once import or export opens the database; onDestroy closes the database only when this is
   * true.
   */
  boolean exportPending = false;
  BottomNavigationView bottomNav;
  ImageButton actionButton;
  PassDbAdapter database;
  private FirebaseAnalytics analytics;
  private com.google.android.gms.ads.InterstitialAd interstitialAd;
  /**
   * Reset on each showSnackbar call and set once that call has shown the snackbar.
   */
  boolean adShown = false;
  /**
   * Time in milliseconds when shouldShowAd last allowed an ad; starting at 0 lets the first check
   * pass as soon as an ad is loaded.
   */
  Long lastAdTime = new Long(0);

  @Override
  protected void onCreate(Bundle sIS) {
    super.onCreate(sIS);
    setContentView(R.layout.activity_home_new);
    bottomNav = findViewById(R.id.nav_view);
    // navListener is a field initialised when the object is constructed, so it is already set when
    // onCreate runs even though it is declared lower down.
    bottomNav.setOnNavigationItemSelectedListener(navListener);
    actionButton = findViewById(R.id.actionBtn);
    actionButton.setVisibility(View.VISIBLE);
    actionButton.setOnClickListener(new HomeNewEntryListener(this));
    com.google.android.gms.ads.MobileAds.initialize(this, getString(R.string.appId));
    interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
    interstitialAd.setAdUnitId(getResources().getString(R.string.tabChangeInterstillarAdUnit));
    com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder()
            .build();
    // The ad is loaded now so that later shouldShowAd checks can find it loaded.
    interstitialAd.loadAd(adRequest);
    analytics = FirebaseAnalytics.getInstance(this);
    // The adapter is only created here; the export and import paths open it when they need it.
    database = new PassDbAdapter(this);
    // Coming straight from registration shows a welcome dialog whose buttons choose the first
    // screen; otherwise the list opens directly.
    if (getIntent().hasExtra("fromRegister")) {
      new MaterialAlertDialogBuilder(this)
        .setTitle("Welcome")
        .setMessage("If you want to know how to use this app click the button below")
        .setPositiveButton("How to use", new NavHtuDialogListener(this))
        .setNegativeButton("Cancel", new NavListDialogListener(this))
        .create().show();
    } else {
      navigateTo(R.id.nav_list);
    }
  }

  /**
   * Reads the whole stream in 4096-byte chunks and decodes it as UTF-8. If an IOException occurs,
   * the method returns the empty string, which makes the JSONObject constructor in
   * onActivityResult throw, so the user sees Import Failed.
   */
  private String readUriText(Uri uri) {
    String inputString = "";
    try (InputStream ins = getContentResolver().openInputStream(uri)) {
      ByteArrayOutputStream text = new ByteArrayOutputStream();
      byte[] buffer = new byte[4096];
      for (int size = ins.read(buffer); size != -1; size = ins.read(buffer)) {
        text.write(buffer, 0, size);
      }
      inputString = text.toString("UTF-8");
    } catch (IOException ex) {

    }
    return inputString;
  }

  private void showExportDialog() {
    Log.d(tag, "exportEntiesAllowed: Called");
    // Warns before export because the imported key is later combined with the importing device's
    // stored PIN hash.
    showSnackbar(bottomNav,
            " PIN should be same while importing",
            false, false);
    new MaterialAlertDialogBuilder(this)
      .setTitle("Info")
      .setMessage("Select the location where your entries should be saved")
      .setPositiveButton("OK", new HomeDialogOkListener(this)).create().show();
  }

  /**
   * Opens the database before the permission check, so it is ready whether the dialog appears now
   * or after onRequestPermissionsResult.
   */
  final void exportEntries() {
    database.open();
    exportPending = true;
    // Only the write permission is checked; if it is missing, the request result returns through
    // onRequestPermissionsResult.
    if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
      Log.d(tag, "exportEntries: Request");
      androidx.core.app.ActivityCompat.requestPermissions(this, permissions, getResources().getInteger(R.integer.requestStorageCode));
    } else {
      Log.d(tag, "exportEntries: Allowed");
      showExportDialog();
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    Log.d(tag, String.format("onRequestPermissionsResult: Req Code: %s, result: %s", String.valueOf(requestCode), Arrays.toString(grantResults)));
    // Only the first grant result is checked; a denial, an empty result or any other request code
    // ends in the permission snackbar.
    if (requestCode == getResources().getInteger(R.integer.requestStorageCode) && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
      showExportDialog();
    } else {
      showSnackbar(bottomNav, " Permission should be granted for exporting", false, true);
    }
  }

  final void importEntries() {
    // Uses the same flag as export so that onDestroy closes the database opened here.
    exportPending = true;
    database.open();
    new MaterialAlertDialogBuilder(this)
      .setTitle("Info")
      .setMessage("Select the exported .json file to import from it")
      .setPositiveButton("OK", new ImportDialogListener(this)).create().show();
  }

  private void showOptionDialog() {
    new MaterialAlertDialogBuilder(this)
      .setTitle("Select Option")
      .setMessage("What do you want to do ?")
      .setPositiveButton("Import", new ImportOptionListener(this))
      .setNegativeButton("Export", new ExportOptionListener(this)).create().show();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled pick or another request code is ignored, and so is a null Intent.
    if (requestCode == getResources().getInteger(R.integer.readRequestCode) && resultCode == Activity.RESULT_OK) {
      Log.d(tag, "onActivityResult: Read req");
      if (data != null) {
        Uri uri = data.getData();
        try {
          JSONObject jsonObject = new JSONObject(readUriText(uri));
          Iterator<String> keys = jsonObject.keys();
          while (keys.hasNext()) {
            String key = keys.next();
            if (key.equals("key")) {
              // the stored secret key is the imported random key followed by the PIN hash
              String newKeyRandom = (String) jsonObject.get(key);
              // Both the random key and the combined secret key are replaced, so entries decrypted
              // with "seckey" after import use the exporting device's random key together with
              // this device's PIN hash.
              database.setKey(newKeyRandom);
              String pass = database.getStoredValue("pass");
              String newSecKey = newKeyRandom + pass;
              database.setSecKey(newSecKey);
            } else {
              Log.d(tag, "onActivityResult: Key: " + key);
              // Every other top-level name is an entry whose value must be an array of username at
              // index 0 and password at index 1, the layout onDirectoryChosen writes. A missing
              // element throws JSONException, but entries already inserted stay in the database.
              JSONArray val = jsonObject.getJSONArray(key);
              database.insertEntry(key, val.get(0).toString(), val.get(1).toString(), null, 0, null, null, null);
            }
          }
          // The stored entry count is reset to the number of rows after import, not increased by
          // the number of imported entries.
          database.setCurrentEntries(database.getAllKeys().getCount());
          showSnackbar(bottomNav, " Imported Successfully",true, true);
        } catch (JSONException ex) {
          ex.printStackTrace();
          showSnackbar(bottomNav, " Import Failed", false, false);
        }
      }
    }
  }

  // writes the stored entries, as the database holds them, with the stored key to entries.json in the chosen folder
  @Override
  public void onDirectoryChosen(File directory) {
    try {
      JSONObject jsonObject = new JSONObject();
      // The output looks like {"key": stored key, "<_FOR value>": [USERNAME, PASSWORD], ...},
      // which onActivityResult reads back.
      jsonObject.put("key", database.getStoredValue("key"));
      Cursor cursor = database.getAllKeys();
      // A new cursor starts before the first row, so moveToNext alone visits every row and does
      // nothing when there are none.
      while (cursor.moveToNext()) {
        String key = cursor.getString(cursor.getColumnIndex("_FOR"));
        Cursor entryCursor = database.queryEntry(key);
        // Only the first row that queryEntry returns for a key is written.
        entryCursor.moveToFirst();
        jsonObject.put(key, new JSONArray()
                .put(entryCursor.getString(entryCursor.getColumnIndex("USERNAME")))
                .put(entryCursor.getString(entryCursor.getColumnIndex("PASSWORD"))));
      }
      // FileWriter truncates an existing entries.json in that folder, so an earlier export there
      // is replaced.
      FileWriter writer = new FileWriter(new File(directory, "entries.json"));
      writer.write(jsonObject.toString());
      writer.close();
      showSnackbar(bottomNav, " Exported Successfully", true, true);
    } catch (JSONException | IOException ex) {
      ex.printStackTrace();
    }
  }

  void showStorageDialog() {
    // Opens the chooser at storageDir; the chosen folder comes back through onDirectoryChosen.
    DirectoryChooserFragment.newInstance(storageDir).show(getSupportFragmentManager().beginTransaction(), "RDC");
  }

  void showSnackbar(View v, String message, Boolean success, Boolean showAd){
    TSnackbar snackbar = TSnackbar
            .make(v, message, -1);
    // The icon shows whether the action succeeded: a tick for success, an info icon otherwise.
    snackbar.setIconLeft(
            success ? R.drawable.ic_done : R.drawable.ic_info,
            24.0f);
    View snackbarLayout = snackbar.getView();
    snackbarLayout.setBackgroundColor(Color.parseColor("#89dff9"));
    TextView textView = snackbarLayout.findViewById(R.id.snackbar_text);
    textView.setTextColor(Color.BLACK);

    // On the ad path, adShown stays false, so the check after the if also shows the snackbar right
    // away; on the other path it is shown exactly once.
    adShown = false;
    if (showAd && shouldShowAd()) {
      Log.d(tag, "done: To Show ad");
      // AdSnackbarListener receives the snackbar so it can act on ad events.
      interstitialAd.setAdListener(new AdSnackbarListener(this, snackbar));
      interstitialAd.show();
    } else {
      Log.d(tag, "done: Not to show ad");
      snackbar.show();
      adShown = true;
    }
    if (!adShown) {
      Log.d(tag, "done: ad was not shown");
      snackbar.show();
      adShown = true;
    }
  }

  // allows at most one interstitial per minute, and only once it is loaded
  private boolean shouldShowAd() {
    Long now = System.currentTimeMillis();
    Log.d(tag, "toShowAd: Now: " + now);
    Log.d(tag, "toShowAd: lastShown:" + lastAdTime);
    // Example: with lastAdTime 0 the first check passes once an ad is loaded; if that happens at
    // 1,000,000 ms, no ad is allowed before 1,060,000 ms. lastAdTime changes only when the check
    // passes.
    if (now >= (lastAdTime + 60000) && interstitialAd.isLoaded()) {
        lastAdTime = now;
        return true;
    }
    return false;
  }

  @Override
  public void onBackPressed() {
    androidx.fragment.app.Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    // From the list screen, back closes every activity in the task; from the detail, about,
    // how-to-use or new-entry screens, it may first show an interstitial; other screens simply pop
    // the back stack.
    if (!(fragment instanceof EntryDetailFragment) && !(fragment instanceof AboutFragment) &&
    !(fragment instanceof HowToUseFragment) && !(fragment instanceof NewEntryFragment)) {
      if (fragment instanceof EntryListFragment) {
        finishAffinity();
        return;
      }
    } else {
      if (shouldShowAd()) {
        interstitialAd.show();
      }
    }

    // Leaving an edit or new-entry screen gives the action button the listener used on screens
    // behind it.
    if (fragment instanceof ChangeEntryFragment || fragment instanceof NewEntryFragment) {
      actionButton.setOnClickListener(new HomeNewEntryButtonListener(this));
    }
    super.onBackPressed();
  }

  @Override
  protected void onDestroy() {
    if (exportPending) {
      database.close();
    }
    super.onDestroy();
  }

  /**
   * The import/export item only opens the option dialog and adds no fragment; unknown ids change
   * nothing. About, how-to-use and new entry log an item name with the view_item event, and the
   * list logs the event without one.
   */
  public void navigateTo(int id) {
    Bundle bundle = new Bundle();
    androidx.fragment.app.Fragment fragment = null;
    if (id == R.id.nav_import_export) {
      showOptionDialog();
    } else if (id == R.id.nav_about) {
      String name = "About";
      bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, name);
      fragment = new AboutFragment();
    } else if (id == R.id.nav_htu) {
      String name = "How To Use";
      bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, name);
      fragment = new HowToUseFragment();
    } else if (id == R.id.nav_list) {
      fragment = new EntryListFragment();
    } else if (id == getResources().getInteger(R.integer.newEntryId)) {
      String name = "New Entry";
      bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, name);
      fragment = new NewEntryFragment();
    }
    if (fragment != null) {
      analytics.logEvent("view_item", bundle);
      androidx.fragment.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
      ft.replace(R.id.fragment_container, fragment);
      ft.addToBackStack(getString(R.string.stack));
      ft.commit();
      // The new-entry screen keeps whatever listener the action button already has; every other
      // screen gets the alternate listener.
      if (!(fragment instanceof NewEntryFragment)) {
        actionButton.setOnClickListener(new HomeNewEntryButtonAltListener(this));
      }
    }
  }

  @Override
  public boolean onNavigationItemSelected(MenuItem menuItem) {
    int id = menuItem.getItemId();
    navigateTo(id);
    // Returning false tells BottomNavigationView not to mark the tapped item as selected.
    return false;
  }

  private BottomNavigationView.OnNavigationItemSelectedListener navListener = new BottomNavListener(this);

  /**
   * which picks the screen: changeId opens ChangeEntryFragment and displayId opens
   * EntryDetailFragment, and b becomes that fragment's arguments. Any other value does nothing.
   */
  public void showFragment(Bundle b, int which) {
    androidx.fragment.app.Fragment fragment = null;
    if (which == getResources().getInteger(R.integer.changeId)) {
      fragment = new ChangeEntryFragment();
      fragment.setArguments(b);
    } else if (which == getResources().getInteger(R.integer.displayId)) {
      fragment = new EntryDetailFragment();
      fragment.setArguments(b);
    }
    if (fragment != null) {
      androidx.fragment.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
      ft.replace(R.id.fragment_container, fragment);
      ft.addToBackStack(getString(R.string.stack));
      ft.commit();
      // From the detail screen, the action button opens a new entry; the change screen leaves the
      // button as it is.
      if (!(fragment instanceof ChangeEntryFragment)) {
        actionButton.setOnClickListener(new HomeActionButtonListener(this));
      }
    }
  }
}
