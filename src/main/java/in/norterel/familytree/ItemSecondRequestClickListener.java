/*
 * Click handler for the second per-row action on a notification: it shows the progress dialog,
 * then runs ItemSecondRequestRunnable on a new thread for the row at position.
 */
package in.norterel.familytree;

import android.view.View;

class ItemSecondRequestClickListener implements View.OnClickListener {
    final ActivityNotifications activity;
    final int position;

    ItemSecondRequestClickListener(ActivityNotifications activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        activity.progressDialog.show();
        new Thread(new ItemSecondRequestRunnable(this)).start();
    }
}
