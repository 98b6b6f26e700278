/*
 * Takes one location fix per update request. A fix is used only while the activity's resolved flag
 * is set, and the update-request callback raises that flag.
 */
package in.norterel.familytree;

import android.location.Location;

import com.google.android.gms.location.LocationListener;

import in.norterel.familytree.util.Logger;

class LocationChangeCallback implements LocationListener {
	final ActivityNearByPlaces activity;
	LocationChangeCallback(ActivityNearByPlaces nearByPlaces) {
		this.activity=nearByPlaces;
	}
	

	@Override
	public void onLocationChanged(Location location) {
		Logger.log("Location", location.toString());
		if (activity.resolved) {
			activity.lastLocation = location;
			activity.updateUI(true);
			activity.stopLocationUpdates();
			// Cleared last, so any further fixes that arrive before updates stop are ignored.
			activity.resolved=false;
		}

	}
}
