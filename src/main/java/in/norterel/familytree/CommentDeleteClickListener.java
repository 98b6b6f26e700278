/*
 * Handles a tap on a comment's delete control. It looks up the comment by the list position stored
 * in the view's tag and asks for confirmation only when the signed-in user wrote that comment.
 * Taps on other users' comments only log the position. ConfirmDeleteListener carries out the
 * deletion, and CancelDeleteListener just closes the dialog.
 */
package in.norterel.familytree;

import android.support.v7.app.AlertDialog.Builder;
import android.view.View;

import cloudfrux.marathafamilytree.R;

import in.norterel.familytree.b.Member;
import in.norterel.familytree.util.Logger;

class CommentDeleteClickListener implements View.OnClickListener {

    final ActivityDetailPost activity;

    CommentDeleteClickListener(ActivityDetailPost activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The view must carry its position under the R.string.app_name tag key. A missing tag
        // makes toString throw, and a non-numeric tag makes valueOf throw.
        int position = Integer.valueOf(v.getTag(R.string.app_name).toString());
        Member member = (Member) activity.comments.get(position);
        // Compared without regard to case.
        if (member.getUserId().equalsIgnoreCase(activity.prefManager.getUserId())) {
            Builder builder = new Builder(activity.context, R.style.MyAlertDialogTheme);
            builder.setMessage("Want to delete comment?");
            builder.setPositiveButton("YES", new ConfirmDeleteListener(this, position));
            builder.setNegativeButton("NO", new CancelDeleteListener(this));
            builder.show();
        } else {
            Logger.log("Position", "" + position);
        }
    }
}
