// Stand-in for Google Play services' LocationServices, which needs Google Play services that these
// machines lack: gives the fused location client, which here hands on to LocationManager.
package com.google.android.gms.location;

import android.content.Context;

public class LocationServices {
    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
