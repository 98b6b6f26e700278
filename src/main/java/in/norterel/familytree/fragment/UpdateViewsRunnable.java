/*
 * Settles the post list's screen after a load: it stops the swipe refresh indicator, hides the
 * progress bar and picks one of four states. Offline shows a connection message, a null items list
 * shows an error, a non-empty list refreshes the adapter, and an empty list shows "No posts.".
 */
package in.norterel.familytree.fragment;

import android.view.View;

import in.norterel.familytree.util.NetworkUtils;

class UpdateViewsRunnable implements Runnable {
    final PostListFragment fragment;

    UpdateViewsRunnable(PostListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        this.fragment.swipeRefresh.setRefreshing(false);
        // Connectivity is checked at this moment, so a load that succeeded before the connection
        // dropped still shows the offline message.
        if (NetworkUtils.isNetworkAvailable(this.fragment.activity)) {
            if (this.fragment.items == null)
            {
                this.fragment.progressBar.setVisibility(View.GONE);
                this.fragment.emptyView.setVisibility(View.VISIBLE);
                this.fragment.emptyView.setText("Something went wrong, please try later.");
                return;
            }
            // For example, three parsed posts refresh the adapter and leave emptyView hidden, as
            // FetchFeedTask.onPreExecute set it.
            if (this.fragment.items.size() > 0)
            {
                this.fragment.progressBar.setVisibility(View.GONE);
                this.fragment.swipeRefresh.setRefreshing(false);
                this.fragment.adapter.notifyDataSetChanged();
                return;
            }
            this.fragment.progressBar.setVisibility(View.GONE);
            this.fragment.emptyView.setVisibility(View.VISIBLE);
            this.fragment.emptyView.setText("No posts.");
            return;
        }
        this.fragment.progressBar.setVisibility(View.GONE);
        this.fragment.emptyView.setVisibility(View.VISIBLE);
        this.fragment.emptyView.setText("Please check your internet connection.");
    }
}
