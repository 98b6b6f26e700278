/*
 * Shared lifecycle and helpers for the Robolectric tests. Before each test it makes sure the local
 * server is running and its base URL is in the familytree.server system property. After each test
 * it runs main-looper work left behind by real background threads. The helpers sign users up or
 * log them in through the login screen, fake camera, gallery and crop results with a tiny PNG,
 * point every ApiUrls address at a dead port for one step, and poll conditions. Every wait goes
 * through waitUntil, which idles the main looper so replies from real threads reach the app's
 * main-thread callbacks.
 */
package in.norterel.familytree;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import cloudfrux.marathafamilytree.R;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.soundcloud.android.crop.Crop;
import in.norterel.familytree.b.AppPreferences;
import in.norterel.familytree.util.ApiUrls;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does the host's part for tests: the replacement server, the setting that points the app at it, and waiting.
 * Test classes extend it to start the server before each test and settle background work after it.
 */
public abstract class TestHost {

    /**
     * Runs before each test so the property is already set when app code first reads ApiUrls.
     */
    @Before
    public void startServer() {
        server();
    }

    /**
     * Without this, replies still in flight from one test could land after Robolectric resets the
     * application for the next.
     */
    @After
    public void settleBackgroundWork() throws Exception {
        settle();
    }


    /** Starts stubs/server on 127.0.0.1 once per JVM and points the app at it before ApiUrls is read. */
    public static String server() {
        // The system property doubles as the once-per-JVM guard: the first call starts the server
        // on port 0, so the OS picks a free port, and records its base URL; later calls just
        // return that URL.
        String url = System.getProperty("familytree.server");
        if (url == null) {
            url = stubserver.FamilyTreeServer.start(0).baseUrl();
            System.setProperty("familytree.server", url);
        }
        return url;
    }

    /**
     * Counter appended to generated names; it is static, so it keeps counting across every test in
     * the JVM.
     */
    private static int users;

    /** A user name that no other test has used on this server. */
    public static String newUserName(String prefix) {
        // The last eight digits of nanoTime plus the counter keep names distinct even when two
        // calls read the same clock; e.g. prefix "tree", nanoTime ending 12345678 and the third
        // call give "tree12345678_3".
        return prefix + System.nanoTime() % 100000000 + "_" + (++users);
    }

    /** Signs a new user up through the login screen's sign-up panel; returns the user's id as the app stored it. */
    public static String signUp(String userName, String first, String last, String city) throws Exception {
        // setup runs create, start and resume, so the panel's views exist before they are filled.
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        fillSignUp(login, userName, "secret", first, last, city);
        login.findViewById(R.id.btnSignUp).performClick();
        // The login screen finishing is taken as sign-up having completed; only then is the id
        // read back from the preferences the app wrote.
        waitUntil(login::isFinishing);
        return new AppPreferences(login).getUserId();
    }

    /** Opens the sign-up panel and fills it: password "secret", repeated as rePassword; city is also the native place. */
    public static void fillSignUp(ActivityLogin login, String userName, String rePassword, String first, String last, String city) {
        login.findViewById(R.id.btnSkipSignup).performClick();
        type(login, R.id.edNameCustomer, userName);
        type(login, R.id.edPassCustomer, "secret");
        // A rePassword other than "secret" lets a caller produce a mismatching confirmation.
        type(login, R.id.edRePassCustomer, rePassword);
        type(login, R.id.edFirstName, first);
        // The middle name is always "M", so full names read "first M last".
        type(login, R.id.edMiddleName, "M");
        type(login, R.id.edLastName, last);
        type(login, R.id.edCurrentCity, city);
        type(login, R.id.edNative, city);
        ((Spinner) login.findViewById(R.id.spinnerEducation)).setSelection(1);
        ((Spinner) login.findViewById(R.id.spinnerOccupation)).setSelection(1);
    }

    /** Logs userName (password "secret") in through the login screen's login panel, until the screen finishes. */
    public static void logIn(ActivityLogin login, String userName) throws Exception {
        login.findViewById(R.id.btnSkipLogin).performClick();
        type(login, R.id.edNameCustomerLogin, userName);
        type(login, R.id.edPassCustomerLogin, "secret");
        login.findViewById(R.id.btnLogin).performClick();
        waitUntil(login::isFinishing);
    }

