// Stand-in for Google Play services' maps CameraUpdate, which needs Google Play services that these
// machines lack: a change of the camera, applied by the map to its current position.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Change {
        CameraPosition apply(CameraPosition current);
    }

    final Change change;

    CameraUpdate(Change change) {
        this.change = change;
    }
}
