/*
 * Click handler that calls submitPlace on the owning ActivityAddPlace each time its view is
 * clicked.
 */
package in.norterel.familytree;

import android.view.View;

class AddPlaceBackListener implements View.OnClickListener {
    final ActivityAddPlace activity;

    AddPlaceBackListener(ActivityAddPlace activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitPlace();
    }
}
