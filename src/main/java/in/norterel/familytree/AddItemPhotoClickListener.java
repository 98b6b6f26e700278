/*
 * Click handler that forwards every click on its view to showPhotoChooser() on the ActivityAddItem
 * it was built with.
 */
package in.norterel.familytree;

import android.view.View;

class AddItemPhotoClickListener implements View.OnClickListener {
    final ActivityAddItem activity;

    AddItemPhotoClickListener(ActivityAddItem activityAddItem) {
        activity = activityAddItem;
    }

    @Override
    public void onClick(View v) {
        activity.showPhotoChooser();
    }
}
