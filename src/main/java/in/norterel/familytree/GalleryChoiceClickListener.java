/*
 * On click, closes the chooser dialog it was built with, then asks the add-item activity to pick
 * an image from the gallery.
 */
package in.norterel.familytree;

import android.app.Dialog;
import android.view.View;

class GalleryChoiceClickListener implements View.OnClickListener {
    private final ActivityAddItem itemActivity;
    private final Dialog dialog;

    GalleryChoiceClickListener(ActivityAddItem itemActivity, Dialog dialog) {
        this.itemActivity = itemActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        itemActivity.pickImageFromGallery();
    }
}
