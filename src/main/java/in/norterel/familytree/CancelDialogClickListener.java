/*
 * Cancel button of the forgot-password dialog: it closes the dialog that
 * ForgotPasswordClickListener stored on the login activity.
 */
package in.norterel.familytree;

import android.view.View;

class CancelDialogClickListener implements View.OnClickListener {

    final ForgotPasswordClickListener parent;

    CancelDialogClickListener(ForgotPasswordClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.activity.dialog.dismiss();
    }
}
