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
	public void onLocationChanged(Location arg0) {
		Logger.log("Location", arg0.toString());
		if (activity.resolved) {
			activity.lastLocation = arg0;
			activity.updateUI(true);
			activity.stopLocationUpdates();
			activity.resolved=false;
		}

	}
}
