/*
 * Forwards each click on the add-item submit control to the activity, which validates the input
 * and submits it.
 */
package in.norterel.familytree;

import android.view.View;

class AddItemSubmitClickListener implements View.OnClickListener {

    final ActivityAddItem activity;

    AddItemSubmitClickListener(ActivityAddItem activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.validateAndSubmit();
    }
}
