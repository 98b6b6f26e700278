/*
 * Drives the login screen and the main screen's drawer through Robolectric, one user scenario per
 * test. Each test builds the activity it needs, clicks its views, then waits for the screen, a
 * dialog or a toast to change before asserting. Results are checked both on screen and in the
 * saved session values, read through AppPreferences and straight from the preferences file. Tests
 * that need an existing account call TestHost.signUp first and then open the screen under test.
 */
package in.norterel.familytree;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cloudfrux.marathafamilytree.R;
import in.norterel.familytree.b.AppPreferences;

import static in.norterel.familytree.TestHost.type;
import static in.norterel.familytree.TestHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs: tutorial and panels, sign-up, log in, forgot password, log out, drawer actions. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends TestHost {

    private static AppPreferences prefs() {
        return new AppPreferences(RuntimeEnvironment.getApplication());
    }

    /** A session value as the app stored it. */
    private static String stored(String key) {
        // Reads the "familytree" preferences file directly, so tests can check raw stored keys; a
        // missing key gives null, which differs from the empty string that logout leaves.
        return RuntimeEnvironment.getApplication().getSharedPreferences("familytree", 0).getString(key, null);
    }

    private static ActivityLogin loginScreen() {
        // setup() takes the activity through create, start and resume, so its views and first
        // tasks exist on return.
        return Robolectric.buildActivity(ActivityLogin.class).setup().get();
    }

    /**
     * Fires the menu item's action as a drawer tap would, without opening the drawer.
     */
    private static void drawerItem(MainActivity main, int id) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
    }

    @Test
    public void tutorialShowsServerImagesAndPanelsSwitch() throws Exception {
        ActivityLogin login = loginScreen();
        ViewPager pager = login.findViewById(R.id.pagerImages);
        assertEquals(4, pager.getAdapter().getCount());
        View page = pager.getChildAt(0);
        // The image is read only after the page's progress bar hides.
        waitUntil(() -> page.findViewById(R.id.pBarPagerItems).getVisibility() == View.GONE);
        ImageView image = page.findViewById(R.id.ivPager);
        Drawable loaded = image.getDrawable();
        // A crossfade leaves a TransitionDrawable whose layer 1 is the loaded image; only the
        // aspect ratio, 0.5625 within 0.01, is compared below, since fitting changes the pixel
        // size but keeps the proportion.
        if (loaded instanceof TransitionDrawable) loaded = ((TransitionDrawable) loaded).getDrawable(1);
        // the server's tutorial_1.png is 360x640; Glide fits it into the page
        assertEquals(360.0 / 640, (double) loaded.getIntrinsicWidth() / loaded.getIntrinsicHeight(), 0.01);
        // PagerAutoSlideTask shows page 1 for a while, then page 0 again; the indicator follows
        waitUntil(() -> pager.getCurrentItem() == 1);
        // After page 1 appears, one real second passes and the looper runs what is due; the page
        // must still be 1, so the slide back does not fire at once.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        // Back on page 0, its indicator is built from indicator_big while page 1's uses
        // indicator_small, checked through the resource each drawable was created from.
        waitUntil(() -> pager.getCurrentItem() == 0 && login.indicatorImages[0].getDrawable() != null
                && shadowOf(login.indicatorImages[0].getDrawable()).getCreatedFromResId() == R.drawable.indicator_big);
        assertEquals(R.drawable.indicator_small, shadowOf(login.indicatorImages[1].getDrawable()).getCreatedFromResId());
        View tutorial = login.findViewById(R.id.viewTutorial);
        View loginPanel = login.findViewById(R.id.containerLogin);
        View signUpPanel = login.findViewById(R.id.containerSignUp);

        // Skip opens the login panel, the sign-up link swaps panels, the login link swaps back,
        // and back press returns to the tutorial instead of closing the screen.
        login.findViewById(R.id.btnSkipLogin).performClick();
        assertEquals(View.GONE, tutorial.getVisibility());
        assertEquals(View.VISIBLE, loginPanel.getVisibility());
        login.findViewById(R.id.tvSignUp).performClick();
        assertEquals(View.GONE, loginPanel.getVisibility());
        assertEquals(View.VISIBLE, signUpPanel.getVisibility());
        login.findViewById(R.id.tvLogin).performClick();
        assertEquals(View.VISIBLE, loginPanel.getVisibility());
        assertEquals(View.GONE, signUpPanel.getVisibility());
        login.onBackPressed();
        assertEquals(View.VISIBLE, tutorial.getVisibility());
        assertEquals(View.GONE, loginPanel.getVisibility());
        // The second skip button goes straight to the sign-up panel.
        login.findViewById(R.id.btnSkipSignup).performClick();
        assertEquals(View.VISIBLE, signUpPanel.getVisibility());
        assertFalse(login.isFinishing());
    }

    @Test
    public void signUpWithTakenNameOffersSuggestionsThenSucceeds() throws Exception {
        // The name is registered here first so the screen's own sign-up with it is refused.
        String taken = TestHost.newUserName("taken");
        TestHost.signUp(taken, "Ravi", "Pawar", "Pune");

        ActivityLogin login = loginScreen();
        fillSignUp(login, taken, "secret", "Asha", "Pawar", "Pune");
        login.findViewById(R.id.btnSignUp).performClick();
        // The chooser is the newest dialog that is not the progress dialog; waiting only for a
        // non-null dialog could stop on the progress dialog itself.
        waitUntil(() -> ShadowDialog.getLatestDialog() != login.progressDialog && ShadowDialog.getLatestDialog() != null);
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertEquals("User name \"" + taken + "\" already taken, please change it or choose from the below list:",
                ((TextView) chooser.findViewById(R.id.tvDialogTitle)).getText().toString());
        ListView names = chooser.findViewById(R.id.listNames);
        String suggestion = (String) names.getAdapter().getItem(0);
        // Picking a suggestion closes the chooser and writes the name into the user-name field, so
        // the next sign-up uses it.
        shadowOf(names).performItemClick(0);
        assertFalse(chooser.isShowing());
        assertEquals(suggestion, ((EditText) login.findViewById(R.id.edNameCustomer)).getText().toString());

        // Without the server, the dialog closes and asks to try later.
        unreachable(() -> login.findViewById(R.id.btnSignUp).performClick(), () -> "Please try later".equals(ShadowToast.getTextOfLatestToast()));
        // The progress dialog must be dismissed on failure too, or it would stay over the screen.
        assertFalse(login.progressDialog.isShowing());

        // The retry with the suggested name succeeds: the screen finishes, the chosen name is
        // stored as login_name, and MainActivity is started next.
        login.findViewById(R.id.btnSignUp).performClick();
        waitUntil(login::isFinishing);
        assertEquals(suggestion, stored("login_name"));
        assertTrue(prefs().isLoggedIn());
        assertNotNull(TestHost.launchNext(MainActivity.class));
    }

    @Test
    public void newUserSignsUpLogsOutAndLogsInAgain() throws Exception {
        String userName = TestHost.newUserName("cycle");
        String id = TestHost.signUp(userName, "Sita", "Jadhav", "Nashik");
        MainActivity main = TestHost.launchNext(MainActivity.class);

        // Logout finishes the main screen and blanks the session: user id and stored user_name
        // become empty strings, not removed keys.
        drawerItem(main, R.id.nav_menu_logout);
        assertTrue(main.isFinishing());
        assertFalse(prefs().isLoggedIn());
        assertEquals("", prefs().getUserId());
        assertEquals("", stored("user_name"));

        // Logging back in restores the id returned by sign-up and a full name made of first and
        // last name.
        logIn(TestHost.launchNext(ActivityLogin.class), userName);
        assertTrue(prefs().isLoggedIn());
        assertEquals(id, prefs().getUserId());
        assertEquals(userName, stored("login_name"));
        assertEquals("Sita Jadhav", prefs().getFullName());
        TestHost.launchNext(MainActivity.class);
    }

    @Test
    public void drawerRateShareAndFeedbackSendTheirIntents() throws Exception {
        TestHost.signUp(TestHost.newUserName("drawer"), "Om", "Shinde", "Pune");
        MainActivity main = TestHost.launchNext(MainActivity.class);
        String pkg = main.getPackageName();

        // Rate opens a market: link to this app's own package.
        drawerItem(main, R.id.nav_menu_rate);
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + pkg, rate.getDataString());

        // Share wraps an ACTION_SEND in a chooser, so the inner intent is read from EXTRA_INTENT;
        // its text ends with the store link to this package.
        drawerItem(main, R.id.nav_menu_share);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + pkg));

        // Feedback uses ACTION_SENDTO with a mailto: address taken from the app's string resource.
        drawerItem(main, R.id.nav_menu_feedback);
        Intent feedback = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, feedback.getAction());
        assertEquals("mailto:" + main.getString(R.string.main_feedback_email), feedback.getDataString());
    }

    @Test
    public void forgotPasswordForAMemberEmailGetsTheServerMessage() throws Exception {
        // sign-up sends no email; adding a member is the app's path that stores one
        TestHost.signUp(TestHost.newUserName("owner"), "Gita", "More", "Pune");
        // The member gets this address, and the forgot-password request below sends the same one,
        // so the server has an account for it.
        String email = TestHost.newUserName("kid") + "@example.org";
        ActivityAddMember add = Robolectric.buildActivity(ActivityAddMember.class).setup().get();
        type(add, R.id.edAddMemberNameFirst, "Kiran");
        type(add, R.id.edAddMemberNameMiddle, "G");
        type(add, R.id.edAddMemberNameLast, "More");
        type(add, R.id.edAddMemberUserName, TestHost.newUserName("kid"));
        type(add, R.id.edAddMemberPassword, "secret");
        type(add, R.id.edAddMemberEmail, email);
        type(add, R.id.edAddMemberCity, "Pune");
        type(add, R.id.edAddMemberCityNative, "Satara");
        ((Spinner) add.findViewById(R.id.spinnerEducation)).setSelection(1);
        ((Spinner) add.findViewById(R.id.spinnerOccupation)).setSelection(1);
        // Both spinners are moved off their initial position 0 before the save button is pressed.
        add.findViewById(R.id.btnDialogYes).performClick();
        // The add screen finishing is taken as the member having been saved.
        waitUntil(add::isFinishing);

        ActivityLogin login = loginScreen();
        // Forgot password is reached from the login panel, so the tutorial is skipped first.
        login.findViewById(R.id.btnSkipLogin).performClick();
        login.findViewById(R.id.tvForgotPassword).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edCommentDialog)).setText(email);
        dialog.findViewById(R.id.btnSubmit).performClick();
        // The dialog closes only after the reply, and the toast carries the server's message with
        // the address in it.
        waitUntil(() -> !dialog.isShowing());
        assertEquals("Password reset link sent to " + email + ".", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inputMistakesAreToldAndNothingIsSent() throws Exception {
        ActivityLogin login = loginScreen();
        login.findViewById(R.id.btnSkipLogin).performClick();
        login.findViewById(R.id.btnLogin).performClick();
        // The expected text keeps the app's exact spacing and punctuation, since assertEquals
        // compares every character.
        assertEquals("Please add username and password  !!! ", ShadowToast.getTextOfLatestToast());

        fillSignUp(login, TestHost.newUserName("bad"), "other", "Asha", "Pawar", "Pune");
        login.findViewById(R.id.btnSignUp).performClick();
        // Checks run in a set order: mismatched passwords are reported first; after the repeat
        // field is retyped, the blank middle name gives the generic message.
        assertEquals("Password does not match.", ShadowToast.getTextOfLatestToast());
        type(login, R.id.edRePassCustomer, "secret");
        type(login, R.id.edMiddleName, "");
        login.findViewById(R.id.btnSignUp).performClick();
        assertEquals("Please enter data.", ShadowToast.getTextOfLatestToast());

        login.findViewById(R.id.tvLogin).performClick();
        login.findViewById(R.id.tvForgotPassword).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An empty email and a malformed one get different messages, and the dialog stays open for
        // correction.
        dialog.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please enter your email id", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.edCommentDialog)).setText("not-an-email");
        dialog.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please enter valid email id", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertNull(login.progressDialog); // neither LoginTask nor registerUser ran
    }
}
