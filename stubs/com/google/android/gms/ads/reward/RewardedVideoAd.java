// Stand-in for Google Mobile Ads' rewarded video, which is not served here: with no network, every load fails
// with code 2 (no network) and no video is ever shown or rewarded.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {

  private RewardedVideoAdListener listener;

  public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
    this.listener = listener;
  }

  public void loadAd(String adUnitId, AdRequest request) {
    if (listener != null) {
      // Fails at once inside loadAd; the library reports results asynchronously.
      listener.onRewardedVideoAdFailedToLoad(2);
    }
  }

  public boolean isLoaded() {
    return false;
  }

  public void show() {
  }
}
