/*
 * Delayed step after a PIN change: opens Login from NewPin and finishes NewPin so Back does not
 * return to it.
 */
package e.raju.passvault;

import android.app.Activity;
import android.content.Intent;

class PinChangeRedirect implements Runnable {
  final ChangePinClickListener owner;

  PinChangeRedirect(ChangePinClickListener owner){
    this.owner = owner;
  }

  @Override
  public void run() {
    Activity activity = owner.pinActivity;
    activity.startActivity(new Intent(activity, Login.class));
    owner.pinActivity.finish();
  }
}
