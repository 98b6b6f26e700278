/*
 * Click handler that opens the photo chooser through ActivityAddPlace.showPhotoChooser each time
 * its view is clicked.
 */
package in.norterel.familytree;

import android.view.View;

class AddPlaceSubmitListener implements View.OnClickListener {
    final ActivityAddPlace activity;

    AddPlaceSubmitListener(ActivityAddPlace activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showPhotoChooser();
    }
}
