// Stand-in for Google Play services (the real library needs the Play services app, which no host here has).
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.Map;

/**
 * Location updates from the GPS provider of Android's LocationManager, delivered on the main
 * looper. A fix that arrives after the client was disconnected is dropped and ends the updates.
 */
public final class FusedLocationProviderApi {
    private final Map<LocationListener, Forwarder> forwarders = new HashMap<>();

    FusedLocationProviderApi() {
    }

    public Location getLastLocation(GoogleApiClient client) {
        return manager(client).getLastKnownLocation(LocationManager.GPS_PROVIDER);
    }

    /** Asking again with the same listener replaces the earlier request. */
    public PendingResult<Status> requestLocationUpdates(GoogleApiClient client,
            LocationRequest request, LocationListener listener) {
        checkConnected(client);
        LocationManager manager = manager(client);
        Forwarder forwarder;
        synchronized (forwarders) {
            forwarder = forwarders.get(listener);
            if (forwarder != null) {
                forwarder.manager.removeUpdates(forwarder);
            }
            forwarder = new Forwarder(client, manager, listener);
            forwarders.put(listener, forwarder);
        }
        // The request's priority is ignored here; in Play services it chooses which sources give
        // fixes and at what power cost. Fixes also always come on the main looper, whereas Play
        // services calls the listener on the calling thread's looper.
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.minTimeMillis(), 0f,
                forwarder, Looper.getMainLooper());
        return success();
    }

    public PendingResult<Status> removeLocationUpdates(GoogleApiClient client,
            LocationListener listener) {
        checkConnected(client);
        remove(listener);
        return success();
    }

    private void remove(LocationListener listener) {
        Forwarder forwarder;
        synchronized (forwarders) {
            forwarder = forwarders.remove(listener);
        }
        if (forwarder != null) {
            forwarder.manager.removeUpdates(forwarder);
        }
    }

    private static void checkConnected(GoogleApiClient client) {
        if (!client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
    }

    private static LocationManager manager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    private static PendingResult<Status> success() {
        return new PostedResult<Status>() {
            @Override
            Status result() {
                return new Status(LocationSettingsStatusCodes.SUCCESS);
            }
        };
    }

    private final class Forwarder implements android.location.LocationListener {
        final GoogleApiClient client;
        final LocationManager manager;
        final LocationListener listener;

        Forwarder(GoogleApiClient client, LocationManager manager, LocationListener listener) {
            this.client = client;
            this.manager = manager;
            this.listener = listener;
        }

        @Override
        public void onLocationChanged(Location location) {
            synchronized (forwarders) {
                if (forwarders.get(listener) != this) {
                    return;
                }
            }
            if (!client.isConnected()) {
                remove(listener);
                return;
            }
            listener.onLocationChanged(location);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }
}
