// Stand-in for Google Play services' maps CameraUpdateFactory, which needs Google Play services
// that these machines lack: makes the camera changes the app asks for.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate(current -> position);
    }

    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new CameraUpdate(current -> new CameraPosition.Builder().target(latLng).zoom(zoom).build());
    }

    public static CameraUpdate zoomIn() {
        return new CameraUpdate(current -> new CameraPosition.Builder().target(current.target).zoom(current.zoom + 1).build());
    }

    public static CameraUpdate zoomOut() {
        return new CameraUpdate(current -> new CameraPosition.Builder().target(current.target).zoom(current.zoom - 1).build());
    }
}
