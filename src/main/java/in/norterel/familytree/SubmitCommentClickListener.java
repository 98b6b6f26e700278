/*
 * Submit button of the comment dialog. It trims the text and rejects blank input with a toast;
 * otherwise it closes the dialog and starts AddCommentTask.
 */
package in.norterel.familytree;

import android.view.View;
import android.widget.Toast;

class SubmitCommentClickListener implements View.OnClickListener {
    final ActivityDetailPost activity;

    SubmitCommentClickListener(ActivityDetailPost activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String commentString = activity.commentEdit.getText().toString().trim();
        if (commentString.length() > 0) {
            activity.commentDialog.dismiss();
            // The argument order matches AddCommentTask: params[0] is the post id and params[1]
            // the trimmed comment.
            new AddCommentTask(activity).execute(activity.originalPost.getId(), commentString);
        } else {
            Toast.makeText(activity.context, "Please enter comment", Toast.LENGTH_SHORT).show();
        }
    }
}
