// Stand-in for Google Mobile Ads' entry point, which is not served here: there is no ad network to set up.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {

  public static void initialize(Context context, String appId) {
  }

  public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
    return new RewardedVideoAd();
  }
}
