/*
 * Forwards a click to ChangeEntryFragment.saveChanges; any GeneralSecurityException from
 * encryption is only printed, so the user sees no message and the fields keep their text.
 */
package e.raju.passvault;

import android.util.Log;
import android.view.View;

import java.security.GeneralSecurityException;

class ChangeEntryClickListener implements View.OnClickListener {
  final ChangeEntryFragment fragment;

  ChangeEntryClickListener(ChangeEntryFragment fragment){
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    Log.d(fragment.logTag, "onClick: action in change entry");
    try {
      fragment.saveChanges();
    } catch (GeneralSecurityException e) {
      e.printStackTrace();
    }
  }
}
