/*
 * Click handler that calls showCommentDialog() on its ActivityDetailPost for every click,
 * whichever view was clicked.
 */
package in.norterel.familytree;

import android.view.View;

class DetailReloadClickListener implements View.OnClickListener {
    final ActivityDetailPost activity;

    DetailReloadClickListener(ActivityDetailPost activityDetailPost) {
        activity = activityDetailPost;
    }

    @Override
    public void onClick(View v) {
        activity.showCommentDialog();
    }
}
