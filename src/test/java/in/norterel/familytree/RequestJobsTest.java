/*
 * Tests relation requests end to end: senders sign up and each asks a target, through the People
 * screen, to be their child; the target then logs in, opens Notifications from the main menu and
 * answers. Two fields carry state between helpers and tests: main, the current main screen, and
 * opened, the for-result start recorded when Notifications opens, which later returns that
 * screen's result to main. rows binds every adapter position afresh, so checks see bound tags and
 * listeners without depending on layout. answerTheRequest runs the shared accept or decline flow
 * and leaves the screen finished with RESULT_OK.
 */
package in.norterel.familytree;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import cloudfrux.marathafamilytree.R;
import in.norterel.familytree.b.AppPreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Relation requests that another user sent through the app, listed, accepted and declined. */
@RunWith(RobolectricTestRunner.class)
public class RequestJobsTest extends TestHost {

    /**
     * Set by logIn or launchNext; cells and openNotifications read it, so one of those must run
     * first.
     */
    private MainActivity main;
    /**
     * Written by openNotifications and read when a test hands the screen's result back to main.
     */
    private ShadowActivity.IntentForResult opened;

    /** The rows a list shows, as its adapter binds them (with their tags and listeners). */
    private static List<View> rows(ListView list) {
        List<View> rows = new ArrayList<>();
        // A null adapter gives an empty list instead of throwing; a null convertView makes each
        // getView build a fresh row.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            rows.add(list.getAdapter().getView(i, null, list));
        }
        return rows;
    }

    /** The cells of a tree grid (a TwoWayGridView, whose one child is the row of cells). */
    private List<View> cells(int gridId) {
        // Only the grid's first child is read, as the row holding every cell; a grid with no
        // children throws NullPointerException.
        ViewGroup row = (ViewGroup) ((ViewGroup) main.findViewById(gridId)).getChildAt(0);
        List<View> cells = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) cells.add(row.getChildAt(i));
        return cells;
    }

    private static List<String> texts(List<View> rows, int id) {
        List<String> texts = new ArrayList<>();
        for (View row : rows) texts.add(((TextView) row.findViewById(id)).getText().toString());
        return texts;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The logged-in user finds targetFirst among People's recommendations and adds them as relationKeys[key]. */
    private static void requestRelation(String targetFirst, int key) throws Exception {
        ActivityNearByPeople people = Robolectric.buildActivity(ActivityNearByPeople.class).setup().get();
        ListView results = people.findViewById(R.id.listSearch);
        // The trailing space matches a whole first name: with target "om1", a member "om12 Kadam"
        // does not contain "om1 ".
        TestHost.waitUntil(() -> texts(rows(results), R.id.tvMemberName).toString().contains(targetFirst + " "));
        for (View row : rows(results)) {
            if (((TextView) row.findViewById(R.id.tvMemberName)).getText().toString().startsWith(targetFirst + " ")) {
                // Every matching row is clicked; generated names keep that to one row.
                row.findViewById(R.id.viewContainerMember).performClick();
            }
        }
        // The member dialog's Add opens the relation picker, which then becomes the latest dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAdd).performClick();
        // Resetting makes the wait below see only the toast from this request.
        ShadowToast.reset();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listNames)).performItemClick(null, key, key);
        TestHost.waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Member added.", ShadowToast.getTextOfLatestToast());
        // Finishing the screen lets the next sender's call build a fresh one.
        people.finish();
    }

    /** Logs in through the login screen's login panel; sets main to the main screen it opens. */
    private void logIn(String userName) throws Exception {
        TestHost.logIn(Robolectric.buildActivity(ActivityLogin.class).setup().get(), userName);
        main = TestHost.launchNext(MainActivity.class);
    }

    /** The main screen's notifications item, once the list has loaded. */
    private ActivityNotifications openNotifications() throws Exception {
        shadowOf(main).clickMenuItem(R.id.menuNotifications);
        // Kept so a test can later return the Notifications result to main as the answer to this
        // same request.
        opened = shadowOf(main).getNextStartedActivityForResult();
        ActivityNotifications screen = TestHost.launchNext(ActivityNotifications.class);
        TestHost.waitUntil(() -> screen.findViewById(R.id.progressBarMainListing).getVisibility() == View.GONE);
        return screen;
    }

    /** Signs target up, then each sender, who asks target to be their child; target logs in and opens the list. */
    private ActivityNotifications requestsTo(String target, String... senders) throws Exception {
        String city = TestHost.newUserName("Town");
        TestHost.signUp(target, target, "Kadam", city);
        for (String sender : senders) {
            TestHost.signUp(sender, sender, "Kadam", city);
            // Key 0 is the child relation, matching the "as child" wording the tests assert.
            requestRelation(target, 0);
        }
        // The target logs in only after every sender has sent a request.
        logIn(target);
        return openNotifications();
    }

    /** Sender's one request to target, answered with the row's button and the dialog's submit: the list empties and the screen hands back RESULT_OK. */
    private ActivityNotifications answerTheRequest(String target, String sender, int button, String verb) throws Exception {
        ActivityNotifications screen = requestsTo(target, sender);
        // button is the row's accept or decline id, and verb is the word the dialog must use for
        // it.
        rows(screen.findViewById(R.id.lvVenues)).get(0).findViewById(button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(verb + " the relationship as child from " + sender + " Kadam?",
                ((TextView) dialog.findViewById(R.id.tvDialogMessage)).getText().toString());
        dialog.findViewById(R.id.btnDialogSubmit).performClick();
        // The list is empty once the one request is answered.
        TestHost.waitUntil(() -> "No notifications.".equals(text(screen, R.id.tvEmptyVenue)));
        assertEquals("Operation successful.", ShadowToast.getTextOfLatestToast());
        screen.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        return screen;
    }

    @Test
    public void listsTheRequestsOthersSentOnPullToRefresh() throws Exception {
        String target = TestHost.newUserName("tara"), first = TestHost.newUserName("om"), second = TestHost.newUserName("jai");
        String city = TestHost.newUserName("Town");
        TestHost.signUp(target, target, "Kadam", city);
        // main must be set here, because openNotifications clicks its menu.
        main = TestHost.launchNext(MainActivity.class);
        ActivityNotifications screen = openNotifications();
        // Before anyone sends a request, the list is empty.
        assertEquals("No notifications.", text(screen, R.id.tvEmptyVenue));

        for (String sender : new String[] {first, second}) {
            TestHost.signUp(sender, sender, "Kadam", city);
            requestRelation(target, 0);
        }
        logIn(target);
        SwipeRefreshLayout swipe = screen.findViewById(R.id.swipe_refresh_layout);
        // The listener is private with no getter, so reflection calls the same callback a swipe
        // would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Setting refreshing first means the wait on !isRefreshing only passes once the refresh
        // has ended.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        ListView list = screen.findViewById(R.id.lvVenues);
        TestHost.waitUntil(() -> list.getVisibility() == View.VISIBLE && !swipe.isRefreshing());

        assertEquals(View.GONE, screen.findViewById(R.id.tvEmptyVenue).getVisibility());
        // Requests are listed in the order they were sent.
        assertEquals(List.of(first + " Kadam", second + " Kadam"), texts(rows(list), R.id.tvWasteVehicle));
        assertEquals(List.of("added you as child", "added you as child"), texts(rows(list), R.id.tvWasteCount));
        // AppPreferences holds the count as a string, here "2" for the two requests.
        assertEquals("2", new AppPreferences(screen).getNotificationCount());
    }

    @Test
    public void acceptMakesTheRelationInBothTrees() throws Exception {
        String target = TestHost.newUserName("tara"), sender = TestHost.newUserName("om");
        ActivityNotifications screen = answerTheRequest(target, sender, R.id.btnWasteComment, "Accept");
        // Handing the result to main makes it reload the target's tree.
        shadowOf(main).receiveResult(opened.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // The target's tree now has the sender as parent, and the sender's tree the target as child.
        TestHost.waitUntil(() -> texts(cells(R.id.gridParents), R.id.tvMemberAge).equals(List.of(sender)));
        // Opening the sender's cell and choosing Show Tree switches the main tree to the sender's.
        cells(R.id.gridParents).get(0).findViewById(R.id.viewContainerMember).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnShowTree).performClick();
        TestHost.waitUntil(() -> texts(cells(R.id.gridChildren), R.id.tvMemberAge).equals(List.of(target)));
        // tvMaster names whose tree is shown, now the sender's.
        assertEquals(sender, text(main, R.id.tvMaster));
    }

    @Test
    public void notNowKeepsTheRequest() throws Exception {
        ActivityNotifications screen = requestsTo(TestHost.newUserName("tara"), TestHost.newUserName("om"));
        ListView list = screen.findViewById(R.id.lvVenues);
        rows(list).get(0).findViewById(R.id.btnWasteComment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancel closes the dialog without answering, so the one row stays and the screen ends
        // with RESULT_CANCELED.
        dialog.findViewById(R.id.btnDialogCancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, list.getAdapter().getCount());
        screen.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }

    @Test
    public void declineRemovesTheRequestWithoutARelation() throws Exception {
        String target = TestHost.newUserName("tara"), sender = TestHost.newUserName("om");
        answerTheRequest(target, sender, R.id.btnWasteCommentShow, "Decline");
        // No relation was made: the sender may ask again (the server refuses "Already related.").
        logIn(sender);
        // requestRelation asserts "Member added.", so this fails if a relation was left behind.
        requestRelation(target, 0);
    }
}
