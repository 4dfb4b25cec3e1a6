/*
 * Part of the Play services location stand-in: fixes come from the device's LocationManager,
 * from its GPS and network providers, on the main looper.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;

class DeviceLocation {

    static void listen(Context context, long minTimeMillis, android.location.LocationListener listener) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (lm.getAllProviders().contains(provider)) {
                lm.requestLocationUpdates(provider, minTimeMillis, 0f, listener, Looper.getMainLooper());
            }
        }
    }

    static void stop(Context context, android.location.LocationListener listener) {
        ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(listener);
    }
}
