// Stand-in for Google Play services (the real library needs the Play services app, which no host here has).
package com.google.android.gms.location;

import android.location.Location;

/** Receives location fixes requested through LocationServices.FusedLocationApi. */
public interface LocationListener {
    void onLocationChanged(Location location);
}
