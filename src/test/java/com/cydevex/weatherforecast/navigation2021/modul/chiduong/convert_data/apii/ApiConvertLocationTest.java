/*
 * Checks decodePoly on a known encoded string: it yields three points, each a running sum of
 * zigzag-encoded deltas in 1e-5 degree units, for example 38.5 + 2.2 = 40.7 latitude and -120.2 -
 * 0.75 = -120.95 longitude.
 */
package com.cydevex.weatherforecast.navigation2021.modul.chiduong.convert_data.apii;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;

import java.util.List;

public class ApiConvertLocationTest {

    @Test
    public void decodePolyGivesThePointsOfTheDocumentedExample() {
        List<LatLng> points = ApiConvertLocation.decodePoly("_p~iF~ps|U_ulLnnqC_mqNvxq`@");

        assertEquals(3, points.size());
        assertEquals(38.5, points.get(0).latitude, 1e-9);
        assertEquals(-120.2, points.get(0).longitude, 1e-9);
        assertEquals(40.7, points.get(1).latitude, 1e-9);
        assertEquals(-120.95, points.get(1).longitude, 1e-9);
        assertEquals(43.252, points.get(2).latitude, 1e-9);
        assertEquals(-126.453, points.get(2).longitude, 1e-9);
    }
}
