/*
 * Opens the add-place screen with the last known coordinates, each sent as a string extra, and
 * waits for its result under request code 298. lastLocation must already be set, or a null
 * location throws here.
 */
package in.norterel.familytree;

import android.content.Intent;
import android.view.View;

class AddPlaceClickListener implements View.OnClickListener {
    final ActivityNearByPlaces activity;

    AddPlaceClickListener(ActivityNearByPlaces activityNearByPlaces) {
		this.activity=activityNearByPlaces;
	}

	@Override
    public void onClick(View v) {
            Intent i = new Intent(activity.context, ActivityAddPlace.class);
            i.putExtra("lat", "" + activity.lastLocation.getLatitude());
            i.putExtra("lng", "" + activity.lastLocation.getLongitude());
            activity.startActivityForResult(i, 298);
    }
}
