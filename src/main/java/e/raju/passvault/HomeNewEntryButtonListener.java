/*
 * Button click handler that logs, then navigates Home to the destination whose id is the
 * newEntryId integer resource.
 */
package e.raju.passvault;

import android.util.Log;
import android.view.View;

class HomeNewEntryButtonListener implements View.OnClickListener
{
    final Home home;

    HomeNewEntryButtonListener(Home home) {

        this.home = home;
    }

    @Override
    public void onClick(View view) {
        Log.d("Home", "onClick: imagebutton home");
        home.navigateTo(home.getResources().getInteger(R.integer.newEntryId));
    }
}
