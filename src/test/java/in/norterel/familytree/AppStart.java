/*
 * Runs the real start-up path once and saves what appears. The splash screen is built, the clock
 * is moved past its delay, the activity it asked for is launched, and that screen's decor view is
 * drawn into a bitmap. Native graphics mode makes the drawing produce real pixels for the PNG.
 */
package in.norterel.familytree;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a device would: launches SplashActivity, lets the splash delay pass, launches the
 * screen it opens, and writes that screen's picture and class name to target/. Run: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        TestHost.server();
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Moves the main looper's clock forward 3 s, running every delayed message due in that
        // time, including the splash's timed start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Peeking leaves the intent queued; the class name is resolved by reflection, so whichever
        // screen the splash chose is the one launched.
        String next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getComponent().getClassName();
        Activity screen = TestHost.launchNext(Class.forName(next).asSubclass(Activity.class));
        TestHost.waitUntil(() -> true);
        View root = screen.getWindow().getDecorView();
        // Sized from the laid-out decor view; a zero width or height would make createBitmap
        // throw.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            // PNG is lossless, so the quality value 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Files.write(new File("target/start-screen.txt").toPath(), next.getBytes());
        System.out.println("Started screen: " + next + " -> target/start-screen.png");
    }
}
