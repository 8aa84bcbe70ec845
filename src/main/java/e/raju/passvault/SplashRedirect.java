/*
 * Runs after the splash delay and opens Register on first run or Login otherwise, then finishes
 * the splash so Back cannot return to it.
 */
package e.raju.passvault;

import android.content.Intent;

class SplashRedirect implements Runnable{
  final SplashScreenActivity activity;
  final boolean firstRun;

  SplashRedirect(SplashScreenActivity activity, boolean firstRun){
    this.activity = activity;
    this.firstRun = firstRun;
  }

  @Override
  public void run() {
    Intent intent;
    if (firstRun) {
      intent = new Intent(activity, Register.class);
    } else {
      intent = new Intent(activity, Login.class);
    }
    activity.startActivity(intent);
    activity.finish();
  }
}
