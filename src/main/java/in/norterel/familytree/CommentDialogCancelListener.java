/*
 * Dismisses the detail-post activity's comment dialog on click, reading the dialog field at click
 * time, not at construction.
 */
package in.norterel.familytree;

import android.view.View;

class CommentDialogCancelListener implements View.OnClickListener {
    final ActivityDetailPost activity;

    CommentDialogCancelListener(ActivityDetailPost activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.commentDialog.dismiss();
    }
}
