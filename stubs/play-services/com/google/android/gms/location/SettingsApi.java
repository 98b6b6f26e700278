// Stand-in for Google Play services (the real library needs the Play services app, which no host here has).
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/**
 * Checks the location settings: SUCCESS when the GPS provider is enabled, else
 * SETTINGS_CHANGE_UNAVAILABLE (there is nothing to offer the user to turn it on).
 */
public final class SettingsApi {
    SettingsApi() {
    }

    public PendingResult<LocationSettingsResult> checkLocationSettings(
            final GoogleApiClient client, LocationSettingsRequest request) {
        return new PostedResult<LocationSettingsResult>() {
            @Override
            LocationSettingsResult result() {
                LocationManager manager = (LocationManager)
                        client.getContext().getSystemService(Context.LOCATION_SERVICE);
                // Only the GPS provider decides and the request is ignored; Play services checks
                // what each request needs and can answer RESOLUTION_REQUIRED.
                boolean gps = manager != null
                        && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                return new LocationSettingsResult(new Status(gps
                        ? LocationSettingsStatusCodes.SUCCESS
                        : LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE));
            }
        };
    }
}
