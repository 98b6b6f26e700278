/*
 * Records the tapped row's place as the selected member and opens the member dialog for it.
 */
package in.norterel.familytree;

import android.view.View;

import cloudfrux.marathafamilytree.R;

import in.norterel.familytree.b.PersonDetails;

class PlaceSelectClickListener implements View.OnClickListener {
	final ActivityNearByPlaces activity;
	PlaceSelectClickListener(ActivityNearByPlaces activityNearByPlaces) {
		this.activity=activityNearByPlaces;
	}

	@Override
	public void onClick(View v) {
		// The clicked view must carry its list index under the R.string.app_name tag. A missing
		// tag throws NullPointerException, and a non-numeric one throws NumberFormatException.
		int position = Integer.valueOf(v.getTag(R.string.app_name).toString());
		activity.selectedMember = (PersonDetails) activity.places.get(position);
		activity.showMemberDialog((PersonDetails) activity.places.get(position));
	}
}
