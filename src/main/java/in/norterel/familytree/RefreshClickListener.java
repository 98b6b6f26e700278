package in.norterel.familytree;

import android.view.View;

/**
 * Click listener that opens the comment dialog
 */
class RefreshClickListener implements View.OnClickListener {
    final ActivityDetailPost activity;

    RefreshClickListener(ActivityDetailPost activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showCommentDialog();
    }
}
