/*
 * Reloads nearby places whenever a category is picked. It starts a NearbyPlacesTask with latitude,
 * longitude and the chosen category's id, all as strings.
 */
package in.norterel.familytree;

import android.view.View;
import android.widget.AdapterView;

import in.norterel.familytree.b.Contact;

class PlaceTypeSelectedListener implements android.widget.AdapterView.OnItemSelectedListener {
	PlaceTypeSelectedListener(ActivityNearByPlaces activityNearByPlaces) {
		this.activity=activityNearByPlaces;
	}

	final ActivityNearByPlaces activity;

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// The category is read from the spinner's current selection, not from the position
		// argument. lastLocation must already be set.
		new NearbyPlacesTask(activity).execute(new String[]{activity.lastLocation.getLatitude()
				+ "",
				activity.lastLocation.getLongitude() + "",
				((Contact) activity.categories.get(
						activity.categorySpinner.getSelectedItemPosition()))
						.getId()});

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
}
