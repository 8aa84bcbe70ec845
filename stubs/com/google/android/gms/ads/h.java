// Stand-in for Google Mobile Ads' interstitial ad, which is not served here: with no network, it never loads.
package com.google.android.gms.ads;

import android.content.Context;

public class h {

  public h(Context context) {
  }

  // the ad unit id
  public void a(String adUnitId) {
  }

  // load
  public void a(AdRequest request) {
  }

  // the listener
  public void a(b_2 listener) {
  }

  // is it loaded
  public boolean b() {
    return false;
  }

  // show
  public void c() {
  }
}
