/*
 * Shows the user's relationship notifications in a list, sorted by notificationOrder, with accept
 * and decline confirmation dialogs. onCreate loads them with NotificationsLoadTask when the
 * network is available and shows a connection message otherwise. displayNotifications sorts the
 * shared notifications list, stores its size as the notification count in AppPreferences, and
 * shows either an adapter or an empty message. updateNotificationOnUi hands an accept or decline
 * outcome to OperationResultRunnable on the UI thread. When resultChanged is true, leaving by back
 * returns RESULT_OK to the caller.
 */
package in.norterel.familytree;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cloudfrux.marathafamilytree.R;

import in.norterel.familytree.adapter.NotificationAdapter;
import in.norterel.familytree.b.AppPreferences;
import in.norterel.familytree.b.ContactDetails;
import in.norterel.familytree.util.ResponseParser;
import in.norterel.familytree.util.NetworkUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ActivityNotifications extends android.support.v7.app.AppCompatActivity {
    private Toolbar toolbar;
    ResponseParser parser;
    private android.support.v7.app.ActionBar actionBar;
    /**
     * Holds whichever accept or decline dialog was shown last. Each new dialog replaces it.
     */
    android.support.v7.app.AlertDialog dialog;
    Context context;
    TextView emptyView;
    AppPreferences session;
    ProgressBar progressBar;
    ProgressDialog progressDialog;
    ListView notificationList;
    SwipeRefreshLayout swipeRefresh;
    /**
     * When true, onBackPressed sets RESULT_OK before leaving. When false, the result stays at the
     * default.
     */
    boolean resultChanged = false;

    /**
     * Starts empty in onCreate and is sorted in place. The dialog index values refer to positions
     * in this list.
     */
    ArrayList notifications;
    private NotificationAdapter notificationsAdapter;
    String statusText;

    /**
     * Can be called from any thread, because the work is posted with runOnUiThread.
     * OperationResultRunnable gets the outcome flag and the notification it belongs to.
     */
    void updateNotificationOnUi(ContactDetails notification, boolean result) {
        runOnUiThread(new OperationResultRunnable(this, result, notification));
    }

    /**
     * Always builds a new NotificationAdapter, so any previous adapter's state is dropped. Both
     * the accept and decline listeners are handed to it.
     */
    final void displayNotifications() {
        notifications = sortNotifications();
        if (notifications.size() > 0) {
            notificationsAdapter = new NotificationAdapter(context, notifications, acceptListener, declineListener);
            notificationList.setAdapter(notificationsAdapter);
            notificationList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setText("No notifications.");
            notificationList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Built once with this activity and used by every sort.
     */
    Comparator notificationOrder = new IdComparator(this);

    private View.OnClickListener acceptListener = new ItemTagClickListener(this);

    private View.OnClickListener declineListener = new ItemTagActionClickListener(this);


    /**
     * Sorts the field in place and returns that same list. The count is saved as a string, so
     * three notifications are stored as "3", and an empty list stores "0".
     */
    private ArrayList sortNotifications() {
        Collections.sort(notifications, notificationOrder);
        session.setNotificationCount(String.valueOf(notifications.size()));
        return notifications;
    }

    /**
     * index must be a valid position in notifications. In the message, getRelation() fills the
     * relationship slot and getSenderName() fills the "from" slot.
     */
    public void showAcceptDialog(final int index) {

        View dialogView = getLayoutInflater().inflate(R.layout.dialog_confirm, null);

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context, R.style.MyAlertDialogTheme);
        builder.setView(dialogView);

        TextView tvDialogTitle = (TextView) dialogView.findViewById(R.id.tvDialogTitle);
        tvDialogTitle.setText("Accept");
        TextView tvDialogMessage = (TextView) dialogView.findViewById(R.id.tvDialogMessage);
        // The message reads the list twice at the same index, so index must still be valid when
        // the dialog opens.
        tvDialogMessage.setText("Accept the relationship as " + ((ContactDetails) notifications.get(index)).getRelation() + " from " + ((ContactDetails) notifications.get(index)).getSenderName() + "?");

        Button btnCancel = (Button) dialogView.findViewById(R.id.btnDialogCancel);
        btnCancel.setText("NOT NOW");
        Button btnOk = (Button) dialogView.findViewById(R.id.btnDialogSubmit);
        btnOk.setText("YES");
        btnOk.setOnClickListener(new ItemRequestClickListener(this,index));

        btnCancel.setOnClickListener(new DismissNotificationDialogListener(this));
        dialog = builder.create();
        dialog.show();
    }

    /**
     * Works like showAcceptDialog with decline wording. The YES button gets index, so the click
     * acts on the entry at that position.
     */
    public void showDeclineDialog(final int index) {

        View dialogView = getLayoutInflater().inflate(R.layout.dialog_confirm, null);

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context, R.style.MyAlertDialogTheme);
        builder.setView(dialogView);

        TextView tvDialogTitle = (TextView) dialogView.findViewById(R.id.tvDialogTitle);
        tvDialogTitle.setText("Decline");
        TextView tvDialogMessage = (TextView) dialogView.findViewById(R.id.tvDialogMessage);
        // getRelation() fills the relationship slot and getSenderName() fills the "from" slot, as
        // in the accept message.
        tvDialogMessage.setText("Decline the relationship as " + ((ContactDetails) notifications.get(index)).getRelation() + " from " + ((ContactDetails) notifications.get(index)).getSenderName() + "?");

        Button btnCancel = (Button) dialogView.findViewById(R.id.btnDialogCancel);
        btnCancel.setText("NOT NOW");
        Button btnOk = (Button) dialogView.findViewById(R.id.btnDialogSubmit);
        btnOk.setText("YES");
        btnOk.setOnClickListener(new ItemSecondRequestClickListener(this,index));

        btnCancel.setOnClickListener(new CloseNotificationDialogListener(this));
        dialog = builder.create();
        dialog.show();
    }

    /**
     * Both branches call super.onBackPressed. Only the RESULT_OK signal differs.
     */
    @Override
    public void onBackPressed() {
        if (resultChanged) {
            setResult(RESULT_OK);
            super.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);
        context = this;
        parser = new ResponseParser();
        progressDialog = new ProgressDialog(context);
        // The wait dialog cannot be dismissed by the user. Only code that closes it can remove it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Wait...");
        session = new AppPreferences(context);
        // Initialized here so sortNotifications and the dialogs never see a null list, even before
        // any load finishes.
        notifications = new ArrayList();

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();

        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Notifications");
        actionBar.setHomeAsUpIndicator(R.drawable.ic_action_navigation_arrow_back);
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorWhite));

        toolbar.setNavigationIcon(R.drawable.ic_action_navigation_arrow_back);

        progressBar = (ProgressBar) findViewById(R.id.progressBarMainListing);
        notificationList = (ListView) findViewById(R.id.lvVenues);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        // Pull-to-refresh is handled by RefreshListener, which is given this activity.
        swipeRefresh.setOnRefreshListener(new RefreshListener(this));
        emptyView = (TextView) findViewById(R.id.tvEmptyVenue);

        if (NetworkUtils.isNetworkAvailable(context)) {
            NotificationsLoadTask getNotificationsTask = new NotificationsLoadTask(this);
            // The task is run with an empty argument array.
            getNotificationsTask.execute(new String[0]);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText("Please check internet connection");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
