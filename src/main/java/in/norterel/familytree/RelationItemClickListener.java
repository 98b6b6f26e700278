/*
 * When a list item is picked, writes relationValues at that position into the add-member
 * activity's userNameEdit and closes the activity's current dialog; the array must match the
 * list's order.
 */
package in.norterel.familytree;

import android.view.View;
import android.widget.AdapterView;

class RelationItemClickListener implements AdapterView.OnItemClickListener {
    private final ActivityAddMember memberActivity;
    private final String[] relationValues;

    RelationItemClickListener(ActivityAddMember memberActivity, String[] relationValues) {
        this.memberActivity = memberActivity;
        this.relationValues = relationValues;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        memberActivity.userNameEdit.setText(relationValues[position]);
        memberActivity.dialog.dismiss();
    }
}
