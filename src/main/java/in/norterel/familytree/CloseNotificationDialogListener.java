/*
 * Click handler that dismisses the notifications screen's dialog, doing exactly what
 * DismissNotificationDialogListener does.
 */
package in.norterel.familytree;

import android.view.View;

class CloseNotificationDialogListener implements View.OnClickListener {
    final ActivityNotifications activity;

    CloseNotificationDialogListener(ActivityNotifications activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }
}
