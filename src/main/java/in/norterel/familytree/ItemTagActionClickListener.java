/*
 * Reads an integer id from the clicked view's tag, stored under the key R.string.app_name, and
 * opens the decline dialog for that id. A non-numeric tag throws NumberFormatException.
 */
package in.norterel.familytree;

import android.view.View;

import cloudfrux.marathafamilytree.R;

class ItemTagActionClickListener implements View.OnClickListener {
    final ActivityNotifications activity;

    ItemTagActionClickListener(ActivityNotifications activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = Integer.valueOf(v.getTag(R.string.app_name).toString());
        activity.showDeclineDialog(id);
    }
}
