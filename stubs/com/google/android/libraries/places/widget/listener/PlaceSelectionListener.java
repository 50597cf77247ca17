// Stand-in for the Places SDK's PlaceSelectionListener, which needs Google Play services that these
// machines lack: told the place chosen in AutocompleteSupportFragment, or why none was found.
package com.google.android.libraries.places.widget.listener;

import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.model.Place;

public interface PlaceSelectionListener {
    void onPlaceSelected(Place place);

    void onError(Status status);
}
