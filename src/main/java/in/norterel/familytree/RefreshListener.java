/*
 * Pull-to-refresh handler for notifications that starts NotificationsLoadTask when a network is
 * available. Offline, it stops the refresh spinner itself, since no task will, and shows a
 * connection message in the empty view.
 */
package in.norterel.familytree;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import in.norterel.familytree.util.NetworkUtils;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ActivityNotifications activity;

    RefreshListener(ActivityNotifications activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        if (NetworkUtils.isNetworkAvailable(activity.context)) {
            NotificationsLoadTask task = new NotificationsLoadTask(activity);
            task.execute();
        } else {
            activity.swipeRefresh.setRefreshing(false);
            activity.emptyView.setVisibility(View.VISIBLE);
            activity.emptyView.setText("Please check internet connection");
        }
    }
}
