/*
 * Checks that ConvertDataLocation gives Waiting for both its compass name and its short name when
 * the Geocoder answers null. The nested shadow makes getFromLocation return null for every call in
 * this class.
 */
package com.cydevex.weatherforecast.navigation2021.modul.weathermaster.ui;

import static org.junit.Assert.assertEquals;

import android.location.Address;
import android.location.Geocoder;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ConvertDataLocationTest.NoBackendGeocoder.class)
public class ConvertDataLocationTest {

    /** A device without a geocoding backend answers null. */
    @Implements(Geocoder.class)
    public static class NoBackendGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Null, rather than an empty list, is the answer both name methods must handle.
            return null;
        }
    }

    @Test
    public void withoutAGeocodingBackendBothNamesWait() {
        ConvertDataLocation names = new ConvertDataLocation(RuntimeEnvironment.getApplication());
        LatLng hanoi = new LatLng(21.0285, 105.8542);

        assertEquals("Waiting", names.getLocationNameCompass(hanoi));
        assertEquals("Waiting", names.getLocationShortName(hanoi));
    }
}
