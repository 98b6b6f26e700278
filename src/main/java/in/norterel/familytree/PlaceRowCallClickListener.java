/*
 * Handles a call button inside a list row, dialing the mobile number of the place at that row's
 * position.
 */
package in.norterel.familytree;

import android.view.View;

import cloudfrux.marathafamilytree.R;

import in.norterel.familytree.b.PersonDetails;

class PlaceRowCallClickListener implements View.OnClickListener {
	final ActivityNearByPlaces activity;
	PlaceRowCallClickListener(ActivityNearByPlaces activityNearByPlaces) {
		this.activity=activityNearByPlaces;
	}
	@Override
	public void onClick(View v) {
		// The position comes from a numeric tag set under the app_name key.
		int position = Integer.valueOf(v.getTag(R.string.app_name).toString());
		activity.dialNumber(((PersonDetails) activity.places.get(position)).getMobile());
	}
}
