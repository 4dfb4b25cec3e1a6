/*
 * Stand-in for Play services' geofencing API (Play services is a host on the device, not here).
 * Fixes come from the device's LocationManager. A fix inside a registered, unexpired geofence that
 * reports entering sends the geofence's PendingIntent with the transition and the triggering
 * request ids, when the fix enters the circle, or at the first fix when the request asked for the
 * initial enter trigger.
 */
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.SystemClock;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GeofencingApi {

    private static class Fence {
        final Geofence geofence;
        final long expiresAt;
        Boolean inside;

        Fence(Geofence geofence, int initialTrigger) {
            this.geofence = geofence;
            this.expiresAt = geofence.expirationDuration < 0 ? Long.MAX_VALUE
                    : SystemClock.elapsedRealtime() + geofence.expirationDuration;
            // Without the initial enter trigger a fence already around the device stays quiet.
            this.inside = (initialTrigger & GeofencingRequest.INITIAL_TRIGGER_ENTER) != 0 ? Boolean.FALSE : null;
        }
    }

    private final Map<PendingIntent, List<Fence>> fences = new LinkedHashMap<PendingIntent, List<Fence>>();
    private Context context;
    private final android.location.LocationListener deviceListener = this::onFix;

    public synchronized void addGeofences(GoogleApiClient client, GeofencingRequest request, PendingIntent pendingIntent) {
        Context app = client.getContext().getApplicationContext();
        if (app != context) {
            // The geofences belong to the application that registered them.
            fences.clear();
            context = app;
        }
        List<Fence> list = fences.get(pendingIntent);
        if (list == null) {
            list = new ArrayList<Fence>();
            fences.put(pendingIntent, list);
        }
        for (Geofence g : request.geofences) {
            list.add(new Fence(g, request.initialTrigger));
        }
        DeviceLocation.listen(context, 0, deviceListener);
    }

    public synchronized void removeGeofences(GoogleApiClient client, PendingIntent pendingIntent) {
        fences.remove(pendingIntent);
        if (fences.isEmpty() && context != null) {
            DeviceLocation.stop(context, deviceListener);
            context = null;
        }
    }

    private synchronized void onFix(Location location) {
        long now = SystemClock.elapsedRealtime();
        for (Map.Entry<PendingIntent, List<Fence>> e : fences.entrySet()) {
            ArrayList<String> entered = new ArrayList<String>();
            Iterator<Fence> it = e.getValue().iterator();
            while (it.hasNext()) {
                Fence f = it.next();
                if (now >= f.expiresAt) {
                    it.remove();
                    continue;
                }
                float[] distance = new float[1];
                Location.distanceBetween(location.getLatitude(), location.getLongitude(),
                        f.geofence.latitude, f.geofence.longitude, distance);
                boolean inside = distance[0] <= f.geofence.radius;
                if (inside && Boolean.FALSE.equals(f.inside)
                        && (f.geofence.transitionTypes & Geofence.GEOFENCE_TRANSITION_ENTER) != 0) {
                    entered.add(f.geofence.requestId);
                }
                f.inside = inside;
            }
            if (!entered.isEmpty()) {
                Intent fillIn = new Intent()
                        .putExtra(GeofencingEvent.EXTRA_TRANSITION, Geofence.GEOFENCE_TRANSITION_ENTER)
                        .putStringArrayListExtra(GeofencingEvent.EXTRA_REQUEST_IDS, entered);
                try {
                    e.getKey().send(context, 0, fillIn);
                } catch (PendingIntent.CanceledException ignored) {
                    // The receiver is gone; its geofences stay until they are removed.
                }
            }
        }
    }
}
