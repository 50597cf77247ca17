// Stand-in for Google Play services' maps OnMapReadyCallback, which needs Google Play services that
// these machines lack: told once the map can be used.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
