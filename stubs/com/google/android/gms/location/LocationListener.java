/*
 * Stand-in for Play services' location listener (Play services is a host on the device, not here).
 */
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
