/*
 * Closes the YES/NO delete confirmation held in home.alertDialog when NO is pressed, and leaves
 * the member untouched.
 */
package in.norterel.familytree.fragment;

import android.view.View;

class DeleteCancelListener implements View.OnClickListener {

    final DeleteMemberClickListener deleteListener;

    DeleteCancelListener(DeleteMemberClickListener deleteListener) {

        this.deleteListener = deleteListener;
    }

    @Override
    public void onClick(View v) {

        deleteListener.home.alertDialog.dismiss();
    }
}
