// Stand-in for Firebase Analytics, which is not served here: events are written to the log only.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {

  public static class Param {
    public static final String ITEM_NAME = "item_name";
  }

  public static FirebaseAnalytics getInstance(Context context) {
    // Each call builds a new object, whereas Firebase hands back one shared instance.
    return new FirebaseAnalytics();
  }

  public void logEvent(String event, Bundle params) {
    Log.d("Analytics", event + ": " + params);
  }
}
