/*
 * Adds a vault entry and enforces a stored entry limit that can be raised by watching a rewarded
 * video. onCreate opens the database, starts loading a rewarded ad, reads currentEntries and
 * maxEntries, takes over the activity's shared button for saving and checks the limit at once.
 * saveEntry validates the fields and addEntry inserts the encrypted entry only if no row already
 * has the same encrypted site, then increments the counter and checks the limit again. Completing
 * a video raises the stored maximum by 3, and a snackbar about the new limit appears once, on
 * whichever of left-application or closed fires first.
 */
package e.raju.passvault;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.security.GeneralSecurityException;
import java.util.HashMap;

public class NewEntryFragment extends Fragment implements RewardedVideoAdListener {

  final private String logTag = "NewEntry";
  RewardedVideoAd rewardedAd;

  String site, username, password, secKey;
  EntryCrypto crypto;
  PassDbAdapter database;
  EditText siteField, usernameField, passwordField;
  ImageButton videoButton;
  /**
   * Copies of the stored counters read in onCreate; currentEntries is kept in step locally after
   * each insert.
   */
  int currentEntries, maxEntries;
  /**
   * rewardGranted stops the new-limit snackbar from appearing twice, since both left-application
   * and closed callbacks can follow one reward.
   */
  boolean adAvailable = true,limitReached=false,rewarded=false,rewardGranted = false;
  private AdView adView;

  private NewEntryListener listener;

  public NewEntryFragment() {
    // Required empty public constructor
  }

  public interface NewEntryListener {
  }

  final void saveEntry() throws GeneralSecurityException {
    this.site = siteField.getText().toString().toLowerCase().trim();
    this.username = usernameField.getText().toString().trim();
    this.password = passwordField.getText().toString().trim();

    if (validateFields()) {
      addEntry();
    }

  }

  /**
   * Stops at the first key of the map from EditTextMap that is empty and marks only its paired
   * EditText.
   */
  private boolean validateFields() {
    HashMap<String, EditText> map = new EditTextMap(this);

    for (Object o : map.keySet()) {
      if (TextUtils.isEmpty(o.toString())) {
        map.get(o).setError(getString(R.string.can_not_be_empty));
        return false;
      }
    }
    return true;
  }

  private void clearFields() {
    siteField.getText().clear();
    usernameField.getText().clear();
    passwordField.getText().clear();
  }

  /**
   * Runs in onCreate and after every successful insert; at or above the limit it shows a dialog
   * that cannot be dismissed without picking Watch Video or Cancel.
   */
  private void checkEntryLimit(){
    Log.d(logTag, "newEntryAllowed: max:" + String.valueOf(maxEntries));
    // With maxEntries 3, the third insert brings currentEntries to 3 and the dialog appears
    // straight after the success snackbar.
    if (currentEntries >= maxEntries) {
      limitReached= true;
      new MaterialAlertDialogBuilder((Home) getActivity()).setTitle("Alert")
        .setMessage("You have reached the limit of storing entries. \n To store more entries watch a video")
        .setPositiveButton("Watch Video", new NewEntryHangOnListener(this))
        .setNegativeButton("Cancel", new NewEntryLimitListener(this))
        .setCancelable(false).show();

    }
  }

  private void addEntry() throws GeneralSecurityException {
    // Reads the key on every save, so entries are always encrypted with the current stored key.
    secKey = database.getStoredValue("seckey");
    crypto = new EntryCrypto();

    // A duplicate is found by comparing encrypted sites, so it depends on encrypt giving the same
    // output for the same site and key.
    Cursor entry = database.queryEntry(crypto.encrypt(site, secKey));
    if (entry.getCount() == 0) {
      // The fields after password are passed as null or 0 for an ordinary entry.
      database.insertEntry(crypto.encrypt(site, secKey), crypto.encrypt(username, secKey), crypto.encrypt(password, secKey), null, 0, null, null,null);
      // The stored counter is written before the local one is bumped, both ending at
      // currentEntries + 1.
      database.setCurrentEntries(currentEntries + 1);
      clearFields();
      ((Home) getActivity()).showSnackbar(getView(),  " Successfully Added", true, true);
      currentEntries++;
      checkEntryLimit();

    } else {
      clearFields();
      ((Home) getActivity()).showSnackbar(getView(),  String.format(getString(R.string.exists_already), this.site), false,true);

    }
    entry.close();
  }

