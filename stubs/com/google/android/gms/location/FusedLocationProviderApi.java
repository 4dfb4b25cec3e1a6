/*
 * Stand-in for Play services' fused location API (Play services is a host on the device, not
 * here): each listener gets the device's fixes.
 */
package com.google.android.gms.location;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderApi {

    private final Map<LocationListener, android.location.LocationListener> listeners =
            new HashMap<LocationListener, android.location.LocationListener>();

    public synchronized void requestLocationUpdates(GoogleApiClient client, LocationRequest request,
                                                    final LocationListener listener) {
        removeLocationUpdates(client, listener);
        android.location.LocationListener deviceListener = listener::onLocationChanged;
        // Only the fastest interval reaches the device's providers, as their minimum time between
        // fixes; Play services also weighs the interval and the priority.
        DeviceLocation.listen(client.getContext(), request.getFastestInterval(), deviceListener);
        listeners.put(listener, deviceListener);
    }

    public synchronized void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        android.location.LocationListener deviceListener = listeners.remove(listener);
        if (deviceListener != null) {
            DeviceLocation.stop(client.getContext(), deviceListener);
        }
    }
}
