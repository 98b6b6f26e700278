/*
 * Click handler that closes the nearby-places screen's chooseNameDialog, which
 * RelationPickListener also dismisses after a pick.
 */
package in.norterel.familytree;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final ActivityNearByPlaces activity;

    DismissDialogListener(ActivityNearByPlaces activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.chooseNameDialog.dismiss();
    }
}