  @Override
  public void onRewardedVideoAdLeftApplication() {
    Log.d(logTag, "onRewardedVideoAdLeftApplication: ");
    // The message uses maxEntries + 3 because onRewarded stored that value while the field itself
    // kept its old value.
    if(rewarded && !rewardGranted){
      rewardGranted = true;
      ((Home) getActivity()).showSnackbar(getView(), String.format(" You can now store upto %s entries",String.valueOf(maxEntries+3)), true,false);

    }
  }

  @Override
  public void onRewardedVideoAdClosed() {
    Log.d(logTag, "onRewardedVideoAdClosed: ");
    if(rewarded && !rewardGranted){
      rewardGranted = true;
      ((Home) getActivity()).showSnackbar(getView(), String.format(" You can now store upto %s entries",String.valueOf(maxEntries+3)), true, false);

    }
  }

  @Override
  public void onRewardedVideoAdOpened() {
    Log.d(logTag, "onRewardedVideoAdOpened: ");
  }

  @Override
  public void onRewardedVideoAdLoaded() {
    Log.d(logTag, "onRewardedVideoAdLoaded: ");

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
               Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    setHasOptionsMenu(true);

    return inflater.inflate(R.layout.fragment_new_entry, container, false);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    if (context instanceof NewEntryListener) {
      listener = (NewEntryListener) context;
    } else {
      throw new RuntimeException(context.toString()
          + " must implement OnFragmentInteractionListener");
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {

    super.onViewCreated(view, savedInstanceState);
    adView = getView().findViewById(R.id.adView);
    AdRequest adRequest = new AdRequest.Builder().build();
    adView.loadAd(adRequest);

    siteField = getView().findViewById(R.id.site);
    usernameField = getView().findViewById(R.id.username_n);
    passwordField = getView().findViewById(R.id.password_n);

  }

  /**
   * Writes maxEntries + 3 from the field, so a second reward in the same fragment instance stores
   * the same raised value again instead of adding another 3.
   */
  @Override
  public void onRewarded(RewardItem reward) {
    Log.d(logTag, "onRewarded: ");
    rewarded = true;
    database.setMaxEntries(maxEntries + 3);

  }

  @Override
  public void onRewardedVideoAdFailedToLoad(int errorCode) {
    Log.e(logTag, "onRewardedVideoAdFailedToLoad: " + String.valueOf(errorCode));
    // Only error code 2, which the log treats as no network, sets adAvailable to false; other
    // codes are just logged.
    if(errorCode==2){
      Log.d(logTag, "onRewardedVideoAdFailedToLoad: No internet");
      adAvailable = false;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The adapter opened here is used by addEntry, checkEntryLimit's reward path and onRewarded.
    database = new PassDbAdapter(getContext());
    database.open();


    // Ads are initialised and the rewarded video loaded up front so it can be ready by the time
    // the limit dialog offers it.
    MobileAds.initialize(getActivity(), getString(R.string.real_id));
    rewardedAd = MobileAds.getRewardedVideoAdInstance(getActivity());
    rewardedAd.setRewardedVideoAdListener(this);
    rewardedAd.loadAd(getString(R.string.real_video_id),
            new AdRequest.Builder().build());

    currentEntries = database.getStoredInt("currentEntries");
    Log.d(logTag,"onCreate: current:"+String.valueOf(currentEntries));
    maxEntries = database.getStoredInt("maxEntries");
    // Same activity button ChangeEntryFragment uses; whichever fragment ran onCreate last owns its
    // click listener.
    videoButton = getActivity().findViewById(R.id.button_video_n);
    videoButton.setImageResource(R.drawable.ic_play_arrow_white_50px);
    videoButton.setOnClickListener(new NewEntrySaveListener(this));

    // Checking at creation means a user already at the limit sees the dialog before typing
    // anything.
    checkEntryLimit();

  }

  @Override
  public void onDestroyView() {

    // Resets the shared button's icon before the view is torn down.
    videoButton.setImageResource(R.drawable.ic_play_arrow_white_48px);
    super.onDestroyView();

  }


  @Override
  public void onDetach() {
    super.onDetach();
    listener = null;
  }

  @Override
  public void onRewardedVideoStarted() {
    Log.d(logTag, "onRewardedVideoStarted: ");

  }

  @Override
  public void onRewardedVideoCompleted() {
    Log.d(logTag, "onRewardedVideoCompleted: ");

  }
}
