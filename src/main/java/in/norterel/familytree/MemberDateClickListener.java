/*
 * Click handler that opens the add-member activity's photo chooser through showPhotoChooser and
 * holds no state besides that reference.
 */
package in.norterel.familytree;

import android.view.View;

class MemberDateClickListener implements View.OnClickListener {
    private final ActivityAddMember memberActivity;

    MemberDateClickListener(ActivityAddMember memberActivity) {
        this.memberActivity = memberActivity;
    }

    @Override
    public void onClick(View v) {
        memberActivity.showPhotoChooser();
    }
}
