/*
 * Runs on the UI thread after CommentsLoader: it hides the spinner, appends the parsed comments
 * and shows "No Comments." when the list is still empty.
 */
package in.norterel.familytree;

import android.view.View;

/**
 * Runnable for updating the comments list after parsing response
 */
class CommentsUiUpdater implements Runnable {

    final CommentsLoader loader;

    CommentsUiUpdater(CommentsLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.activity.progressBar.setVisibility(View.GONE);
        // Appends to the list the activity already holds rather than replacing it.
        loader.activity.comments.addAll(loader.parsed);
        loader.activity.commentAdapter.notifyDataSetChanged();

        if (loader.activity.comments != null && loader.activity.comments.size() > 0) {
            loader.activity.commentsView.setVisibility(View.GONE);
        } else {
            loader.activity.commentsView.setVisibility(View.VISIBLE);
            loader.activity.commentsView.setText("No Comments.");
        }
    }
}
