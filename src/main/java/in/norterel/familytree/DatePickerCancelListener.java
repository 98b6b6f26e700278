package in.norterel.familytree;

import android.view.View;

class DatePickerCancelListener implements View.OnClickListener {
    private final ActivityAddMember memberActivity;

    DatePickerCancelListener(ActivityAddMember memberActivity) {
        this.memberActivity = memberActivity;
    }

    /**
     * Same as NameChooserCancelListener: only dismisses the activity's current dialog.
     */
    @Override
    public void onClick(View v) {
        memberActivity.dialog.dismiss();
    }
}
