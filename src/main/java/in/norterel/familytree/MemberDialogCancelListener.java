/*
 * Bound to a button of the dialog passed in. A click dismisses that dialog, then calls
 * pickImageFromGallery on the add-member activity, so this button leads to the gallery.
 */
package in.norterel.familytree;

import android.app.Dialog;
import android.view.View;

class MemberDialogCancelListener implements View.OnClickListener {
    private final Dialog dialog;
    private final ActivityAddMember memberActivity;

    MemberDialogCancelListener(ActivityAddMember memberActivity, Dialog dialog) {
        this.memberActivity = memberActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        memberActivity.pickImageFromGallery();
    }
}
