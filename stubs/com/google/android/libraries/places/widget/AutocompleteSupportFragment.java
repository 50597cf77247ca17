// Stand-in for the Places SDK's AutocompleteSupportFragment, which needs Google Play services that
// these machines lack: an androidx Fragment holding a search box. On the keyboard's search action
// the typed text is resolved with android.location.Geocoder and the place goes to the
// PlaceSelectionListener, or onError(Status) when nothing is found.
package com.google.android.libraries.places.widget;

import android.location.Geocoder;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;

public class AutocompleteSupportFragment extends Fragment {
    private PlaceSelectionListener listener;
    private Geocoder geocoder;

    public void setOnPlaceSelectedListener(PlaceSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        geocoder = new Geocoder(inflater.getContext());
        return PlaceLookup.searchBox(inflater.getContext(), geocoder, new PlaceLookup.Answer() {
            @Override
            public void onPlace(Place place) {
                if (listener != null) listener.onPlaceSelected(place);
            }

            @Override
            public void onError(Status status) {
                if (listener != null) listener.onError(status);
            }
        });
    }
}
