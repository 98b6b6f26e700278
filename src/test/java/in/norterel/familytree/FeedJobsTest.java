/*
 * Drives the feed and post-detail screens under Robolectric against the server: each test signs up
 * a fresh user, opens the feed tab, and adds posts and comments through the app's own forms.
 * Robolectric only records activity starts and results. Every hand-off between screens is
 * therefore done by hand: launchParcelled builds the next started screen from a parcelled copy of
 * its intent, and addPost and back pass a finished screen's result code and intent to MainActivity
 * with shadowOf(...).receiveResult. Row lookups idle the main looper first so the lists have bound
 * their children.
 */
package in.norterel.familytree;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;


import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import cloudfrux.marathafamilytree.R;
import in.norterel.familytree.fragment.PostListFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The feed and comment jobs against the server. Only these tests add posts. They run in name order, which is
 * the order they stand in here, so browseTheFeed, which finds the feed empty, runs first.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FeedJobsTest extends TestHost {

    @Test
    public void browseTheFeed() throws Exception {
        // This test sorts first by name, so the feed is still empty here; the empty-label checks
        // depend on that order.
        MainActivity main = openFeed("Asha", "Pawar");
        TextView empty = (TextView) feedView(main, R.id.tvEmpty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("No posts.", empty.getText().toString());

        // Passing true makes addPost attach a camera shot, which is why the row below must end up
        // showing a loaded picture.
        addPost(main, "Diwali meet", "At the temple hall", true);
        // The refresh is called on the fragment directly instead of by a swipe; waitForFeed then
        // waits for the progress bar to hide.
        feed(main).onRefresh();
        waitForFeed(main);
        assertEquals(View.GONE, empty.getVisibility());
        // The one post added sits at position 0, and both counts read "0" because nobody has
        // opened it or commented on it yet.
        View row = row(main, 0);
        assertEquals("Asha Pawar", text(row, R.id.tvPostUser));
        assertEquals("Diwali meet", text(row, R.id.tvPostTitle));
        assertEquals("At the temple hall", text(row, R.id.tvPostDescription));
        assertEquals("0", text(row, R.id.tvPostCountComment));
        assertEquals("0", text(row, R.id.tvPostCountView));
        // The row is looked up again inside the lambda on every check, because the list may bind a
        // fresh view while the image loads.
        TestHost.waitUntil(() -> showsLoadedPicture(row(main, 0).findViewById(R.id.ivPostImage)));
    }


    @Test
    public void countTheViewOfAnOpenedPost() throws Exception {
        MainActivity main = openFeed("Bala", "Jadhav");
        addPost(main, "New well", "Dug in the village", false);
        // Tapping the view counter raises the row's count from 0 to 1 and starts the detail
        // screen, which launchParcelled then builds from the recorded intent.
        row(main, 0).findViewById(R.id.ibViewCounter).performClick();
        assertEquals("1", text(row(main, 0), R.id.tvPostCountView));
        ActivityDetailPost detail = launchParcelled(ActivityDetailPost.class);
        assertEquals("New well", text(detail.getWindow().getDecorView(), R.id.tvDetailPageUpdateTitleMain));
        assertEquals("Bala Jadhav", text(detail.getWindow().getDecorView(), R.id.tvDetailPageUpdateTitle));
        assertEquals("Dug in the village", text(detail.getWindow().getDecorView(), R.id.tvDetailPageUpdateDescription));
        // The detail screen shows the same count of 1 that the feed row shows.
        assertEquals("1", text(detail.getWindow().getDecorView(), R.id.tvReplyCounter));
        back(main, detail);
        feed(main).onRefresh();
        waitForFeed(main);
        // After a reload from the server the count is still 1, so the view was stored and not only
        // drawn into the row.
        assertEquals("1", text(row(main, 0), R.id.tvPostCountView));
    }

    @Test
    public void displayCommentsAndTapTheAuthor() throws Exception {
        MainActivity writer = openFeed("Chitra", "More");
        addPost(writer, "Wedding", "Photos soon", false);
        ActivityDetailPost post = openPost(writer, 0);
        addComment(post, "Congratulations!");
        // A second user opens the feed, so the comment count of 1 here comes from the server and
        // not from the writer's screens.
        MainActivity reader = openFeed("Dinesh", "Shinde");
        assertEquals("1", text(row(reader, 0), R.id.tvPostCountComment));
        ActivityDetailPost detail = openPost(reader, 0);
        View comment = commentRow(detail, 0);
        assertEquals("Chitra More", text(comment, R.id.userNameComment));
        assertEquals("Congratulations!", text(comment, R.id.commentDetails));
        assertFalse(text(comment, R.id.commentTime).isEmpty());
        // Nothing checks where these two taps lead; the only check after them is that the
        // empty-comments label stays hidden.
        comment.findViewById(R.id.userNameComment).performClick();
        comment.findViewById(R.id.img).performClick();
        assertEquals(View.GONE, detail.findViewById(R.id.tvDetailPageUpdateComments).getVisibility());
    }

    @Test
    public void enterAComment() throws Exception {
        MainActivity main = openFeed("Esha", "Kale");
        addPost(main, "Reunion", "Next Sunday", false);
        ActivityDetailPost detail = openPost(main, 0);
        // A new post starts with no comments, so the detail screen shows its empty label.
        assertEquals("No Comments.", text(detail.getWindow().getDecorView(), R.id.tvDetailPageUpdateComments));
        addComment(detail, "I will come");
        assertEquals("I will come", text(commentRow(detail, 0), R.id.commentDetails));
        // The detail counter moves to 1 at once; the feed row's count only follows after back
        // hands the detail's result to the feed.
        assertEquals("1", text(detail.getWindow().getDecorView(), R.id.tvCommentsCounter));
        back(main, detail);
        assertEquals("1", text(row(main, 0), R.id.tvPostCountComment));
    }

    @Test
    public void flagAndDeleteOwnComment() throws Exception {
        MainActivity main = openFeed("Farah", "Gaikwad");
        addPost(main, "Library", "Books wanted", false);
        ActivityDetailPost detail = openPost(main, 0);
        addComment(detail, "I have ten");
        addComment(detail, "And a shelf");
        // A row the list reuses for the other comment acts on that comment.
        ListView list = detail.findViewById(R.id.listView1);
        // Records row 0's text before the flag, because that same comment must be the one left
        // afterwards.
        String kept = text(commentRow(detail, 0), R.id.commentDetails);
        // Binding position 1 into row 0's view gives a recycled row; its flag button must act on
        // comment 1, not on the comment that view first showed.
        View reused = list.getAdapter().getView(1, commentRow(detail, 0), list);
        reused.findViewById(R.id.flagBtn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming the dialog removes the flagged comment, so the adapter shrinks from 2 to 1.
        TestHost.waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals(kept, text(commentRow(detail, 0), R.id.commentDetails));
        View flag = commentRow(detail, 0).findViewById(R.id.flagBtn);
        // The remaining comment is the user's own, and its flag button is hidden for it;
        // performClick still fires the listener on a GONE view, which is how the delete
        // confirmation is reached.
        assertEquals(View.GONE, flag.getVisibility());
        flag.performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TextView none = detail.findViewById(R.id.tvDetailPageUpdateComments);
        // Deleting the last comment brings back the "No Comments." label and sets the counter to
        // "0".
        TestHost.waitUntil(() -> none.getVisibility() == View.VISIBLE);
        assertEquals("No Comments.", none.getText().toString());
        assertEquals("0", text(detail.getWindow().getDecorView(), R.id.tvCommentsCounter));
    }

    @Test
    public void imageViewerFromTheFeedAndFromAPost() throws Exception {
        MainActivity main = openFeed("Gita", "Salunkhe");
        addPost(main, "Old house", "Grandfather's", true);
        // Tapping a post's picture in the feed starts the image viewer titled with the post's
        // title.
        row(main, 0).findViewById(R.id.ivPostImage).performClick();
        ActivityImage fromFeed = TestHost.launchNext(ActivityImage.class);
        assertEquals("Old house", fromFeed.getSupportActionBar().getTitle().toString());
        TestHost.waitUntil(() -> showsLoadedPicture(fromFeed.findViewById(R.id.ivImageTouch)));
        ActivityDetailPost detail = openPost(main, 0);
        // The detail screen's backdrop must open the same viewer for the same post.
        detail.findViewById(R.id.backdrop).performClick();
        ActivityImage fromPost = TestHost.launchNext(ActivityImage.class);
        assertEquals("Old house", fromPost.getSupportActionBar().getTitle().toString());
        TestHost.waitUntil(() -> showsLoadedPicture(fromPost.findViewById(R.id.ivImageTouch)));
    }

    @Test
    public void newPostWithAnImageFromTheGallery() throws Exception {
        MainActivity main = openFeed("Hari", "Deshmukh");
        // Unlike addPost, this path picks from the gallery and survives the form being recreated.
        feedView(main, R.id.imageViewID).performClick();
        // The started intent is taken from the application shadow and built into a real activity,
        // since Robolectric only records the start.
        ActivityController<ActivityAddItem> started = Robolectric.buildActivity(ActivityAddItem.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        assertEquals("Add Post", started.get().getSupportActionBar().getTitle().toString());
        started.get().findViewById(R.id.ivAdd).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnGallery).performClick();
        // The gallery choice starts a chooser for result; the test answers it with a PNG it writes
        // into the form's cache dir.
        ShadowActivity.IntentForResult gallery = shadowOf(started.get()).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, gallery.intent.getAction());
        Uri picked = png(new File(started.get().getCacheDir(), "picked.png"));
        shadowOf(started.get()).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        ActivityAddItem form = started.recreate().get();   // the system recreates the form while the crop is open
        // Checks that the recreated form's crop still points at the picked Uri, which fails if the
        // pick was lost on recreation.
        assertEquals(picked, answerCrop(form));
        // The crop must leave the source picture in place, since it belongs to the user and not to
        // the app.
        assertTrue("the user's own picture stays", new File(picked.getPath()).exists());
        TestHost.type(form, R.id.edItemTitle, "Harvest");
        TestHost.type(form, R.id.edItemDescription, "Good rain this year");
        form.findViewById(R.id.btnDialogYes).performClick();
        TestHost.waitUntil(form::isFinishing);
        assertEquals("Post added.", ShadowToast.getTextOfLatestToast());
        // The feed is handed the result code with a null data intent and must still reload.
        shadowOf(main).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), null);
        waitForFeed(main);
        assertEquals("Harvest", text(row(main, 0), R.id.tvPostTitle));
        TestHost.waitUntil(() -> showsLoadedPicture(row(main, 0).findViewById(R.id.ivPostImage)));
    }

    @Test
    public void postAndCommentInputChecks() throws Exception {
        MainActivity main = openFeed("Indu", "Patil");
        ActivityAddItem form = startAddPost(main);
        // With both fields empty, the title check is the one that fires first.
        form.findViewById(R.id.btnDialogYes).performClick();
        assertEquals("Please enter title", ShadowToast.getTextOfLatestToast());
        TestHost.type(form, R.id.edItemTitle, "Fair");
        // A description of spaces only is refused like an empty one.
        TestHost.type(form, R.id.edItemDescription, "   ");
        form.findViewById(R.id.btnDialogYes).performClick();
        assertEquals("Please enter description", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        TestHost.type(form, R.id.edItemDescription, "On Monday");
        // TestHost.unreachable clicks submit and waits for the "Please try later" toast; after
        // that failure the progress dialog must be closed and the form still open so the user can
        // retry.
        TestHost.unreachable(() -> form.findViewById(R.id.btnDialogYes).performClick(), () -> "Please try later".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.progressDialog.isShowing());
        assertFalse(form.isFinishing());

        // The same title and description then succeed through the normal path on a fresh form.
        addPost(main, "Fair", "On Monday", false);
        ActivityDetailPost detail = openPost(main, 0);
        detail.findViewById(R.id.btnAddComment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.edDialogComment)).setText("  ");
        // A comment of spaces only is refused with a toast, and the dialog stays open.
        dialog.findViewById(R.id.btnDialogSubmit).performClick();
        assertEquals("Please enter comment", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
    }

    // ---------------------------------------------------------------- helpers

    private MainActivity openFeed(String first, String last) throws Exception {
        // Each call signs up under a new generated user name, so no two tests share an account.
        TestHost.signUp(TestHost.newUserName("feed"), first, last, "Pune");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tabsMain)).getTabAt(1).select();
        // Tab index 1 is the feed tab; the wait keeps callers from reading the list before it has
        // loaded.
        waitForFeed(main);
        return main;
    }

    /**
     * Finds the feed by type among the attached fragments and throws AssertionError if the feed
     * tab never attached one.
     */
    private static PostListFragment feed(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof PostListFragment) return (PostListFragment) f;
        throw new AssertionError("no feed");
    }

    private static View feedView(MainActivity main, int id) {
        return feed(main).getView().findViewById(id);
    }

    private static void waitForFeed(MainActivity main) throws Exception {
        // The feed's progress bar going GONE is taken as the end of a load, so a load must already
        // be under way when this is called or it passes at once.
        TestHost.waitUntil(() -> feedView(main, R.id.pbarMainListing).getVisibility() == View.GONE);
    }

    private static View row(MainActivity main, int position) {
        // Idling the main looper lets pending list layout run, so getChildAt sees bound rows.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) feedView(main, R.id.deallist3);
        // Children are indexed from the first visible row: with row 3 first visible, position 5 is
        // child 2. An off-screen position yields null.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** The next activity the app started, its intent passed through a Parcel as the system does. */
    private static <T extends Activity> T launchParcelled(Class<T> type) {
        // getNextStartedActivity consumes the recorded start, so each started screen can be
        // launched only once.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // The round trip through a Parcel makes the new screen read only what survives parcelling,
        // as on a device, instead of the same in-memory objects.
        Parcel parcel = Parcel.obtain();
        next.writeToParcel(parcel, 0);
        // Rewinding to 0 is required; otherwise createFromParcel would read from the end of the
        // written data.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return Robolectric.buildActivity(type, copy).setup().get();
    }

    /** Taps the row and opens the post as the system would; waits for its comments. */
    private static ActivityDetailPost openPost(MainActivity main, int position) throws Exception {
        ListView list = (ListView) feedView(main, R.id.deallist3);
        // The row's position also serves as its id for the item click.
        list.performItemClick(row(main, position), position, position);
        ActivityDetailPost detail = launchParcelled(ActivityDetailPost.class);
        // The detail screen uses the same pbarMainListing id for its own progress bar.
        TestHost.waitUntil(() -> detail.findViewById(R.id.pbarMainListing).getVisibility() == View.GONE);
        return detail;
    }

    /** The comment dialog: type, Submit, wait until the list holds the new comment. */
    private static void addComment(ActivityDetailPost detail, String comment) throws Exception {
        ListView list = detail.findViewById(R.id.listView1);
        // Counting first lets the wait tell the new comment apart from the ones already listed.
        int before = list.getAdapter().getCount();
        detail.findViewById(R.id.btnAddComment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.edDialogComment)).setText(comment);
        dialog.findViewById(R.id.btnDialogSubmit).performClick();
        // Waiting for the progress bar too keeps the next step from running during a reload.
        TestHost.waitUntil(() -> list.getAdapter().getCount() > before
                && detail.findViewById(R.id.pbarMainListing).getVisibility() == View.GONE);
    }

    private static View commentRow(ActivityDetailPost detail, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = detail.findViewById(R.id.listView1);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Back on the post: its result goes to the feed as the host hands it on. */
    private static void back(MainActivity main, ActivityDetailPost detail) throws Exception {
        // onBackPressed sets the result and finishes; Robolectric does not deliver it, so the next
        // line hands it to the feed with the detail's own intent as the request.
        detail.onBackPressed();
        shadowOf(main).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        // Idling runs the feed's result handling before callers read its rows.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The feed's add button opens the form. */
    private ActivityAddItem startAddPost(MainActivity main) {
        feedView(main, R.id.imageViewID).performClick();
        return TestHost.launchNext(ActivityAddItem.class);
    }

    /** The form, optionally a camera shot cropped as the host would, then Add; the feed reloads on the result. */
    private void addPost(MainActivity main, String title, String description, boolean cameraShot) throws Exception {
        ActivityAddItem form = startAddPost(main);
        // The form's intent is kept as the request to answer before the form finishes.
        Intent request = form.getIntent();
        if (cameraShot) {
            form.findViewById(R.id.ivAdd).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btnCamera).performClick();
            // The camera is started for result with an EXTRA_OUTPUT Uri; the test writes a PNG at
            // that path and answers RESULT_OK with no data intent.
            ShadowActivity.IntentForResult camera = shadowOf(form).getNextStartedActivityForResult();
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
            Uri shot = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            png(new File(shot.getPath()));
            shadowOf(form).receiveResult(camera.intent, Activity.RESULT_OK, null);
            // The crop must be asked to work on that same shot.
            assertEquals(shot, answerCrop(form));
            TestHost.waitUntil(() -> showsLoadedPicture(form.findViewById(R.id.ivAdd)));
        }
        TestHost.type(form, R.id.edItemTitle, title);
        TestHost.type(form, R.id.edItemDescription, description);
        form.findViewById(R.id.btnDialogYes).performClick();
        // The form finishes only after the post is accepted, and the toast confirms it.
        TestHost.waitUntil(form::isFinishing);
        assertEquals("Post added.", ShadowToast.getTextOfLatestToast());
        // Without this hand-off the feed would never see the result and would not reload.
        shadowOf(main).receiveResult(request, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        waitForFeed(main);
    }
}
