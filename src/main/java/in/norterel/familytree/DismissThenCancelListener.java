/*
 * Click handler for a photo-source dialog: it dismisses the dialog first, then asks the
 * ActivityAddPlace to pick an image from the gallery.
 */
package in.norterel.familytree;

import android.app.Dialog;
import android.view.View;

class DismissThenCancelListener implements View.OnClickListener {
    final ActivityAddPlace place;
    final Dialog dialog;

    DismissThenCancelListener(ActivityAddPlace activityAddPlace, Dialog dialog) {
        this.place = activityAddPlace;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        place.pickImageFromGallery();
    }
}
