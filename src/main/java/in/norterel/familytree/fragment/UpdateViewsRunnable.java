package in.norterel.familytree.fragment;

import android.view.View;

import in.norterel.familytree.util.NetworkUtils;

/**
 * Picks the final screen state once loading ends. The offline message wins even when posts are
 * loaded.
 */
class UpdateViewsRunnable implements Runnable {
    final PostListFragment activity;

    UpdateViewsRunnable(PostListFragment fragment) {
        this.activity = fragment;
    }

    @Override
    public void run()
    {
        this.activity.swipeRefresh.setRefreshing(false);
        if (NetworkUtils.isNetworkAvailable(this.activity.activity)) {
            // A null list shows the error text, an empty list "No posts.", and any posts refresh
            // the adapter.
            if (this.activity.items == null)
            {
                this.activity.progressBar.setVisibility(View.GONE);
                this.activity.emptyView.setVisibility(View.VISIBLE);
                this.activity.emptyView.setText("Something went wrong, please try later.");
                return;
            }
            if (this.activity.items.size() > 0)
            {
                this.activity.progressBar.setVisibility(View.GONE);
                this.activity.swipeRefresh.setRefreshing(false);
                this.activity.adapter.notifyDataSetChanged();
                return;
            }
            this.activity.progressBar.setVisibility(View.GONE);
            this.activity.emptyView.setVisibility(View.VISIBLE);
            this.activity.emptyView.setText("No posts.");
            return;
        }
        this.activity.progressBar.setVisibility(View.GONE);
        this.activity.emptyView.setVisibility(View.VISIBLE);
        this.activity.emptyView.setText("Please check your internet connection.");
    }
}
