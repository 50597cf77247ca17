// Stand-in for Google Play services' LocationCallback, which needs Google Play services that these
// machines lack: receives location updates.
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
