package in.norterel.familytree;

import android.view.View;

class MemberDismissClickListenerTwo implements View.OnClickListener {
    private final ActivityAddMember memberActivity;

    MemberDismissClickListenerTwo(ActivityAddMember memberActivity) {
        this.memberActivity = memberActivity;
    }

    /**
     * Same as MemberDismissClickListener: only dismisses the activity's current dialog.
     */
    @Override
    public void onClick(View v) {
        memberActivity.dialog.dismiss();
    }
}
