/*
 * Bound to a button of the dialog passed in. A click dismisses that dialog, then calls takePhoto
 * on the add-member activity; it is the counterpart of MemberDialogCancelListener's gallery
 * choice.
 */
package in.norterel.familytree;

import android.app.Dialog;
import android.view.View;

class MemberDialogConfirmListener implements View.OnClickListener {
    private final Dialog dialog;
    private final ActivityAddMember memberActivity;

    MemberDialogConfirmListener(ActivityAddMember memberActivity, Dialog dialog) {
        this.memberActivity = memberActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        memberActivity.takePhoto();
    }
}
