/*
 * Shows one post received as the serialized "data" extra: it fills the header text, the backdrop
 * and profile images and a list of the post's comments. loadComments resets the comment list and
 * adapter, shows the progress bar and starts FetchCommentsTask, and parseResponse hands a JSON
 * response to CommentsLoader on a new thread. The floating button opens a comment dialog whose
 * buttons are wired to listener classes that are given this activity. On back, the caller gets
 * back the index it passed in and the post's comment count.
 */
package in.norterel.familytree;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cloudfrux.marathafamilytree.R;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import in.norterel.familytree.adapter.CommentAdapter;
import in.norterel.familytree.b.AppPreferences;
import in.norterel.familytree.b.Member;
import in.norterel.familytree.b.ProfileDetails;
import in.norterel.familytree.customviews.FullLengthListView;
import in.norterel.familytree.util.Logger;

import java.util.ArrayList;

import org.json.JSONObject;
import in.norterel.familytree.util.ApiUrls;

public class ActivityDetailPost extends android.support.v7.app.AppCompatActivity {

    Context context;
    TextView commentsView, timeView, titleView, mainTitleView, descriptionView;
    private ImageView backdrop;
    /**
     * Both are read from the same "data" extra; post is the one whose comment count onBackPressed
     * reports.
     */
    ProfileDetails post, originalPost;
    CircleImageView profilePic;
    ProgressBar progressBar;
    AppPreferences prefManager;
    Member comment;
    FullLengthListView listView;
    /**
     * Raw list shared with commentAdapter; loadComments replaces both together, so the adapter
     * always wraps the current list instance.
     */
    ArrayList comments;
    CommentAdapter commentAdapter;
    Button commentsCounterButton, addCommentButton;
    Button replyCounterButton;

    EditText commentEdit;
    android.support.v7.app.AlertDialog commentDialog;
    /**
     * List position supplied by the caller through the "index" extra (0 if absent) and returned
     * unchanged in the result intent.
     */
    private int index;


    /**
     * Each endpoint is ApiUrls.server followed by a fixed path, so all four follow whatever server
     * value is configured.
     */
    String addCommentUrl = ApiUrls.server + "/z_familytree/api/add_post_comment";
    String getCommentUrl = ApiUrls.server + "/z_familytree/api/get_post_comment";
    String deleteCommentUrl = ApiUrls.server + "/z_familytree/api/delete_post_comment";
    private String flagCommentUrl = ApiUrls.server + "/z_familytree/api/flag_post_comment";

    /**
     * Both listeners are created once, during field initialization, and are handed to every
     * CommentAdapter that loadComments builds.
     */
    View.OnClickListener addCommentListener = new CommentDeleteClickListener(this);
    View.OnClickListener deleteCommentListener = new TagClickListener(this);

    /**
     * Logs the raw JSON and then parses it on a new background thread, so the parsing never runs
     * on the UI thread.
     */
    void parseResponse(JSONObject response) {
        Logger.log("ParseJson", response.toString());
        new Thread(new CommentsLoader(this, response)).start();
    }

    /**
     * Each call inflates a new dialog and overwrites commentEdit and commentDialog, so the submit
     * and cancel listeners, which hold this activity, reach the dialog that is currently shown.
     */
    final void showCommentDialog() {
        android.support.v7.app.AlertDialog.Builder dialogBuilder = new android.support.v7.app.AlertDialog.Builder(context, R.style.MyAlertDialogTheme);
        LayoutInflater inflater = (this).getLayoutInflater();
        // The root is null because the dialog gives the view its parent when setView is applied.
        View dialogView = inflater.inflate(R.layout.dialog_comment_alert, null);

        commentEdit = (EditText) dialogView.findViewById(R.id.edDialogComment);

        dialogBuilder.setView(dialogView);
        Button cancel = (Button) dialogView.findViewById(R.id.btnDialogCancel);
        cancel.setOnClickListener(new CommentDialogCancelListener(this));
        Button submit = (Button) dialogView.findViewById(R.id.btnDialogSubmit);
        submit.setOnClickListener(new SubmitCommentClickListener(this));
        commentDialog = dialogBuilder.show();
    }


