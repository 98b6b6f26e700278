/*
 * Click handler that dismisses the notifications screen's shared dialog, which
 * OperationResultRunnable also closes after each operation.
 */
package in.norterel.familytree;

import android.view.View;

class DismissNotificationDialogListener implements View.OnClickListener {
    final ActivityNotifications activity;

    DismissNotificationDialogListener(ActivityNotifications activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }
}
