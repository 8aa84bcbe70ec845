/*
 * Shows the given top snackbar once an ad finishes loading or fails to load. It also sets the Home
 * activity's adShown flag when loading fails or when the ad is closed.
 */
package e.raju.passvault;

import android.util.Log;

import com.androidadvance.topsnackbar.TSnackbar;

class AdSnackbarListener extends com.google.android.gms.ads.AdListener
{
    final Home home;
    final TSnackbar snackbar;

    AdSnackbarListener(Home home, TSnackbar snackbar) {

        this.home = home;
        this.snackbar = snackbar;
    }

    @Override
    public void onAdLoaded() {
        snackbar.show();
        super.onAdLoaded();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // A failed load sets adShown exactly as onAdClosed does.
        home.adShown = true;
        snackbar.show();
        super.onAdFailedToLoad(errorCode);
    }

    @Override
    public void onAdClosed() {
        Log.d("Home", "onAdClosed: Ad closed");
        home.adShown = true;
        super.onAdClosed();
    }
}
