// Stand-in for Google Play services (the real library needs the Play services app, which no host here has).
package com.google.android.gms.location;

/** How often location fixes are wanted. */
public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private long interval = 3600000L;
    private long fastestInterval = 600000L;
    private int priority = PRIORITY_HIGH_ACCURACY;

    public LocationRequest() {
    }

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        fastestInterval = millis;
        return this;
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    /** The shortest time between fixes handed to the LocationManager. */
    long minTimeMillis() {
        // Fixes come at the faster of the two intervals; Play services aims at interval, with
        // fastest interval only as a limit.
        return Math.min(interval, fastestInterval);
    }
}
