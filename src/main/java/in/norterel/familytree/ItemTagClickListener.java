/*
 * Reads an integer id from the clicked view's tag, stored under the key R.string.app_name, and
 * opens the accept dialog for that id.
 */
package in.norterel.familytree;

import android.view.View;

import cloudfrux.marathafamilytree.R;

class ItemTagClickListener implements View.OnClickListener {
    final ActivityNotifications activity;

    ItemTagClickListener(ActivityNotifications activity) {
        this.activity = activity;

    }

    @Override
    public void onClick(View v) {
        int id = Integer.valueOf(v.getTag(R.string.app_name).toString());
        activity.showAcceptDialog(id);
    }
}
