/*
 * Click handler that logs and sends Home to the destination stored in the newEntryId integer
 * resource.
 */
package e.raju.passvault;

import android.util.Log;
import android.view.View;

class HomeNewEntryListener implements View.OnClickListener
{

    final Home home;

    HomeNewEntryListener(Home home) {

        this.home = home;
    }

    @Override
    public void onClick(View view) {
        Log.d("Home", "onClick: imagebutton");
        home.navigateTo(home.getResources().getInteger(R.integer.newEntryId));
    }
}
