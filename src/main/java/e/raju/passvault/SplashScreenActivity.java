/*
 * Splash screen that reads the firstRun flag from the "prefs" preferences and, after 1200 ms,
 * hands it to SplashRedirect to open either Register or Login.
 */
package e.raju.passvault;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

public class SplashScreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        SharedPreferences prefs = getSharedPreferences("prefs",MODE_PRIVATE);
        // When the flag is missing, as on a fresh install, it defaults to true; Register writes
        // false once setup completes.
        boolean firstRun = prefs.getBoolean("firstRun",true);
        Log.d("SplashScreen", "firstRun: "+firstRun);
        Handler handler = new Handler();
        // The redirect runs on the main thread after 1200 ms, even if the activity has been left
        // by then.
        handler.postDelayed(new SplashRedirect(this, firstRun),1200);
    }
}
