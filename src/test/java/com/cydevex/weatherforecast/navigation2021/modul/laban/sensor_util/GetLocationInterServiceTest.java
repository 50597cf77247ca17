/*
 * Checks that the location intent service turns a position into an address and reports it through
 * a ResultReceiver. Each test fills HostGeocoder.PLACES, then lookUp puts a receiver and a
 * Location into an intent and runs the service on the test thread. The receiver writes the code
 * and bundle into the two fields, which the asserts then read.
 */
package com.cydevex.weatherforecast.navigation2021.modul.laban.sensor_util;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.cydevex.weatherforecast.navigation2021.modul.laban.HostGeocoder;
import com.cydevex.weatherforecast.navigation2021.view.LabanConstant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostGeocoder.class)
public class GetLocationInterServiceTest {
    private int resultCode = -1;
    private Bundle result;

    @Before
    public void setUp() {
        // PLACES is static and outlives a test, so it is cleared to keep one test's places from
        // answering another test's lookup.
        HostGeocoder.PLACES.clear();
    }

    @Test
    public void composesFullAndShortAddress() {
        Address place = HostGeocoder.place(48.8584, 2.2945);
        place.setFeatureName("5");
        place.setThoroughfare("Avenue Anatole France");
        place.setLocality("Paris");
        place.setSubAdminArea("7e");
        place.setAdminArea("Ile-de-France");
        place.setCountryName("France");
        HostGeocoder.PLACES.add(place);

        lookUp(48.8584, 2.2945);

        assertEquals(LabanConstant.SUCCESS_RESULT, resultCode);
        assertEquals("Avenue Anatole France", result.getString(LabanConstant.RESULT_KEY_ADDRESS));
        // The expected full text starts with a space and joins feature, thoroughfare, locality,
        // sub-admin area, admin area and country with single spaces. The short text is the
        // thoroughfare alone.
        assertEquals(" 5 Avenue Anatole France Paris 7e Ile-de-France France",
                result.getString(LabanConstant.RESULT_KEY_ADDRESS_FULL));
    }

    @Test
    public void noAddressReportsFailure() {
        // No place is seeded here, so the service finds no address and must report failure with a
        // message.
        lookUp(0.5, -30.0);

        assertEquals(LabanConstant.FAILURE_RESULT, resultCode);
        assertEquals("No address found", result.getString(LabanConstant.RESULT_KEY_ADDRESS));
    }

    private void lookUp(double latitude, double longitude) {
        Location location = new Location("gps");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        Intent intent = new Intent()
                .putExtra(LabanConstant.RECEIVER_EXTRA, new ResultReceiver(null) {
                    @Override
                    protected void onReceiveResult(int code, Bundle data) {
                        resultCode = code;
                        result = data;
                    }
                })
                .putExtra(LabanConstant.LOCATION_EXTRA, location);
        // create() must come before handleIntent(), which runs the service's work synchronously on
        // this thread.
        Robolectric.buildIntentService(GetLocationInterService.class, intent).create().handleIntent();
    }
}
