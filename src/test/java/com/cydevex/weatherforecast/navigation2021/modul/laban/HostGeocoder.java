package com.cydevex.weatherforecast.navigation2021.modul.laban;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Test shadow for the host's reverse geocoder: answers every Geocoder with the places a test
 * gave it that lie at the asked position (Robolectric's ShadowGeocoder answers per instance, and
 * the app makes its Geocoders itself). Tests clear PLACES first: it outlives a test.
 */
@Implements(Geocoder.class)
public class HostGeocoder {
    public static final List<Address> PLACES = new ArrayList<>();

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        List<Address> found = new ArrayList<>();
        for (Address place : PLACES) {
            if (found.size() < maxResults && Math.abs(place.getLatitude() - latitude) < 1e-4
                    && Math.abs(place.getLongitude() - longitude) < 1e-4) {
                found.add(place);
            }
        }
        return found;
    }

    public static Address place(double latitude, double longitude) {
        Address address = new Address(Locale.US);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        return address;
    }
}
