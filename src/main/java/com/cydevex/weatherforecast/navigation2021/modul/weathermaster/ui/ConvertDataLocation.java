package com.cydevex.weatherforecast.navigation2021.modul.weathermaster.ui;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.List;

public class ConvertDataLocation {
    private Context context;
    private Geocoder geocoder;

    public ConvertDataLocation(Context context) {
        this.context = context;
        this.geocoder = new Geocoder(context);
    }

    // lấy vị trí lat và long rồi chuyển đổi sang tên
    public String getLocationNameCompass(LatLng currentLocation) {
        try {
            // Asks for at most one result. "Waiting" stands in when nothing matches, when there is
            // no geocoding backend (null) and when the lookup throws IOException.
            List<Address> addressName = geocoder.getFromLocation(currentLocation.latitude, currentLocation.longitude, 1);
            if (addressName != null && addressName.size() > 0) {
                return addressName.get(0).getAddressLine(0);
            } else {
                return "Waiting";
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "Waiting";
    }

    public String getLocationShortName(LatLng currentLocation) {
        try {
            List<Address> addressName = geocoder.getFromLocation(currentLocation.latitude, currentLocation.longitude, 1);
            if (addressName != null && addressName.size() > 0) {
                // getAdminArea can be null when the match has no admin area, so callers may get
                // null here.
                return addressName.get(0).getAdminArea();
            } else {
                return "Waiting";
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "Waiting";
    }

}
