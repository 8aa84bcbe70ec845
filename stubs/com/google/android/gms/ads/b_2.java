// Stand-in for Google Mobile Ads' interstitial listener, which is not served here: every event does nothing.
package com.google.android.gms.ads;

public abstract class b_2 {

  public void a() {
  }

  public void a(int errorCode) {
  }

  public void d() {
  }
}