    /**
     * Sets the text directly, without key events, and assumes the view is an EditText.
     */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Fixed PNG bytes, decoded once when the class loads and written by png.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    /** Writes a small PNG where the camera or the gallery would leave a photo; returns its Uri. */
    public static Uri png(File file) throws Exception {
        // Parent folders are created first because an output Uri the app chose may point into a
        // folder that does not exist yet; an existing file is overwritten.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), PNG);
        return Uri.fromFile(file);
    }

    /** Answers android-crop's request as CropImageActivity would: a PNG at the output Uri the app asked for. Returns the crop's source. */
    public static Uri answerCrop(Activity activity) throws Exception {
        // Takes the next started-for-result intent from the activity's queue, so it must be called
        // right after the app starts the crop and before anything else reads that queue.
        org.robolectric.shadows.ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        if (crop.requestCode != Crop.REQUEST_CROP) throw new AssertionError("expected the crop request but got " + crop.requestCode);
        // The PNG is written at the crop intent's EXTRA_OUTPUT path, so the app finds a real file
        // where it expects the cropped picture.
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        png(new File(output.getPath()));
        // The result goes to the same activity with RESULT_OK and the output Uri echoed in
        // EXTRA_OUTPUT.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
        // The crop intent's data is the picture the app asked to crop, so a caller can check which
        // photo went into the crop.
        return crop.intent.getData();
    }

    /** True once Glide has put the loaded picture into the view (possibly inside its cross-fade, or squared for a square view). */
    public static boolean showsLoadedPicture(View view) {
        Drawable shown = ((ImageView) view).getDrawable();
        // During a cross-fade, layer 1 is the incoming picture and layer 0 is the placeholder
        // fading out.
        if (shown instanceof TransitionDrawable) shown = ((TransitionDrawable) shown).getDrawable(1);
        // getCurrent resolves a container drawable to the one it shows, so a wrapped Glide bitmap
        // still counts.
        return shown != null && shown.getCurrent() instanceof GlideBitmapDrawable;
    }

    /** Does the step and waits for its outcome while every ApiUrls address is a port here where nothing listens, as when the network fails. */
    public static void unreachable(Runnable step, Callable<Boolean> outcome) throws Exception {
        // Every address is rewritten by replacing the ApiUrls.server text, so only addresses that
        // contain that base change.
        String server = ApiUrls.server, dead;
        // Binding port 0 and closing the socket at once yields a local port that was free a moment
        // ago, so connections to it are refused.
        try (ServerSocket free = new ServerSocket(0)) {
            dead = "http://127.0.0.1:" + free.getLocalPort();
        }
        Map<Field, String> urls = new HashMap<>();
        // Snapshot of every public static ApiUrls field, so the finally block can restore each one
        // even if the step or the wait throws.
        for (Field url : ApiUrls.class.getFields()) urls.put(url, (String) url.get(null));
        try {
            for (Field url : urls.keySet()) url.set(null, urls.get(url).replace(server, dead));
            step.run();
            waitUntil(outcome);
        } finally {
            for (Field url : urls.keySet()) url.set(null, urls.get(url));
        }
    }

    /** Runs the main looper while background threads finish, until the condition holds. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        // Polls for at most 15 seconds; each round first runs everything queued on the main
        // looper, so callbacks posted by background threads reach the UI before the condition is
        // checked.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            // The short sleep lets background threads make progress between rounds.
            Thread.sleep(20);
        }
    }

    /** Lets the replies of loads still running on real threads land before Robolectric resets the app. */
    public static void settle() throws Exception {
        org.robolectric.shadows.ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Stops after one second with no main-looper work, or after ten seconds overall, whichever
        // comes first; each time work is found and run, the quiet second starts over.
        long quietSince = System.currentTimeMillis(), end = quietSince + 10000;
        while (System.currentTimeMillis() - quietSince < 1000 && System.currentTimeMillis() < end) {
            if (!main.isIdle()) {
                main.idle();
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(20);
        }
    }

    /** The next activity the app started, launched as the system would. */
    public static <T extends Activity> T launchNext(Class<T> type) {
        // Takes the next intent the application recorded as started, removing it from the queue;
        // an empty queue or the wrong class fails, showing the intent, or null when there was
        // none.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(type.getName()))
            throw new AssertionError("expected " + type.getName() + " but got " + next);
        // Building with that intent gives the new activity the extras the app put in, then runs it
        // through setup.
        return Robolectric.buildActivity(type, next).setup().get();
    }
}
