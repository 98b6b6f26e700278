/*
 * Logs the status returned for a location-update request, then raises the activity's resolved flag
 * whether or not that status reports success, so the next location fix is accepted.
 */
package in.norterel.familytree;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import in.norterel.familytree.util.Logger;

class LocationUpdateCallback implements ResultCallback {
	final ActivityNearByPlaces activity;
	LocationUpdateCallback(ActivityNearByPlaces nearByPlaces) {
		this.activity=nearByPlaces;
	}
	public void onLocationUpdateStatus(Status status) {
		Logger.log("LocationUpdate", "" + status);
		activity.resolved=true;
		 
	}
	@Override
	public void onResult(Result result) {
		onLocationUpdateStatus((Status) result);
		
	}
}
