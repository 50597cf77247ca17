// Stand-in for Google Play services' maps Marker, which needs Google Play services that these
// machines lack: a marker that the map holds.
package com.google.android.gms.maps.model;

public final class Marker {
    private final LatLng position;

    public Marker(MarkerOptions options) {
        this.position = options.getPosition();
    }

    public LatLng getPosition() {
        return position;
    }
}
