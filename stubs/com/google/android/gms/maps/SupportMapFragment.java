// Stand-in for Google Play services' SupportMapFragment, which needs Google Play services that these
// machines lack (and a map renderer, which is not rebuilt here): an androidx Fragment, usable from a
// <fragment> tag, whose view is a plain surface. getMapAsync hands over the GoogleMap stand-in, which
// keeps the map's state in memory, on the main thread.
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View surface = new View(inflater.getContext());
        surface.setBackgroundColor(Color.rgb(0xE3, 0xE8, 0xD0));
        return surface;
    }

    /** Calls back on the main thread, as often as it is asked. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }
}
