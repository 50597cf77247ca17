/*
 * Checks that the current-position screen shows latitude and longitude in degrees-minutes-seconds
 * and in degrees-decimal-minutes, followed by the geocoded address line. Each test grants fine
 * location. showAt places a last known GPS fix before the activity starts, and addPlace seeds the
 * address that HostGeocoder will return.
 */
package com.cydevex.weatherforecast.navigation2021.modul.vitri;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.cydevex.weatherforecast.navigation2021.R;
import com.cydevex.weatherforecast.navigation2021.modul.laban.HostGeocoder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostGeocoder.class)
public class ViTriHienTaiActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        HostGeocoder.PLACES.clear();
    }

    @Test
    public void showsEachPositionWithItsAddress() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        addPlace(21.0285, 105.8542, "Hoan Kiem Lake, Hanoi");
        addPlace(-33.8568, 151.2153, "Bennelong Point, Sydney");

        Activity hanoi = showAt(21.0285, 105.8542);
        // Worked numbers: 21.0285° gives 0.0285 × 60 = 1.71', which is 01' plus 0.71 × 60 = 42.6",
        // and 01.710' in decimal minutes. For 105.8542°, 0.8542 × 60 = 51.252' gives 51' and 0.252
        // × 60 = 15.1".
        assertEquals("21°01'42.6\"N 105°51'15.1\"E 21°01.710'N 105°51.252'E Hoan Kiem Lake, Hanoi", shown(hanoi));
        Activity sydney = showAt(-33.8568, 151.2153);
        // A negative latitude is shown as its absolute value with S. For 33.8568°, 0.8568 × 60 =
        // 51.408' and 0.408 × 60 = 24.5". For 151.2153°, 0.2153 × 60 = 12.918' and 0.918 × 60 =
        // 55.1".
        assertEquals("33°51'24.5\"S 151°12'55.1\"E 33°51.408'S 151°12.918'E Bennelong Point, Sydney", shown(sydney));
    }

    @Test
    public void withoutPositionShowsWaiting() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // No last known fix is set here, so the address field still holds Waiting after setup.
        Activity activity = Robolectric.setupActivity(ViTriHienTaiActivity.class);
        assertEquals("Waiting", text(activity, R.id.tv_address_vitri));
    }

    private static void addPlace(double latitude, double longitude, String line) {
        Address place = HostGeocoder.place(latitude, longitude);
        place.setAddressLine(0, line);
        HostGeocoder.PLACES.add(place);
    }

    private Activity showAt(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        // The fix is set before setupActivity, so it is already there when the starting activity
        // asks the LocationManager for it.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        return Robolectric.setupActivity(ViTriHienTaiActivity.class);
    }

    private static String shown(Activity activity) {
        // Joins the five fields with single spaces, in the same order as the expected strings.
        return text(activity, R.id.tv_lat_dms) + " " + text(activity, R.id.tv_lon_dms) + " "
                + text(activity, R.id.tv_lat_ddm) + " " + text(activity, R.id.tv_lon_ddm) + " "
                + text(activity, R.id.tv_address_vitri);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
