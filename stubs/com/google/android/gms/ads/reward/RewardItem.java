// Stand-in for Google Mobile Ads' reward, which is not served here: no stand-in ever grants one.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
