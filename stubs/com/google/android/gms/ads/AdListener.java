// Stand-in for Google Mobile Ads' ad listener, which is not served here: every event does nothing.
package com.google.android.gms.ads;

public abstract class AdListener {

  public void onAdLoaded() {
  }

  public void onAdFailedToLoad(int errorCode) {
  }

  public void onAdClosed() {
  }
}
