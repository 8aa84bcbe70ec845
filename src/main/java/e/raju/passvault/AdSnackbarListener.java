package e.raju.passvault;

import android.util.Log;

import com.androidadvance.topsnackbar.TSnackbar;

class AdSnackbarListener extends com.google.android.gms.ads.b_2
{
    final Home home;
    final TSnackbar snackbar;

    AdSnackbarListener(Home home, TSnackbar snackbar) {

        this.home = home;
        this.snackbar = snackbar;
    }

    @Override
    public void a() {
        snackbar.d();
        super.a();
    }

    @Override
    public void a(int i) {
        home.adShown = true;
        snackbar.d();
        super.a(i);
    }

    @Override
    public void d() {
        Log.d("Home", "onAdClosed: Ad closed");
        home.adShown = true;
        super.d();
    }
}
