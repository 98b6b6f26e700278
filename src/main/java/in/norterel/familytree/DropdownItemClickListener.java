/*
 * Fills the sign-up user name field with the tapped entry from the supplied array and closes the
 * name chooser dialog.
 */
package in.norterel.familytree;

import android.view.View;
import android.widget.AdapterView;

class DropdownItemClickListener implements AdapterView.OnItemClickListener {

    final ActivityLogin activity;
    final String[] items;

    DropdownItemClickListener(ActivityLogin activity, String[] items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes items directly, so the array must be in the same order as the adapter's
        // rows.
        activity.signUpUserName.setText(items[position]);
        activity.nameChooserDialog.dismiss();
    }
}
