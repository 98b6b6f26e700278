/*
 * Click handler for the camera option in a choice dialog. It closes the dialog, then asks
 * ActivityAddItem to start taking a picture.
 */
package in.norterel.familytree;

import android.app.Dialog;
import android.view.View;

class CameraChoiceClickListener implements View.OnClickListener {
    final ActivityAddItem activity;
    final Dialog dialog;

    CameraChoiceClickListener(ActivityAddItem activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed before the camera request is made, so it is already gone when
        // the picture flow begins.
        this.dialog.dismiss();
        activity.dispatchTakePicture();
    }
}
