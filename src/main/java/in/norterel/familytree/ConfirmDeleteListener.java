/*
 * Positive button of the delete confirmation: it closes the dialog and starts DeleteCommentTask
 * for the comment at the stored position.
 */
package in.norterel.familytree;

import android.content.DialogInterface;

import in.norterel.familytree.b.Member;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {

    final CommentDeleteClickListener parent;
    final int position;

    ConfirmDeleteListener(CommentDeleteClickListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The argument order matters: DeleteCommentTask reads the comment id from index 0 and the
        // list position from index 1.
        new DeleteCommentTask(parent.activity).execute(((Member) parent.activity.comments.get(position)).getId(), position);
    }
}
