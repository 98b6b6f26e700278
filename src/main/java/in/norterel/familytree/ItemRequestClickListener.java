/*
 * Click handler for the first per-row action on a notification: it shows the progress dialog, then
 * runs ItemRequestRunnable on a new thread for the row at position.
 */
package in.norterel.familytree;

import android.view.View;

class ItemRequestClickListener implements View.OnClickListener {
    final ActivityNotifications activity;
    final int position;

    ItemRequestClickListener(ActivityNotifications activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        activity.progressDialog.show();
        new Thread(new ItemRequestRunnable(this)).start();
    }
}
