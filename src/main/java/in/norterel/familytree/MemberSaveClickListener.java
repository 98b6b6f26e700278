/*
 * Click handler that only calls showDatePicker on the add-member activity and holds no state
 * besides that reference.
 */
package in.norterel.familytree;

import android.view.View;

class MemberSaveClickListener implements View.OnClickListener {
    private final ActivityAddMember memberActivity;

    MemberSaveClickListener(ActivityAddMember memberActivity) {
        this.memberActivity = memberActivity;
    }

    @Override
    public void onClick(View v) {
        memberActivity.showDatePicker();
    }
}
