package in.norterel.familytree;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Does the host's part for tests: the replacement server, the setting that points the app at it, and waiting. */
public final class TestHost {

    /** Starts stubs/server on 127.0.0.1 once per JVM and points the app at it before ApiUrls is read. */
    public static String server() {
        String url = System.getProperty("familytree.server");
        if (url == null) {
            url = stubserver.FamilyTreeServer.start(0).baseUrl();
            System.setProperty("familytree.server", url);
        }
        return url;
    }

    /** Runs the main looper while background threads finish, until the condition holds. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            Thread.sleep(20);
        }
    }

    /** The next activity the app started, launched as the system would. */
    public static <T extends Activity> T launchNext(Class<T> type) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(type.getName()))
            throw new AssertionError("expected " + type.getName() + " but got " + next);
        return Robolectric.buildActivity(type, next).setup().get();
    }
}
