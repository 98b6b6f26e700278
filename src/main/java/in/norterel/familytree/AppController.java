/*
 * Application subclass that stores its running instance in a static field when the process starts.
 */
package in.norterel.familytree;

import android.app.Application;

public class AppController extends Application {

    public static final String TAG = AppController.class.getSimpleName();

    private static AppController mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }
}
