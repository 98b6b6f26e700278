/*
 * Drives the main screen's family tree against the local server. Each test signs up a fresh user,
 * opens MainActivity and waits until the tree is shown and the progress bar is gone before reading
 * the four relation grids. Adds and edits go through ActivityAddMember; its result intent is
 * handed back to the main screen by hand under the request that started it. Dialogs are read
 * through ShadowDialog and toasts through ShadowToast. Offline cases set the active network
 * through the shadowed ConnectivityManager.
 */
package in.norterel.familytree;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cloudfrux.marathafamilytree.R;
import in.norterel.familytree.b.FamilyDetails;
import in.norterel.familytree.customviews.TwoWayGridView;
import in.norterel.familytree.fragment.ExploreFragment;
import in.norterel.familytree.fragment.HomeFragment;
import in.norterel.familytree.fragment.PostListFragment;

import static in.norterel.familytree.TestHost.newUserName;
import static in.norterel.familytree.TestHost.signUp;
import static in.norterel.familytree.TestHost.type;
import static in.norterel.familytree.TestHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The family-tree jobs of the main screen against stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class TreeJobsTest extends TestHost {
    /**
     * Positions in the relation spinner; GRIDS lists each relation's grid in the same order, so
     * GRIDS[CHILD] is the children's grid. SIBLING is also the row picked in the add dialog's
     * relation list.
     */
    private static final int CHILD = 0, SIBLING = 1, PARENT = 2, SPOUSE = 3;
    private static final int[] GRIDS = {R.id.gridChildren, R.id.gridSiblings, R.id.gridParents, R.id.gridMates};
    /** Last name of the members a test adds. */
    private String family = "Patil";

    /**
     * Every call builds a new MainActivity, so a test can open another screen that fetches the
     * tree again while an older one keeps what it showed.
     */
    private MainActivity openMain() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForTree(main);
        return main;
    }

    private void waitForTree(MainActivity main) throws Exception {
        // Waiting on both means a reload that is still running is not taken for a finished one.
        waitUntil(() -> main.findViewById(R.id.viewMain).getVisibility() == View.VISIBLE
                && main.progressBar.getVisibility() == View.GONE);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private String master(MainActivity main) {
        return text(main.findViewById(R.id.tvMaster));
    }

    /** The cells of a tree grid (a TwoWayGridView holding one row). */
    private List<View> cells(Activity main, int grid) {
        // The grid's first child is its single row and the row's children are the member cells;
        // the empty-grid checks rely on that row still being there with no cells.
        ViewGroup row = (ViewGroup) ((ViewGroup) main.findViewById(grid)).getChildAt(0);
        List<View> cells = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) cells.add(row.getChildAt(i));
        return cells;
    }

    private List<String> names(Activity main, int grid) {
        List<String> names = new ArrayList<>();
        // The tests compare first names with the text of each cell's tvMemberAge view.
        for (View cell : cells(main, grid)) names.add(text(cell.findViewById(R.id.tvMemberAge)));
        return names;
    }

    private static FamilyDetails member(Activity main, int grid) {
        // Reads only the adapter's first item, so it suits grids holding one member.
        return (FamilyDetails) ((TwoWayGridView) main.findViewById(grid)).getAdapter().getItem(0);
    }

    private Dialog tapCell(Activity main, int grid) {
        // Clicks the first cell's container and takes the most recent dialog as the one it opened.
        cells(main, grid).get(0).findViewById(R.id.viewContainerMember).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private Dialog tapMaster(MainActivity main) {
        main.findViewById(R.id.viewContainerMemberMaster).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the row or cell of an adapter view showing the member with this first name. */
    private void tapRow(AdapterView<?> list, String first) {
        Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (((FamilyDetails) adapter.getItem(i)).getFirstName().equals(first)) {
                // Asks the adapter for a fresh view at the matching position instead of an
                // on-screen child, so the row is found even if the list has not laid it out; the
                // listener getView attaches fires on that view.
                adapter.getView(i, null, list).findViewById(R.id.viewContainerMember).performClick();
                return;
            }
        }
        throw new AssertionError(first + " not listed");
    }

    private IntentForResult startAdd(MainActivity main) {
        // The add menu item starts the form for a result; the started intent is kept so the result
        // can be sent back under it.
        shadowOf(main).clickMenuItem(R.id.menuAdd);
        return shadowOf(main).getNextStartedActivityForResult();
    }

    private ActivityAddMember open(IntentForResult started) {
        return Robolectric.buildActivity(ActivityAddMember.class, started.intent).setup().get();
    }

    private void fillForm(ActivityAddMember add, String first, int relation) {
        type(add, R.id.edAddMemberNameFirst, first);
        type(add, R.id.edAddMemberNameMiddle, "M");
        type(add, R.id.edAddMemberNameLast, family);
        // Each member gets its own user name from newUserName.
        type(add, R.id.edAddMemberUserName, newUserName("m"));
        type(add, R.id.edAddMemberPassword, "pw");
        // The number is "98200" followed by the first name's length, so "Kid" gets 982003 and
        // "Wife" 982004, which the dial checks expect.
        type(add, R.id.edAddMemberNumber, "98200" + first.length());
        type(add, R.id.edAddMemberCity, "Pune");
        type(add, R.id.edAddMemberCityNative, "Satara");
        ((Spinner) add.findViewById(R.id.spinnerEducation)).setSelection(1);
        ((Spinner) add.findViewById(R.id.spinnerOccupation)).setSelection(1);
        ((Spinner) add.findViewById(R.id.spinnerRelation)).setSelection(relation);
    }

    /** Presses Add/Update, waits for the screen to close and hands its result back to the main screen. */
    private void submit(MainActivity main, IntentForResult started, ActivityAddMember add) throws Exception {
        add.findViewById(R.id.btnDialogYes).performClick();
        waitUntil(add::isFinishing);
        // RESULT_OK is checked before the result is passed on, so a failed save fails here and not
        // later as a stale tree.
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // The two activities are not linked by the framework here, so the form's result is
        // delivered to the main screen under the original request intent.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        waitForTree(main);
    }

    private void addMember(MainActivity main, String first, int relation) throws Exception {
        IntentForResult started = startAdd(main);
        ActivityAddMember add = open(started);
        fillForm(add, first, relation);
        submit(main, started, add);
    }

    private void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A disconnected Wi-Fi network as the active one makes the app see no connection.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
    }

    private void goOnline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void badgeCountsTheRequestsAnotherUserSent() throws Exception {
        // The target's user name also serves as its last name and city, making both unique so
        // these two users match only each other.
        String target = newUserName("badge");
        signUp(target, "Tara", target, target);
        // The sender shares last name and city, so the target heads the sender's recommendations.
        signUp(newUserName("sender"), "Sam", target, target);
        // The people screen runs as the sender, the user signed up last.
        ActivityNearByPeople people = Robolectric.buildActivity(ActivityNearByPeople.class).setup().get();
        ListView list = people.findViewById(R.id.listSearch);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        tapRow(list, "Tara");
        // Add opens a second dialog listing relations, where the SIBLING row is clicked with a
        // null view because only the position is needed.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAdd).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listNames)).performItemClick(null, SIBLING, 0);
        // The app's confirmation toast marks the request as sent.
        waitUntil(() -> "Member added.".equals(ShadowToast.getTextOfLatestToast()));

        // Logging in as the target replaces the sender's session before the main screen opens.
        logIn(Robolectric.buildActivity(ActivityLogin.class).setup().get(), target);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each round also advances the main looper one second of clock time, so delayed posts that
        // update the icon get to run.
        waitUntil(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // The icon gains a second layer once a badge is drawn; the count is checked in that
            // layer and in the session.
            return main.notificationIcon != null && main.notificationIcon.getNumberOfLayers() > 1 && "1".equals(badge(main));
        });
        assertEquals("1", main.session.getNotificationCount());
    }

    /** The count the notifications icon's badge layer draws. */
    private static String badge(MainActivity main) throws Exception {
        // The badge layer keeps its text in a private field named count, read through reflection.
        Drawable layer = main.notificationIcon.getDrawable(1);
        Field count = layer.getClass().getDeclaredField("count");
        count.setAccessible(true);
        return (String) count.get(layer);
    }

    @Test
    public void mainScreenHasTheThreeTabs() throws Exception {
        signUp(newUserName("tabs"), "Tina", "Tabs", "Pune");
        MainActivity main = openMain();
        ViewPager pager = main.findViewById(R.id.pagerMain);
        List<Class<?>> pages = new ArrayList<>();
        // Only the fragment classes are compared, in page order.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) pages.add(((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getClass());
        assertEquals(List.of(HomeFragment.class, PostListFragment.class, ExploreFragment.class), pages);
        // Changing page also sets the activity title, checked for the last and the first tab.
        pager.setCurrentItem(2);
        assertEquals(main.getString(R.string.main_tab_explore), main.getTitle().toString());
        pager.setCurrentItem(0);
        assertEquals(main.getString(R.string.main_tab_home), main.getTitle().toString());
    }

    @Test
    public void ownTreeShowsTheFourGridsCachedAndEachMemberDialogCalls() throws Exception {
        signUp(newUserName("tree"), "Ravi", "Patil", "Pune");
        MainActivity main = openMain();
        assertEquals("Ravi", master(main));
        String[] first = {"Kid", "Bro", "Dad", "Wife"};
        // The loop index is both relation and grid index, so Kid is a child, Bro a sibling, Dad a
        // parent and Wife a spouse.
        for (int i = 0; i < 4; i++) addMember(main, first[i], i);

        // A second screen fetches the tree again, showing the members were stored and not only
        // drawn on the first screen.
        MainActivity again = openMain();
        for (int i = 0; i < 4; i++) assertEquals(List.of(first[i]), names(again, GRIDS[i]));
        // The member dialog from the master view and from each grid.
        Dialog me = tapMaster(again);
        // The master's dialog labels its tree button Edit and hides Delete, while each grid
        // member's dialog shows Delete.
        assertEquals("Ravi M Patil", text(me.findViewById(R.id.tvName)));
        assertEquals("Edit", text(me.findViewById(R.id.btnShowTree)));
        assertEquals(View.GONE, me.findViewById(R.id.btnDelete).getVisibility());
        for (int i = 0; i < 4; i++) {
            Dialog dialog = tapCell(again, GRIDS[i]);
            assertEquals(first[i] + " M Patil", text(dialog.findViewById(R.id.tvName)));
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.btnDelete).getVisibility());
        }
        // Call dials the member's number.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnShowCall).performClick();
        // The latest dialog is the one from the last loop round, Wife's, so the number ends in 4.
        Intent dial = shadowOf(again).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:982004", dial.getDataString());

        // Offline, the tree comes from the cache the fetch stored.
        goOffline();
        // Built after going offline, so its tree must come from what the earlier screens cached;
        // only viewMain is awaited here.
        MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> offline.findViewById(R.id.viewMain).getVisibility() == View.VISIBLE);
        for (int i = 0; i < 4; i++) assertEquals(List.of(first[i]), names(offline, GRIDS[i]));
    }

    @Test
    public void treeSwitchesFromDialogProfileAndExploreAndHomeReloads() throws Exception {
        // A unique last name, also used as the city, keeps this test's people search to its own
        // family.
        family = newUserName("fam");
        signUp(newUserName("sw"), "Ravi", family, family);
        MainActivity main = openMain();
        addMember(main, "Kid", CHILD);
        addMember(main, "Wife", SPOUSE);

        // Show-tree in Kid's dialog makes Kid the master, so Ravi then appears among Kid's
        // parents; the home menu item brings back the signed-in user's tree.
        tapCell(main, R.id.gridChildren).findViewById(R.id.btnShowTree).performClick();
        waitForTree(main);
        assertEquals("Kid", master(main));
        assertEquals(List.of("Ravi"), names(main, R.id.gridParents));
        shadowOf(main).clickMenuItem(R.id.menuHome);
        waitForTree(main);
        assertEquals("Ravi", master(main));

        // The profile page is started for a result; choosing Wife there and then show-tree
        // finishes it with the result that switches the main screen.
        tapMaster(main).findViewById(R.id.btnShowProfile).performClick();
        IntentForResult profileStart = shadowOf(main).getNextStartedActivityForResult();
        ProfilePage profile = Robolectric.buildActivity(ProfilePage.class, profileStart.intent).setup().get();
        waitUntil(() -> profile.findViewById(R.id.gridSiblingsProfile).getVisibility() == View.VISIBLE);
        tapRow((AdapterView<?>) profile.findViewById(R.id.gridSiblingsProfile), "Wife");
        ShadowDialog.getLatestDialog().findViewById(R.id.btnShowTree).performClick();
        // The profile's own result code and intent are forwarded unchanged.
        shadowOf(main).receiveResult(profileStart.intent, shadowOf(profile).getResultCode(), shadowOf(profile).getResultIntent());
        waitForTree(main);
        assertEquals("Wife", master(main));

        ViewPager pager = main.findViewById(R.id.pagerMain);
        // Page 2 is the Explore tab, which holds the people button.
        pager.setCurrentItem(2);
        main.findViewById(R.id.btnPeople).performClick();
        IntentForResult peopleStart = shadowOf(main).getNextStartedActivityForResult();
        ActivityNearByPeople people = Robolectric.buildActivity(ActivityNearByPeople.class, peopleStart.intent).setup().get();
        ListView list = people.findViewById(R.id.listSearch);
        // More than one row is awaited, so the results go beyond a single entry.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        tapRow(list, "Kid");
        ShadowDialog.getLatestDialog().findViewById(R.id.btnShowTree).performClick();
        shadowOf(main).receiveResult(peopleStart.intent, shadowOf(people).getResultCode(), shadowOf(people).getResultIntent());
        waitForTree(main);
        assertEquals("Kid", master(main));
        // Choosing a tree from Explore also returns the pager to the home page.
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void profilePageListsRelativesAndItsDialogCallsAndOpens() throws Exception {
        signUp(newUserName("prof"), "Ravi", "Patil", "Pune");
        MainActivity main = openMain();
        addMember(main, "Kid", CHILD);
        addMember(main, "Wife", SPOUSE);

        tapMaster(main).findViewById(R.id.btnShowProfile).performClick();
        ProfilePage profile = Robolectric.buildActivity(ProfilePage.class, shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        AdapterView<?> grid = profile.findViewById(R.id.gridSiblingsProfile);
        waitUntil(() -> grid.getVisibility() == View.VISIBLE);
        // Kid and Wife are the only relatives added, so the grid holds exactly two.
        assertEquals(2, grid.getAdapter().getCount());
        tapRow(grid, "Kid");
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnShowCall).performClick();
        // "Kid" has three letters, so its number from fillForm ends in 3.
        assertEquals("tel:982003", shadowOf(profile).getNextStartedActivity().getDataString());
        dialog.findViewById(R.id.btnShowProfile).performClick();
        // The nested profile is started plainly, not for a result, and carries the tapped member
        // as the serializable extra "data".
        Intent nested = shadowOf(profile).getNextStartedActivity();
        assertEquals(ProfilePage.class.getName(), nested.getComponent().getClassName());
        assertEquals("Kid", ((FamilyDetails) nested.getSerializableExtra("data")).getFirstName());
        // Its "select" is in treeSwitchesFromDialogProfileAndExploreAndHomeReloads.
    }

    @Test
    public void addWithGalleryPhotoThenEditWithCameraPhotoThenDelete() throws Exception {
        signUp(newUserName("aed"), "Ravi", "Patil", "Pune");
        MainActivity main = openMain();

        // Add a sibling with a gallery photo, cropped while the system recreates the form.
        IntentForResult started = startAdd(main);
        // The controller is kept, unlike in open, so the form can be recreated mid-flow.
        ActivityController<ActivityAddMember> form = Robolectric.buildActivity(ActivityAddMember.class, started.intent).setup();
        fillForm(form.get(), "Bro", SIBLING);
        form.get().findViewById(R.id.ivAdd).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnGallery).performClick();
        IntentForResult gallery = shadowOf(form.get()).getNextStartedActivityForResult();
        File picked = new File(form.get().getCacheDir(), "picked.png");
        // The gallery reply carries the picked file's Uri as its data.
        shadowOf(form.get()).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(png(picked)));
        // Recreating after the gallery result and before the crop answer checks that the pending
        // crop and the typed fields survive recreation; the new instance is used from here on.
        ActivityAddMember add = form.recreate().get();
        answerCrop(add);
        // Glide loads the cropped picture on real threads, so this waits until the view shows it.
        waitUntil(() -> showsLoadedPicture(add.findViewById(R.id.ivAdd)));
        assertTrue("the user's own picture stays", picked.exists());
        submit(main, started, add);
        assertEquals(List.of("Bro"), names(main, R.id.gridSiblings));
        String firstImage = member(main, R.id.gridSiblings).getImage();
        // Once saved, the member's image is an http address on the server.
        assertTrue(firstImage, firstImage.startsWith("http"));

        // Edit it with a camera photo; "same address" off again restores the member's own places.
        tapCell(main, R.id.gridSiblings).findViewById(R.id.btnEdit).performClick();
        started = shadowOf(main).getNextStartedActivityForResult();
        ActivityAddMember edit = open(started);
        // Edit in a grid member's dialog opens the same form, titled Edit Member and filled with
        // that member's data.
        assertEquals("Edit Member", edit.getSupportActionBar().getTitle().toString());
        assertEquals("Bro", text(edit.findViewById(R.id.edAddMemberNameFirst)));
        CheckBox same = edit.findViewById(R.id.chkAddress);
        // Checking and then unchecking same address must bring back the member's own city and
        // native city, Pune and Satara from fillForm.
        same.setChecked(true);
        same.setChecked(false);
        assertEquals("Pune", text(edit.findViewById(R.id.edAddMemberCity)));
        assertEquals("Satara", text(edit.findViewById(R.id.edAddMemberCityNative)));
        type(edit, R.id.edAddMemberNameFirst, "Brother");
        edit.findViewById(R.id.ivAdd).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCamera).performClick();
        IntentForResult camera = shadowOf(edit).getNextStartedActivityForResult();
        // The camera writes to the EXTRA_OUTPUT Uri the app supplied and returns no data, so the
        // PNG goes there and the result carries a null intent.
        png(new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(edit).receiveResult(camera.intent, Activity.RESULT_OK, null);
        answerCrop(edit);
        submit(main, started, edit);
        assertEquals(List.of("Brother"), names(main, R.id.gridSiblings));
        // The new upload gives the member a different image address.
        assertNotEquals(firstImage, member(main, R.id.gridSiblings).getImage());

        // The delete confirmation's NO keeps it.
        tapCell(main, R.id.gridSiblings).findViewById(R.id.btnDelete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The confirmation names the member by first and last name.
        assertEquals("Want to delete Brother Patil?", text(confirm.findViewById(android.R.id.message)));
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(confirm.isShowing());
        assertEquals(List.of("Brother"), names(main, R.id.gridSiblings));

        // YES deletes the sibling, from the grid and on the server.
        MainActivity stale = openMain();
        tapCell(main, R.id.gridSiblings).findViewById(R.id.btnDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "Member deleted.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of(), names(main, R.id.gridSiblings));
        // Reloading from the server shows the delete was stored there too.
        shadowOf(main).clickMenuItem(R.id.menuHome);
        waitForTree(main);
        assertEquals(List.of(), names(main, R.id.gridSiblings));
        // A screen still showing it gets the server's refusal and its tree back.
        tapCell(stale, R.id.gridSiblings).findViewById(R.id.btnDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The server refuses the stale delete; the screen then hides its progress bar and shows
        // its tree again.
        waitUntil(() -> "Member not found.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, stale.findViewById(R.id.pBar).getVisibility());
        assertEquals(View.VISIBLE, stale.findViewById(R.id.viewMain).getVisibility());
    }

    @Test
    public void editOwnProfileRenamesTheDrawerHeader() throws Exception {
        signUp(newUserName("own"), "Ravi", "Patil", "Pune");
        MainActivity main = openMain();
        // The drawer header shows first and last name and must follow edits to the user's own
        // profile.
        View navName = main.findViewById(R.id.nav_view).findViewById(R.id.tvNavName);
        assertEquals("Ravi Patil", text(navName));
        // On the master's dialog the tree button reads Edit and opens the form as Edit Profile.
        tapMaster(main).findViewById(R.id.btnShowTree).performClick();
        IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        ActivityAddMember edit = open(started);
        assertEquals("Edit Profile", edit.getSupportActionBar().getTitle().toString());
        type(edit, R.id.edAddMemberNameFirst, "Raghav");
        submit(main, started, edit);
        assertEquals("Raghav", master(main));
        assertEquals("Raghav Patil", text(navName));
    }

    @Test
    public void addMemberFormChecksEachFieldInTurn() throws Exception {
        signUp(newUserName("form"), "Ravi", "Patil", "Pune");
        ActivityAddMember add = open(startAdd(openMain()));
        View addButton = add.findViewById(R.id.btnDialogYes);
        // Each row holds the toast expected while that field is still empty, the field's id, and
        // the value to fill; null means a spinner set to position 1. The order must match the
        // form's check order, because only the first failing check shows a toast.
        Object[][] steps = {
                {"Please enter first name", R.id.edAddMemberNameFirst, "A"},
                {"Please enter middle name", R.id.edAddMemberNameMiddle, "B"},
                {"Please enter last name", R.id.edAddMemberNameLast, "C"},
                {"Please enter user name", R.id.edAddMemberUserName, "u"},
                {"Please enter password", R.id.edAddMemberPassword, "pw"},
                {"Please enter city.", R.id.edAddMemberCity, "Pune"},
                {"Please enter native city.", R.id.edAddMemberCityNative, "Satara"},
                {"Please choose education.", R.id.spinnerEducation, null},
                {"Please choose occupation.", R.id.spinnerOccupation, null}};
        for (Object[] step : steps) {
            ShadowToast.reset();
            addButton.performClick();
            // Exactly one toast per click shows the form reports only the first missing field.
            assertEquals(1, ShadowToast.shownToastCount());
            assertEquals(step[0], ShadowToast.getTextOfLatestToast());
            if (step[2] == null) ((Spinner) add.findViewById((Integer) step[1])).setSelection(1);
            else type(add, (Integer) step[1], (String) step[2]);
        }
        // With every field filled, the save is tried against a dead port and must end with the
        // retry toast and the progress dialog closed.
        unreachable(addButton::performClick, () -> "Please try later".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.progressDialog.isShowing());
        // Offline, the form must refuse before any request is made and stay open.
        goOffline();
        ShadowToast.reset();
        addButton.performClick();
        assertEquals("Please check internet connection", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }

    @Test
    public void offlineStartAsksForAConnection() throws Exception {
        signUp(newUserName("off"), "Ravi", "Patil", "Pune");
        goOffline();
        // Opened with no connection, the screen shows the empty message instead of the tree.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> main.findViewById(R.id.tvEmpty).getVisibility() == View.VISIBLE);
        assertEquals("Please check internet connection.", text(main.findViewById(R.id.tvEmpty)));
        assertEquals(View.GONE, main.findViewById(R.id.viewMain).getVisibility());
        // Back online, the fetched tree replaces the message; offline again, so does the cached one.
        goOnline();
        // The home menu item reloads the tree, so it follows each change of connection.
        shadowOf(main).clickMenuItem(R.id.menuHome);
        waitForTree(main);
        assertEquals(View.GONE, main.findViewById(R.id.tvEmpty).getVisibility());
        goOffline();
        shadowOf(main).clickMenuItem(R.id.menuHome);
        // This second offline reload is served from the tree just fetched, so the message stays
        // hidden.
        waitForTree(main);
        assertEquals(View.GONE, main.findViewById(R.id.tvEmpty).getVisibility());
    }
}
