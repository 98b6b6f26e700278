/*
 * Click handler that dials the mobile number of the one place it was built with, through the call
 * helper and the activity's context.
 */
package in.norterel.familytree;

import android.view.View;

import in.norterel.familytree.b.PersonDetails;
import in.norterel.familytree.util.AppUtils;

class PlaceDialogCallClickListener implements View.OnClickListener {
	final ActivityNearByPlaces activity;
	final PersonDetails place;

	PlaceDialogCallClickListener(ActivityNearByPlaces nearByPlaces,
			PersonDetails personDetails) {
		this.activity=nearByPlaces;
		this.place=personDetails;
	}

	@Override
	public void onClick(View v) {
		AppUtils.makeCall(place.getMobile(),
				activity.context);
	}
}
