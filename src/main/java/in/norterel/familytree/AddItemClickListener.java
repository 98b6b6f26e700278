package in.norterel.familytree;

import android.view.View;

/**
 * Opens the photo chooser of ActivityAddItem on click.
 */
class AddItemClickListener implements View.OnClickListener {
    final ActivityAddItem activity;

    AddItemClickListener(ActivityAddItem activityAddItem) {
        activity = activityAddItem;
    }

    @Override
    public void onClick(View v) {
        activity.showPhotoChooser();
    }
}
