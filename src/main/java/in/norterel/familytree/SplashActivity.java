/*
 * Shows the splash layout, then runs a SplashNavigator after 3000 ms through a Handler tied to the
 * main looper, because onCreate runs on the UI thread.
 */
package in.norterel.familytree;

import android.os.Bundle;
import android.os.Handler;

import cloudfrux.marathafamilytree.R;

import in.norterel.familytree.b.AppPreferences;

public class SplashActivity extends android.support.v7.app.AppCompatActivity {
    AppPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        prefs = new AppPreferences(this);
        Handler handler = new Handler();
        handler.postDelayed(new SplashNavigator(this), 3000);
    }
}
