/*
 * Forwards each click to the detail-post activity's showCommentDialog, leaving how the dialog is
 * built to that activity.
 */
package in.norterel.familytree;

import android.view.View;

/**
 * Click listener that opens the comment dialog
 */
class ShowCommentDialogClickListener implements View.OnClickListener {
    /**
     * Holds a strong reference, so the listener keeps the activity reachable.
     */
    final ActivityDetailPost activity;

    ShowCommentDialogClickListener(ActivityDetailPost activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showCommentDialog();
    }
}
