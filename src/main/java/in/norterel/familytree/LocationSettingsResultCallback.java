/*
 * On any settings-check result, whatever its status, clears the activity's resolved flag. Location
 * fixes are then ignored until the update-request callback sets the flag again.
 */
package in.norterel.familytree;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

class LocationSettingsResultCallback implements ResultCallback {
	final ActivityNearByPlaces activity;
	LocationSettingsResultCallback(ActivityNearByPlaces nearByPlaces) {
		this.activity=nearByPlaces;
	}
	public void onSettingsResult(Status status) {
		activity.resolved=false;
	}
	@Override
	public void onResult(Result result) {
		// The result must be a Status; any other Result type fails the cast.
		onSettingsResult((Status) result);
		
	}
}
