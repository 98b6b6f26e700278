/*
 * Checks the app's start against the local server TestHost runs before each test. The splash
 * screen is set up and the main looper's clock is advanced past its delay. launchNext then opens
 * whatever activity the splash started and fails unless it is the one expected: login with no
 * stored session, the main screen with one. A third test inflates every layout file found in the
 * source resource folder, looking each one up by name through reflection on the generated R.layout
 * class.
 */
package in.norterel.familytree;

import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

import cloudfrux.marathafamilytree.R;
import in.norterel.familytree.b.AppPreferences;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: the splash screen routes by session, and every screen and layout of the app inflates. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends TestHost {

    /**
     * Runs the splash through create, start and resume, then advances the main looper three
     * seconds so posts delayed by up to that long run and the splash can start its next activity.
     */
    private void passSplash() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void splashOpensLoginWhenNobodyIsLoggedIn() {
        passSplash();
        // launchNext fails unless the next started activity is the login screen, so this checks
        // the routing itself, not only the layout.
        ActivityLogin login = TestHost.launchNext(ActivityLogin.class);
        assertNotNull(login.findViewById(R.id.btnLogin));
    }

    @Test
    public void splashOpensMainScreenWhenAUserIsLoggedIn() {
        // The session is stored before the splash is built, because the splash reads it when it
        // decides where to go.
        AppPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication());
        prefs.setLoggedIn(true);
        prefs.setUserId("1");
        passSplash();
        MainActivity main = TestHost.launchNext(MainActivity.class);
        assertNotNull(main.findViewById(R.id.pagerMain));
    }

    @Test
    public void everyLayoutOfTheAppInflates() throws Exception {
        // A created login activity supplies a themed context, so layouts that use theme attributes
        // can resolve them.
        LayoutInflater inflater = LayoutInflater.from(Robolectric.buildActivity(ActivityLogin.class).create().get());
        // The path is relative to the working directory, so the tests must run from the module
        // folder for listFiles to return the layouts.
        File[] layouts = new File("src/main/res/layout").listFiles();
        assertTrue(layouts.length >= 32);
        for (File layout : layouts) {
            String name = layout.getName().replace(".xml", "");
            // Each file name without .xml must match a static field of R.layout; getInt(null)
            // reads that static id, and a file with no matching field makes getField throw
            // NoSuchFieldException.
            int id = R.layout.class.getField(name).getInt(null);
            // A throwaway parent with attachToRoot false lets the root's layout params resolve
            // without adding the view anywhere; the layout name is the failure message.
            assertNotNull(name, inflater.inflate(id, new FrameLayout(inflater.getContext()), false));
        }
    }
}
