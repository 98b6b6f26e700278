/*
 * Loads the signed-in user's notifications by GET and parses them with
 * activity.parser.parseNotifications in the background. On success the list is stored in
 * activity.notifications and displayNotifications runs; otherwise "Please try later." is shown.
 * RefreshListener and OperationResultRunnable both start this task, and it ignores its params.
 */
package in.norterel.familytree;

import android.os.AsyncTask;
import android.view.View;

import in.norterel.familytree.util.ApiUrls;
import in.norterel.familytree.util.Logger;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

class NotificationsLoadTask extends AsyncTask<String, Void, ArrayList> {
    final ActivityNotifications activity;

    NotificationsLoadTask(ActivityNotifications activity) {
        this.activity = activity;
    }

    protected ArrayList fetchNotifications(String... params) {

        try {

            HttpClient httpclient = new DefaultHttpClient();
            // The user id is appended directly to the base URL.
            String url = ApiUrls.userNotificationUrl + activity.session.getUserId();

            Logger.log("URL", url + "");
            HttpGet httpGet = new HttpGet(url);

            HttpResponse response = httpclient.execute(httpGet);

            String result = EntityUtils.toString(response.getEntity());
            Logger.log("Respnse", result + "");

            if (result != null) {
                return activity.parser.parseNotifications(result);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // null covers network errors and parse failures alike.
        return null;
    }

    /**
     * Both loading indicators are cleared first, so the spinner stops whether or not the load came
     * from pull-to-refresh.
     */
    protected void showNotifications(ArrayList results) {
        try {
            activity.progressBar.setVisibility(View.GONE);
            activity.swipeRefresh.setRefreshing(false);
            if (results != null) {
                // This replaces the list that the row listeners and runnables index by position.
                activity.notifications = results;
                activity.displayNotifications();
            } else {
                activity.notificationList.setVisibility(View.GONE);
                activity.emptyView.setText("Please try later.");
                activity.emptyView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // An exception while displaying falls back to the same empty-state message as a null
            // result.
            e.printStackTrace();
            activity.notificationList.setVisibility(View.GONE);
            activity.emptyView.setText("Please try later.");
            activity.emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected ArrayList doInBackground(String... params) {
        return fetchNotifications(params);
    }

    @Override
    protected void onPostExecute(ArrayList result) {
        showNotifications(result);

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // show the progress bar only when the swipe refresh is not already showing progress
        if (!activity.swipeRefresh.isRefreshing()) {
            activity.progressBar.setVisibility(View.VISIBLE);
        }
        // Old rows and old messages stay hidden while the load runs.
        activity.notificationList.setVisibility(View.GONE);
        activity.emptyView.setVisibility(View.GONE);
    }


}
