// Stand-in for Google Play services (the real library needs the Play services app, which no host here has).
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

/** Entry points of the location API; all of them hand on to Android's LocationManager. */
public final class LocationServices {
    public static final Api API = new Api();
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();
    public static final SettingsApi SettingsApi = new SettingsApi();

    private LocationServices() {
    }
}
