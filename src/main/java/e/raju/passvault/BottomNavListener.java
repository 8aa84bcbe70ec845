/*
 * Forwards the menu item id of each bottom-navigation selection to Home.navigateTo.
 */
package e.raju.passvault;

import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;

class BottomNavListener implements BottomNavigationView.OnNavigationItemSelectedListener
{
    final Home home;

    BottomNavListener(Home home) {

        this.home = home;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        home.navigateTo(item.getItemId());
        // Returning true makes the bottom navigation view show the tapped item as selected.
        return true;
    }
}
