/*
 * Tests the directions screen against a local HTTP stub. setUp starts DirectionsServer on a free
 * port with one place name, points the app at it through the directions.base.url system property,
 * grants location and stores a current GPS fix. Each test opens the screen with open(), picks a
 * destination with choose(), and reads the polylines and markers from the map fragment's
 * GoogleMap. tearDown stops the server and clears the property so the next test starts with its
 * own.
 */
package com.cydevex.weatherforecast.navigation2021.modul.chiduong;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.cydevex.weatherforecast.navigation2021.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.widget.AutocompleteSupportFragment;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import stubserver.DirectionsServer;

@RunWith(RobolectricTestRunner.class)
public class ChiDuongActivityTest {
    /**
     * The coordinates the stub serves for "Hai Phong" and the geocoder answers in choose(); the
     * route end and the marker are compared against them.
     */
    private static final double[] HAI_PHONG = {20.8449, 106.6881};
    private HttpServer server;
    private ShadowLocationManager locations;
    private ActivityController<ChiDuongActivity> screen;
    private ChiDuongActivity activity;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back for the URL on the next
        // line.
        server = DirectionsServer.start(0, Collections.singletonMap("Hai Phong", HAI_PHONG));
        System.setProperty("directions.base.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        Application app = RuntimeEnvironment.getApplication();
        // Both permissions are granted so the screen can read the stored fix and register for
        // location updates, which the last test checks.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(21.0285);
        here.setLongitude(105.8542);
        // The current time makes this fix newer than any fix stored with an older time when the
        // screen picks between providers.
        here.setTime(System.currentTimeMillis());
        locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    private void open() {
        // The controller is kept so the last test can drive pause, stop and destroy itself.
        screen = Robolectric.buildActivity(ChiDuongActivity.class).setup();
        activity = screen.get();
        shadowOf(getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("directions.base.url");
    }

    /** Types a name into the search fragment (the geocoder finds Hai Phong) and waits for the answer. */
    private GoogleMap choose(String name) throws InterruptedException {
        AutocompleteSupportFragment search = (AutocompleteSupportFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.auto_frag_des);
        Address address = new Address(Locale.US);
        address.setLatitude(HAI_PHONG[0]);
        address.setLongitude(HAI_PHONG[1]);
        // Whatever name is typed, the fragment's geocoder answers with this one address, so
        // whether a route appears depends only on the stub's reply to the name.
        shadowOf((Geocoder) ReflectionHelpers.getField(search, "geocoder"))
                .setFromLocation(Collections.singletonList(address));
        EditText input = (EditText) search.requireView();
        input.setText(name);
        // Sending the search action acts like pressing the keyboard's search key on the input.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_map))
                .getMapAsync(m -> map[0] = m);
        // Polls up to 40 rounds of 50 ms, about 2 s, because the route request runs off the main
        // thread against a real socket; each round idles the looper so a posted result is applied.
        // After the last round the map is returned even with no route, which the unlisted-place
        // test relies on.
        for (int i = 0; i < 40; i++) {
            shadowOf(getMainLooper()).idle();
            if (map[0] != null && !map[0].getPolylines().isEmpty()) break;
            Thread.sleep(50);
        }
        return map[0];
    }

    @Test
    public void aListedPlaceDrawsItsRouteAndEndMarker() throws Exception {
        open();
        GoogleMap map = choose("hai phong");

        // The destination field keeps the name exactly as typed, lower case included.
        assertEquals("hai phong", ((EditText) activity.findViewById(R.id.edt_des)).getText().toString());
        assertEquals(1, map.getPolylines().size());
        List<LatLng> route = map.getPolylines().get(0).getPoints();
        // A 1e-5 tolerance allows for the five decimal places an encoded polyline keeps, so the
        // start matches the stored fix and the end matches HAI_PHONG.
        assertEquals(21.0285, route.get(0).latitude, 1e-5);
        assertEquals(105.8542, route.get(0).longitude, 1e-5);
        LatLng end = route.get(route.size() - 1);
        assertEquals(HAI_PHONG[0], end.latitude, 1e-5);
        assertEquals(HAI_PHONG[1], end.longitude, 1e-5);
        // The single marker sits on the route's last point.
        assertEquals(1, map.getMarkers().size());
        assertEquals(end.latitude, map.getMarkers().get(0).getPosition().latitude, 1e-9);
        assertEquals(end.longitude, map.getMarkers().get(0).getPosition().longitude, 1e-9);
    }

    @Test
    public void anUnlistedPlaceLeavesNoRoute() throws Exception {
        open();
        GoogleMap map = choose("Atlantis");

        assertTrue(map.getPolylines().isEmpty());
        // Only the marker of the chosen place stays.
        assertEquals(1, map.getMarkers().size());
    }

    @Test
    public void theMyLocationDotWithoutAStoredFixGivesTheRouteItsOrigin() throws Exception {
        // Clearing the stored GPS fix leaves the screen no position of its own, so the route's
        // origin can only come from the dot click below.
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        open();
        Location dot = new Location(LocationManager.GPS_PROVIDER);
        dot.setLatitude(20.9517);
        dot.setLongitude(107.08);
        // Calls the map's my-location-dot callback directly, as a tap on the dot would.
        activity.onMyLocationClick(dot);

        List<LatLng> route = choose("hai phong").getPolylines().get(0).getPoints();
        assertEquals(20.9517, route.get(0).latitude, 1e-5);
        assertEquals(107.08, route.get(0).longitude, 1e-5);
    }

    @Test
    public void closingTheScreenStopsItsClockSensorsAndLocationUpdates() throws Exception {
        ShadowSensorManager sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE));
        // Both sensors must exist before the screen opens so it registers one listener for each,
        // giving the count of 2 below.
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        open();
        assertTrue(activity.thread.isAlive());
        assertEquals(2, sensors.getListeners().size());
        assertFalse(locations.getLocationUpdateListeners().isEmpty());

        // Runs the teardown lifecycle in device order; join then waits up to 3 s for the clock
        // thread to end before the checks.
        screen.pause().stop().destroy();
        activity.thread.join(3000);
        assertFalse(activity.thread.isAlive());
        assertTrue(sensors.getListeners().isEmpty());
        assertTrue(locations.getLocationUpdateListeners().isEmpty());
    }
}
