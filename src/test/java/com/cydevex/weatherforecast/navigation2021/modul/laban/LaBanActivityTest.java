/*
 * Tests the compass screen under Robolectric with HostGeocoder installed as the Geocoder shadow.
 * One test feeds accelerometer and magnetic readings through the shadow SensorManager and reads
 * the heading text and the dial's private fields. The other stores a GPS fix and a matching place,
 * runs the location IntentService the screen started, and checks the address line. setUp clears
 * HostGeocoder.PLACES because that static list keeps its places from one test to the next.
 */
package com.cydevex.weatherforecast.navigation2021.modul.laban;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.cydevex.weatherforecast.navigation2021.R;
import com.cydevex.weatherforecast.navigation2021.modul.laban.sensor_util.GetLocationInterService;
import com.cydevex.weatherforecast.navigation2021.view.LaBanViewPro;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostGeocoder.class)
public class LaBanActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        HostGeocoder.PLACES.clear();
    }

    @Test
    public void sensorReadingsTurnDialMoveBubbleAndSetHeading() throws Exception {
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetic = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        // Both sensors are added before the activity is built so it finds them and registers for
        // their events.
        sensors.addSensor(accelerometer);
        sensors.addSensor(magnetic);
        LaBanActivity activity = Robolectric.setupActivity(LaBanActivity.class);
        LaBanViewPro dial = activity.findViewById(R.id.laban_view);

        // Tilted 30 degrees about x; the field dips down with north on the left (-x): the top points east.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{0f, 4.9f, 8.49f}).build(), accelerometer);
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(magnetic).setValues(new float[]{-20f, -20f, -34.64f}).build(), magnetic);

        // The heading text pairs the degrees with a compass letter, so a 90 degree heading shows
        // as "90° E".
        assertEquals("90° E", ((TextView) activity.findViewById(R.id.tv_heading_laban)).getText().toString());
        // The dial's rotation is held in a private field and is read by reflection, within 0.1 of
        // the expected 90 degrees.
        assertEquals(90f, field(dial, "val"), 0.1f);
        // A non-zero yMetric shows that the 30 degree tilt reached the view.
        assertNotEquals(0f, field(dial, "yMetric"), 0.01f);
    }

    @Test
    public void addressOfLastKnownLocationReachesTheScreen() {
        // Fine location is granted so the screen can read the last known GPS fix stored next.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(21.0285);
        fix.setLongitude(105.8542);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // The place lies at the fix's exact position, inside HostGeocoder's 1e-4 degree match
        // window.
        Address place = HostGeocoder.place(21.0285, 105.8542);
        place.setThoroughfare("Dinh Tien Hoang");
        place.setLocality("Hanoi");
        HostGeocoder.PLACES.add(place);

        LaBanActivity activity = Robolectric.setupActivity(LaBanActivity.class);
        // Robolectric records the service start without running it, so the test takes the recorded
        // intent and runs handleIntent itself; idling then delivers the reply on the main thread.
        Intent request = shadowOf(app).getNextStartedService();
        Robolectric.buildIntentService(GetLocationInterService.class, request).create().handleIntent();
        shadowOf(Looper.getMainLooper()).idle();

        // Street and locality are joined by one space.
        assertEquals("Dinh Tien Hoang Hanoi", ((TextView) activity.findViewById(R.id.tv_address_laban)).getText().toString());
    }

    /**
     * Reads a private float field by reflection; getFloat throws if the field is not a float.
     */
    private static float field(Object target, String name) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.getFloat(target);
    }
}
