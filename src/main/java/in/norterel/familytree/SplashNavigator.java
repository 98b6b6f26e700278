package in.norterel.familytree;

import android.content.Intent;

/**
 * Opens the login screen, or the main screen when a user is already logged in.
 */
class SplashNavigator implements Runnable {

    final SplashActivity activity;

    SplashNavigator(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Left with Back during the delay, the splash opens nothing.
        if (activity.isFinishing()) return;
        if (!activity.prefs.isLoggedIn()) {

            Intent intent = new Intent(activity, ActivityLogin.class);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(activity, MainActivity.class);
            activity.startActivity(intent);
        }
        // Finishing after starting the next screen removes the splash from the back stack, so Back
        // never returns to it.
        activity.finish();
    }
}
