/*
 * Negative button of the delete-comment confirmation dialog: it only closes the dialog and leaves
 * the comment untouched.
 */
package in.norterel.familytree;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {

    final CommentDeleteClickListener parent;

    CancelDeleteListener(CommentDeleteClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
