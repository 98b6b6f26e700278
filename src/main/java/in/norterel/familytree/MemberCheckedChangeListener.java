/*
 * Fills the add-member address, city and native place fields when a switch or checkbox changes.
 * Checked copies them from localStore. Unchecked restores the edited member's values, or blanks
 * them when member is null because a new person is being added.
 */
package in.norterel.familytree;

import android.widget.CompoundButton;

class MemberCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    private final ActivityAddMember memberActivity;

    MemberCheckedChangeListener(ActivityAddMember memberActivity) {
        this.memberActivity = memberActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Unchecking does not bring back what the user typed before checking; it resets to
            // member data or empty text.
            memberActivity.addressEdit.setText(memberActivity.localStore.getAddress());
            memberActivity.cityEdit.setText(memberActivity.localStore.getCity());
            memberActivity.cityNativeEdit.setText(memberActivity.localStore.getNativePlace());
        } else {
            memberActivity.addressEdit.setText(memberActivity.member == null ? "" : memberActivity.member.getAddress());
            memberActivity.cityEdit.setText(memberActivity.member == null ? "" : memberActivity.member.getCity());
            memberActivity.cityNativeEdit.setText(memberActivity.member == null ? "" : memberActivity.member.getNativePlace());
        }
    }
}
