package com.cydevex.weatherforecast.navigation2021.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.cydevex.weatherforecast.navigation2021.modul.chiduong.ChiDuongActivity;

/**
 * Reads the device position from LocationManager. Creating it records whether the GPS and network
 * providers are on, in the flags that ChiDuongActivity checks on every clock tick.
 */
public class DrawLocationMaps {
    private final LocationManager locationManager;

    public DrawLocationMaps(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        ChiDuongActivity.isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        ChiDuongActivity.isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /** The newer last known fix of the GPS and network providers, or null (also without permission). */
    @SuppressLint("MissingPermission")
    public Location getLocation() {
        Location best = null;
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return best;
    }
}