    /**
     * Requires listView, progressBar and commentsView to be assigned already; onCreate calls this
     * only after its findViewById lookups.
     */
    final void loadComments() {
        comments = new ArrayList<>();
        commentAdapter = new CommentAdapter(this, comments, addCommentListener, deleteCommentListener);
        listView.setAdapter(commentAdapter);
        // The spinner shows and the comments label hides until something else changes them back
        // once the fetch has run.
        progressBar.setVisibility(View.VISIBLE);
        commentsView.setVisibility(View.GONE);

        FetchCommentsTask fetchComments = new FetchCommentsTask(this);
        fetchComments.execute();
    }


    @Override
    public void onBackPressed() {
        Intent returnIntent = new Intent();
        // The caller can use index to find which item to update with the new counter.
        returnIntent.putExtra("index", index);
        returnIntent.putExtra("counter", Integer.valueOf(post.getCommentCount()));
        setResult(RESULT_OK, returnIntent);
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_updates);
        context = this;
        prefManager = new AppPreferences(context);

        addCommentButton = (Button) findViewById(R.id.btnAddComment);

        addCommentButton.setOnClickListener(new DetailReloadClickListener(this));

        replyCounterButton = (Button) findViewById(R.id.tvReplyCounter);
        commentsCounterButton = (Button) findViewById(R.id.tvCommentsCounter);

        // A missing or wrong "data" extra leaves post null or fails the cast, and the getViews
        // call below would then throw.
        post = (ProfileDetails) getIntent().getSerializableExtra("data");

        // Appending "" passes a String, so setText shows the value as text instead of treating a
        // number as a resource id.
        replyCounterButton.setText(post.getViews()+ "");
        commentsCounterButton.setText(post.getCommentCount() + "");
        originalPost = (ProfileDetails) getIntent().getSerializableExtra("data");
        index = getIntent().getIntExtra("index", 0);
        profilePic = (CircleImageView) findViewById(R.id.profilePic);
        progressBar = (ProgressBar) findViewById(R.id.pbarMainListing);
        commentsView = (TextView) findViewById(R.id.tvDetailPageUpdateComments);
        timeView = (TextView) findViewById(R.id.tvDetailPageUpdateTime);
        titleView = (TextView) findViewById(R.id.tvDetailPageUpdateTitle);
        mainTitleView = (TextView) findViewById(R.id.tvDetailPageUpdateTitleMain);
        descriptionView = (TextView) findViewById(R.id.tvDetailPageUpdateDescription);
        listView = (FullLengthListView) findViewById(R.id.listView1);
        backdrop = (ImageView) findViewById(R.id.backdrop);
        // Runs after every view it uses has been found; moving it above those lookups would cause
        // a null dereference.
        loadComments();
        profilePic.setOnClickListener(new EmptyClickListener(this));

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fabShare);
        fab.setOnClickListener(new ShowCommentDialogClickListener(this));
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar has been called
        // on the line above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(post.getTitle());
        // Glide shows the layered drawable until the post image loads; the listener object is
        // given this activity.
        Glide.with(backdrop.getContext()).load(post.getPostImage()).placeholder(R.drawable.drawer_bg_layered).listener
                (new SilentImageListener(this)).into(backdrop);
        Glide.with(profilePic.getContext()).load(post.getUserImage()).placeholder(R.drawable.drawer_bg_layered).listener
                (new ImageLoadListener(this)).into(profilePic);
        titleView.setText(post.getUserName());
        descriptionView.setText(post.getDescription());
        mainTitleView.setText(post.getTitle());
        timeView.setText(post.getPostedTime());
        backdrop.setOnClickListener(new OpenImageClickListener(this));


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

}
