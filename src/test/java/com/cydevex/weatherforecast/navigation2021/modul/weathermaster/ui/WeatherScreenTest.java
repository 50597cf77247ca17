package com.cydevex.weatherforecast.navigation2021.modul.weathermaster.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydevex.weatherforecast.navigation2021.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URL;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import stubserver.WeatherServer;

@RunWith(RobolectricTestRunner.class)
public class WeatherScreenTest {
    /**
     * server is the stub weather service; slowNetwork is the proxy the app talks to.
     */
    private HttpServer server, slowNetwork;
    private String baseUrl;
    /**
     * Count 1: a single countDown releases every request waiting in the proxy.
     */
    private final CountDownLatch screenLaidOut = new CountDownLatch(1);

    @Before
    public void startServer() throws Exception {
        // Port 0 takes any free port, and the port actually bound is read back into baseUrl.
        server = WeatherServer.start(0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // The app's calls go through a slow network: each answer is held until the screen has laid out.
        slowNetwork = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        slowNetwork.createContext("/", exchange -> {
            try {
                // This blocks a proxy handler thread, not the test thread, so the test can keep
                // driving the activity.
                screenLaidOut.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            // Drops the leading slash of the request URI, path and query included, and fetches
            // that from the stub. The app thus gets the stub's body byte for byte.
            byte[] body = new URL(baseUrl + exchange.getRequestURI().toString().substring(1)).openStream().readAllBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        // A cached pool lets several held requests wait at once. HttpServer's default executor
        // would handle them one at a time.
        slowNetwork.setExecutor(Executors.newCachedThreadPool());
        slowNetwork.start();
        // Points the app at the proxy, never straight at the stub, so every call passes the latch.
        System.setProperty("weather.base.url", "http://127.0.0.1:" + slowNetwork.getAddress().getPort() + "/");
    }

    @After
    public void stopServer() {
        // The property is cleared so a later test class does not inherit a port that is about to
        // close.
        System.clearProperty("weather.base.url");
        slowNetwork.stop(0);
        server.stop(0);
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void placeTheDevice() {
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        // These coordinates match the q value current() sends, so the test reads the same reply
        // the app should show.
        location.setLatitude(21.03);
        location.setLongitude(105.85);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
    }

    @Test
    public void showsTheWeatherOfTheLastKnownPosition() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        WeatherForcrashAllday activity = Robolectric.buildActivity(WeatherForcrashAllday.class).setup().get();
        RecyclerView days = activity.findViewById(R.id.rv_weather_next7);
        RecyclerView hours = activity.findViewById(R.id.rv_weather_next24);
        // The hourly list is laid out while every weather reply is still held back.
        assertTrue(hours.isLaidOut());
        // Releases the held replies only after that first layout.
        screenLaidOut.countDown();
        // Up to 200 rounds of 50 ms, about 10 s. Each idle runs work posted to the main thread
        // until the daily adapter is set.
        for (int i = 0; i < 200 && days.getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        JsonObject current = current("21.03,105.85");
        // Expected texts come from the stub's reply. Temperature is cut to an int, and other
        // doubles print as Java formats them, so 10 prints as 10.0.
        assertEquals((int) current.get("temp_c").getAsDouble() + "ºC", text(activity, R.id.tv_temp));
        assertEquals(current.getAsJsonObject("condition").get("text").getAsString(), text(activity, R.id.txt_current_summary));
        assertEquals(current.get("wind_kph").getAsDouble() + " Km/h", text(activity, R.id.txt_weather_wind));
        assertEquals(current.get("humidity").getAsInt() + " %", text(activity, R.id.txt_weather_humidity));
        assertEquals(current.get("vis_km").getAsDouble() + " Km", text(activity, R.id.txt_weather_visibility));
        assertEquals(current.get("pressure_mb").getAsDouble() + " mb", text(activity, R.id.txt_weather_pressure));
        assertEquals(String.valueOf(current.get("uv").getAsDouble()), text(activity, R.id.txt_weather_uv));
        assertEquals(current.get("precip_mm").getAsDouble() + " mm", text(activity, R.id.txt_rain));
        // 24 hourly rows and one row per day, matching days=3 in the query.
        assertEquals(24, hours.getAdapter().getItemCount());
        assertEquals(3, days.getAdapter().getItemCount());
        // The hourly strip, filled after the first layout, shows its rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(hours.getHeight() > 0);
        assertTrue(hours.getChildCount() > 0 && hours.getChildAt(0).getHeight() > 0);
    }

    @Test
    public void aGrantOnTheWeatherScreenBringsTheWeatherOfThePosition() throws Exception {
        // Released first, so replies in this test are never held.
        screenLaidOut.countDown();
        WeatherForcrashAllday activity = Robolectric.buildActivity(WeatherForcrashAllday.class).setup().get();
        // Without a grant the activity asks for a permission during setup. The shadow records that
        // request, whose code and permissions are answered below.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        RecyclerView days = activity.findViewById(R.id.rv_weather_next7);
        // Lets whatever the screen starts before the grant settle, up to about 10 s.
        for (int i = 0; i < 200 && days.getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        // The grant is made in the shadow first, so permission checks made from the callback
        // succeed.
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        JsonObject current = current("21.03,105.85");
        String wind = current.get("wind_kph").getAsDouble() + " Km/h";
        // The load after the grant finishes on other threads, so this polls until the wind text
        // matches, up to about 10 s.
        for (int i = 0; i < 200 && !wind.equals(text(activity, R.id.txt_weather_wind)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(wind, text(activity, R.id.txt_weather_wind));
        assertEquals((int) current.get("temp_c").getAsDouble() + "ºC", text(activity, R.id.tv_temp));
    }

    /** What the service says for a position, read beside the app. */
    private JsonObject current(String position) throws IOException {
        // Queries the stub directly, bypassing the latch, with the same position and day count as
        // the app.
        URL url = new URL(baseUrl + "forecast.json?q=" + position + "&days=3&key=k");
        return new Gson().fromJson(new InputStreamReader(url.openStream()), JsonObject.class).getAsJsonObject("current");
    }

    private static String text(WeatherForcrashAllday activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
