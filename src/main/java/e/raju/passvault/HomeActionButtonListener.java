/*
 * Rebinds the action button so it opens the new-entry screen by giving Home.navigateTo the
 * newEntryId resource integer; Home sets this listener after showing an entry's details.
 */
package e.raju.passvault;

import android.util.Log;
import android.view.View;

class HomeActionButtonListener implements View.OnClickListener {
  final Home home;

  HomeActionButtonListener(Home home) {
    this.home = home;
  }

  @Override
  public void onClick(View v) {
    Log.d("Home", "onClick: imagebutton home");
    home.navigateTo(home.getResources().getInteger(R.integer.newEntryId));
  }
}
