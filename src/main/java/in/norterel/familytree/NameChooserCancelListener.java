/*
 * On click, dismisses whatever dialog the add-member activity's shared dialog field holds at that
 * moment and leaves the form fields unchanged.
 */
package in.norterel.familytree;

import android.view.View;

class NameChooserCancelListener implements View.OnClickListener {
    private final ActivityAddMember memberActivity;

    NameChooserCancelListener(ActivityAddMember memberActivity) {
        this.memberActivity = memberActivity;
    }

    @Override
    public void onClick(View v) {
        memberActivity.dialog.dismiss();
    }
}
