/*
 * Shows a map screen that routes from the device's position to a place chosen through Places
 * autocomplete, with compass, bubble level, clock and coordinate readouts laid over it. onCreate
 * sets up the map fragment, the location callback, the views, the sensors and a one-second clock
 * thread. onMapReady then configures the map, takes the last fix as the route origin and starts
 * continuous location updates. Picking a place in the embedded fragment or in the overlay search
 * sets destination and calls navigateRoad, whose Retrofit response drawPath decodes and draws.
 * Position is shared through mLastLatitude/mLastLongitude, mOriginLat/mOriginLong and
 * mLastKnownLocation, which several callbacks overwrite; onDestroy stops the thread, the sensors
 * and the updates.
 */
package com.cydevex.weatherforecast.navigation2021.modul.chiduong;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cydevex.weatherforecast.navigation2021.R;
import com.cydevex.weatherforecast.navigation2021.modul.chiduong.convert_data.apii.ApiConvertLocation;
import com.cydevex.weatherforecast.navigation2021.modul.chiduong.convert_data.apii.ApiGetLocation;
import com.cydevex.weatherforecast.navigation2021.modul.chiduong.convert_data.apii.ConvertDataToString;
import com.cydevex.weatherforecast.navigation2021.modul.chiduong.noi_diem.DirectModel;
import com.cydevex.weatherforecast.navigation2021.modul.chiduong.noi_diem.SensorListenerMaps;
import com.cydevex.weatherforecast.navigation2021.modul.weathermaster.ui.ConvertDataLocation;
import com.cydevex.weatherforecast.navigation2021.view.DrawLocationMaps;
import com.cydevex.weatherforecast.navigation2021.view.LabanConstant;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.libraries.places.widget.AutocompleteSupportFragment;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChiDuongActivity extends AppCompatActivity implements
        OnMapReadyCallback, GoogleMap.OnCameraIdleListener,
        SensorEventListener, SensorListenerMaps.OrientationListener, LocationListener,
        View.OnClickListener, GoogleMap.OnMyLocationClickListener {
    /**
     * Key under which onSaveInstanceState writes the camera position; onCreate reads back only the
     * KEY_LOCATION entry, so the camera is not restored from it.
     */
    private static final String KEY_CAMERA_POSITION = "camera_position";
    private static final String KEY_LOCATION = "location";
    /**
     * Low-pass filtered accelerometer vector, null until the first accelerometer event. lowPass
     * updates it in place and getInclinations reads it, so getInclinations must only run after the
     * filter has been fed at least once.
     */
    private float[] mGravity;
    /**
     * Best known fix. It is restored in onCreate and set by the last-location listener in
     * onMapReady or by onMyLocationClick. The continuous location callback only replaces it once
     * it is already non-null.
     */
    private Location mLastKnownLocation;
    private FusedLocationProviderClient mFusedLocationProviderClient;
    private AutocompleteSupportFragment fragDes;
    private EditText edtDes;
    /**
     * Built in initGgMapLocationCallback and passed to requestLocationUpdates in onMapReady,
     * together with locationCallback.
     */
    private LocationRequest locationRequest;
    private LocationCallback locationCallback;
    /**
     * Plain-text directions, rebuilt from scratch on every route response that has routes, in
     * route, leg, step order.
     */
    private List<String> listStep;
    /**
     * Fix from the last successful getDeviceLocation. The location button recentres the map only
     * once this is non-null.
     */
    private Location location;
    /**
     * Set once from DrawLocationMaps by the clock handler, and only while both static flags are
     * true; later ticks keep the first value.
     */
    private Location currentLocation;
    private Marker marker;
    /**
     * Destination text sent with the directions request; navigateRoad returns at once while it is
     * null.
     */
    private String destination;
    private Call<DirectModel> directModelCall;
    private LatLng mLastLatLng;
    /**
     * Latest coordinates from any location source. They are the fallback route origin whenever
     * mOriginLat or mOriginLong is zero.
     */
    private double mLastLatitude;
    private double mLastLongitude;
    /**
     * Origin taken from the last fix in onMapReady. Both stay zero until then, which makes route
     * requests fall back to mLastLatitude and mLastLongitude.
     */
    private double mOriginLat, mOriginLong;
    private GoogleMap mMap;
    private SupportMapFragment mapFragment;
    private ImageView ivHideViewTop, ivLaban, ivBong;
    private ConvertDataLocation nameAddressModel;
    private LinearLayout mLinearLayout;
    private View viewBall;
    private TextView tvDirection, tvNumDirection, tvBack, tvTimeCurrent, tvTimeGmt, tvDay, tvLat_1, tvLon_1, tvLat_2, tvLon_2, tvLat_3, tvLon_3, tvHeading, tvNameLocation;
    private final DateTimeFormatter localFormat = DateTimeFormat.forPattern("HH:mm:ss");
    /**
     * Same pattern as the local clock but pinned to UTC, so the two views differ by the device's
     * zone offset.
     */
    private final DateTimeFormatter gmtFormat = DateTimeFormat.forPattern("HH:mm:ss").withZone(DateTimeZone.UTC);
    private final DateTimeFormatter dayOfWeekFormat = DateTimeFormat.forPattern("EEE");
    private final DateTimeFormatter dateFormat = DateTimeFormat.forPattern("dd.MM.yyyy");
    /**
     * Where the last bubble animation ended, so the next one starts from that point; see
     * onSensorChanged.
     */
    private double startInclinationX;
    private double startInclinationY;
    /**
     * After getInclinations finishes, this holds a bubble offset in pixels, not an angle.
     */
    private double currentInclinationX;
    private double currentInclinationY;
    private DrawLocationMaps drawLocationMaps;
    private SensorListenerMaps sensorListenerMaps;
    /**
     * Both must be true before the clock handler creates DrawLocationMaps; this class only reads
     * them and never assigns them.
     */
    public static boolean isGpsEnabled = false;
    public static boolean isNetworkEnabled = false;
    /**
     * The only request code that onRequestPermissionsResult acts on; askPerLocation asks under
     * code 1 instead.
     */
    public static final int REQUEST_ID_ACCESS_COURSE_FINE_LOCATION = 100;
    private String TAG = ChiDuongActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only the saved location is restored. mLastLatitude and mLastLongitude start from it, so
        // a route can be requested before a new fix arrives.
        if (savedInstanceState != null) {
            mLastKnownLocation = savedInstanceState.getParcelable(KEY_LOCATION);
            if (mLastKnownLocation != null) {
                mLastLatitude = mLastKnownLocation.getLatitude();
                mLastLongitude = mLastKnownLocation.getLongitude();
            }
        }

        setContentView(R.layout.activity_chi_duong);
        // Places must be initialized before the autocomplete fragment is looked up and before
        // onMapReady attaches its selection listener.
        initAutoComplete();
        mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        // Has to run before onMapReady, whose requestLocationUpdates call uses locationRequest and
        // locationCallback built here.
        initGgMapLocationCallback();
        initView();
        initViewAction();
        // initData uses ivHideViewTop, which initView assigns, so these two calls must stay in
        // this order.
        initData();
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void initView() {
        tvTimeCurrent = findViewById(R.id.tv_local_time);
        tvTimeGmt = findViewById(R.id.tv_gmt_time);
        tvDay = findViewById(R.id.tv_day);
        tvLat_1 = findViewById(R.id.tv_lat1);
        tvLon_1 = findViewById(R.id.tv_lon1);
        tvLat_2 = findViewById(R.id.tv_lat2);
        tvLon_2 = findViewById(R.id.tv_lon2);
        tvLat_3 = findViewById(R.id.tv_lat3);
        tvLon_3 = findViewById(R.id.tv_lon3);
        tvHeading = findViewById(R.id.tv_handing);
        mLinearLayout = findViewById(R.id.ll_my_location);
        ivHideViewTop = findViewById(R.id.iv_show_title);
        ivLaban = findViewById(R.id.iv_compass_map);
        ivBong = findViewById(R.id.iv_ball_maps);
        tvDirection = findViewById(R.id.tv_direction_map);
        viewBall = findViewById(R.id.rl_bundle);
        tvNumDirection = findViewById(R.id.tv_number_direction);
        tvBack = findViewById(R.id.tv_back_map);
        edtDes = findViewById(R.id.edt_des);

        // The helper is handed the compass and needle image views; this activity implements its
        // OrientationListener callbacks further down.
        sensorListenerMaps = new SensorListenerMaps(this, this);
        sensorListenerMaps.arrowView = ivLaban;
        sensorListenerMaps.ivNeedle = findViewById(R.id.iv_balance_map);
        // Writes defaults when a setting is missing or empty, so later reads find the metric unit
        // and the magnetic mode.
        if (ConvertDataToString.getSetting(this, LabanConstant.UNIT_MEASURE) == null || ConvertDataToString.getSetting(this, LabanConstant.UNIT_MEASURE).equals("")) {
            ConvertDataToString.saveSettings(this, LabanConstant.UNIT_MEASURE, LabanConstant.METRIC);
        }
        if (ConvertDataToString.getSetting(this, "magnetic") == null || ConvertDataToString.getSetting(this, "magnetic").equals("")) {
            ConvertDataToString.saveSettings(this, "magnetic", "magnetic");
        }
        // Registers this activity for three sensor types, but onSensorChanged acts only on
        // accelerometer events. onDestroy undoes every registration.
        SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        Sensor orientation = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetic_field = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

        sensorManager.registerListener(this, orientation, SensorManager.SENSOR_DELAY_GAME);
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
        sensorManager.registerListener(this, magnetic_field, SensorManager.SENSOR_DELAY_GAME);
        sensorListenerMaps.start();

        // Asks for fine location alone, under code 1. A grant made here does not trigger the map
        // reload in onRequestPermissionsResult.
        askPerLocation();
    }

    private void initGgMapLocationCallback() {
        // High accuracy with interval 0 asks for updates as fast as the provider can deliver them.
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(0);
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                if (locationResult == null) {
                    return;
                }


                // Each fix in the batch overwrites the coordinates, so after the loop they hold
                // the last non-null location in the result.
                for (Location location : locationResult.getLocations()) {
                    if (location == null) continue;
                    mLastLatitude = location.getLatitude();
                    mLastLongitude = location.getLongitude();

                    // Refreshed only when another path has already set it; while it is null, this
                    // callback leaves it null.
                    if (mLastKnownLocation != null) {
                        mLastKnownLocation = location;
                    }
                    mLastLatLng = new LatLng(mLastLatitude, mLastLongitude);
                }
            }
        };
    }

    private void initAutoComplete() {
        // Initializes the Places SDK once per process, using the maps key and the device locale.
        if (!Places.isInitialized()) {
            Places.initialize(this, getString(R.string.google_maps_key), Locale.getDefault());
        }
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_map);

        fragDes = (AutocompleteSupportFragment) getSupportFragmentManager().findFragmentById(R.id.auto_frag_des);
        // onMapReady is called later, once the map is ready, and not inside this call.
        if (mapFragment != null) {
            mapFragment.getMapAsync(this);
        }

    }

    /**
     * Requests both location permissions when either one is missing. Because it uses the code that
     * onRequestPermissionsResult checks, a grant reloads the map.
     */
    void checkPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_ID_ACCESS_COURSE_FINE_LOCATION);
            return;
        }
    }

    public void drawPath(String path) {
        if (mMap != null) {
            // Clearing removes any earlier route and markers, including the destination marker
            // that onPlaceSelected adds.
            mMap.clear();
        }
        List<LatLng> pointList = ApiConvertLocation.decodePoly(path);
        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.color(Color.RED);
        polylineOptions.width(15f);
        polylineOptions.geodesic(true);

        Log.d(TAG, "pointList: " + pointList.size());
        for (int i = 0; i < pointList.size(); i++) {
            polylineOptions.add(pointList.get(i));
        }
        mMap.addPolyline(polylineOptions);

        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(pointList.get(0))
                .zoom(12)
                .build();
        // The instant move places the camera first; the animated call below then targets the same
        // position.
        mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

        // The last decoded point is the end of the route, and it gets the only marker.
        mMap.addMarker(new MarkerOptions().position(new LatLng(pointList.get(pointList.size() - 1).latitude, pointList.get(pointList.size() - 1).longitude)));
        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

    }

    /**
     * Requests directions from the given origin to destination. On a response that has routes, it
     * draws the first route's overview polyline and collects every step instruction into listStep.
     * The origin is sent as "lat,long", so for example 21.0 and 105.8 become "21.0,105.8".
     */
    private void navigateRoad(double oLat, double oLong) {

        Log.d(TAG, "goToDes: " + destination);
        if (destination == null) {
            return;
        }


        directModelCall = ApiGetLocation.getApiInterface().getDirectAll(oLat + "," + oLong, destination, getString(R.string.google_maps_key), true);
        directModelCall.enqueue(new Callback<DirectModel>() {
            @Override
            public void onResponse(Call<DirectModel> call, Response<DirectModel> response) {
                DirectModel directModel = response.body();
                if (directModel != null) {
                    // ZERO_RESULTS shows a toast. Any other status with an empty route list does
                    // nothing.
                    if (directModel.getStatus().equals("ZERO_RESULTS")) {
                        Toast.makeText(ChiDuongActivity.this, "Can not get direction by driving", Toast.LENGTH_SHORT).show();
                    } else if (directModel.getRoutes().size() > 0) {
                        Log.d(TAG, "onResponse: " + directModel.getRoutes().size());
                        drawPath(directModel.getRoutes().get(0).getOverviewPolyline().getPoints());
                        Log.d(TAG, "size: " + directModel.getRoutes().size());
                        listStep = new ArrayList<>();
                        listStep.clear();
                        // Steps from every route and leg are flattened into one list.
                        // Html.fromHtml followed by toString strips the markup from each
                        // instruction.
                        for (int i = 0; i < directModel.getRoutes().size(); i++) {
                            for (int j = 0; j < directModel.getRoutes().get(i).getLegs().size(); j++) {
                                for (int k = 0; k < directModel.getRoutes().get(i).getLegs().get(j).getSteps().size(); k++) {

                                    listStep.add(Html.fromHtml(directModel.getRoutes().get(i).getLegs().get(j).getSteps().get(k).getHtmlInstructions()).toString());

                                    Log.d(TAG, "sizeListStep: " + listStep.size());
                                    Log.d(TAG, "step By step: " + Html.fromHtml(directModel.getRoutes().get(i).getLegs().get(j).getSteps().get(k).getHtmlInstructions()));
                                }

                            }
                        }

                        // Duration and distance are read only from the first leg of the first
                        // route.
                        Log.d(TAG, "duration: " + directModel.getRoutes().get(0).getLegs().get(0).getDuration().getText());
                        Log.d(TAG, "distance: " + directModel.getRoutes().get(0).getLegs().get(0).getDistance().getText());

                        long duration = directModel.getRoutes().get(0).getLegs().get(0).getDuration().getValue();
                    }
                }
            }

            @Override
            public void onFailure(Call<DirectModel> call, Throwable t) {
                // A network or parsing failure only shows the network warning; there is no retry.
                Toast.makeText(ChiDuongActivity.this, R.string.network_warning, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes nothing until the map exists. After that, the camera position and
        // mLastKnownLocation are stored, and the location may be null.
        if (mMap != null) {
            outState.putParcelable(KEY_CAMERA_POSITION, mMap.getCameraPosition());
            outState.putParcelable(KEY_LOCATION, mLastKnownLocation);
            super.onSaveInstanceState(outState);
        }
    }

    public void askPerLocation() {
        // Unlike checkPermission, this checks and requests fine location only.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }

    }


    @Override
    public void updateMagnetic(double magnetic) {
    }

    @Override
    public void updateRoll(double roll, double pitch) {
    }

    /**
     * Shows the heading truncated to whole degrees, so 271.8 is shown as "271°".
     */
    public void updateHeading(float heading) {

        try {

            tvHeading.setText((int) heading + "°");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Slides the view from start to end over duration milliseconds, each given as an {x, y} pixel
     * offset. Fill-after keeps the view at the end offset once the animation stops, which lets the
     * next call start from that point.
     */
    public static void animate(View v, double[] start, double[] end, int duration) {

        try {

            TranslateAnimation anim = new TranslateAnimation((float) start[0],
                    (float) end[0], (float) start[1], (float) end[1]);
            anim.setDuration(duration);
            anim.setFillEnabled(true);
            anim.setFillAfter(true);
            v.startAnimation(anim);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
    }

    private void initData() {
        tvNameLocation = findViewById(R.id.tv_name_location);
        tvNameLocation.setSelected(true);
        // Starts with the collapsed-arrow icon; the rlShowTitle click handler swaps it each time
        // the panel is toggled.
        ivHideViewTop.setImageResource(R.drawable.iv_keo_ra);
        nameAddressModel = new ConvertDataLocation(this.getApplication());
        // A second getMapAsync on the same fragment, so onMapReady can run again and register its
        // listeners again.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_map);
        if (mapFragment != null) {
            mapFragment.getMapAsync(this);
        }

        try {
            // A Thread can be started only once; a second start throws, and the exception is
            // caught here.
            thread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Posts a tick to the handler once per second to refresh the clock views
    Thread thread = new Thread(new Runnable() {
        @Override
        public void run() {
            // The loop ends when onDestroy interrupts the thread.
            while (true) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    return;
                }
                Message message = Message.obtain();
                message.obj = "";
                handler.sendMessage(message);
            }
        }
    });

    /**
     * Created on the main thread while the activity is constructed, so it is bound to the main
     * looper and can update views when the background thread posts ticks.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                // Local time, UTC time, and the upper-cased weekday with the date all come from
                // one DateTime, so they refer to the same instant.
                DateTime date = new DateTime();
                tvTimeCurrent.setText(getString(R.string.local) + " " + date.toString(localFormat));
                tvTimeGmt.setText(getString(R.string.GMT) + " " + date.toString(gmtFormat));
                tvDay.setText(date.toString(dayOfWeekFormat).toUpperCase() + " " + date.toString(dateFormat));
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (isGpsEnabled && isNetworkEnabled) {
                if (drawLocationMaps == null) {
                    drawLocationMaps = new DrawLocationMaps(ChiDuongActivity.this);
                }

                // currentLocation is filled only while it is still null, so it keeps the first
                // location DrawLocationMaps reports.
                if ((currentLocation == null) && (drawLocationMaps.getLocation() != null))
                    currentLocation = drawLocationMaps.getLocation();

            }
        }
    };


    /**
     * Configures the map, takes the last fix as the route origin and starts continuous updates. If
     * neither location permission is granted, it returns early and leaves the map without the
     * my-location layer, the place listener or location updates.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setOnCameraIdleListener(this);
        mMap.getUiSettings().setCompassEnabled(true);
        // setupGoogleMapScreenSettings runs afterwards and turns rotate gestures and the
        // my-location button back on, so its values win.
        mMap.getUiSettings().setRotateGesturesEnabled(false);
        mMap.getUiSettings().setMyLocationButtonEnabled(false);

        if (ActivityCompat.checkSelfPermission(ChiDuongActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(ChiDuongActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mMap.setMyLocationEnabled(true);
        mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        mFusedLocationProviderClient.getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                if (location != null) {
                    LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                }
            }
        });
        setupGoogleMapScreenSettings(mMap);
        mMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {

            }
        });
        mMap.setOnMyLocationClickListener(ChiDuongActivity.this);

        fragDes.setOnPlaceSelectedListener(new PlaceSelectionListener() {
            @Override
            public void onPlaceSelected(Place place) {

                // Clears the previous route before the new request. When the route arrives,
                // drawPath clears the map again, which also removes the marker added below.
                mMap.clear();
                edtDes.setText(place.getName());
                destination = edtDes.getText().toString();
                Log.d(TAG, "onPlaceSelected: " + place.getName() + " " + mLastLatitude + " " + mLastLongitude);


                // A zero in either origin field counts as no origin. For example, mOriginLat 10.5
                // with mOriginLong 0 routes from mLastLatitude and mLastLongitude.
                if (mOriginLat != 0 && mOriginLong != 0) {
                    navigateRoad(mOriginLat, mOriginLong);
                } else {
                    navigateRoad(mLastLatitude, mLastLongitude);

                }

                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(place.getLatLng())
                        .zoom(12)
                        .build();
                mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                // requireNonNull throws when the selected place carries no coordinates.
                MarkerOptions options = new MarkerOptions().position(Objects.requireNonNull(place.getLatLng())).draggable(true);
                marker = mMap.addMarker(options);


            }

            @Override
            public void onError(Status status) {

            }
        });

        // Both permissions are needed here. With only one granted, fine location is requested
        // under the code whose grant reloads the map.
        if (ActivityCompat.checkSelfPermission(ChiDuongActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(ChiDuongActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mFusedLocationProviderClient.getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(final Location location) {
                    if (location != null) {
                        mLastKnownLocation = location;
                        mLastLatitude = mLastKnownLocation.getLatitude();
                        mLastLongitude = mLastKnownLocation.getLongitude();
                        // This fix becomes the origin for every later route request until
                        // onMapReady runs again.
                        mOriginLat = mLastLatitude;
                        mOriginLong = mLastLongitude;
                        mLastLatLng = new LatLng(mLastLatitude, mLastLongitude);

                        CameraPosition cameraPosition = new CameraPosition.Builder()
                                .target(mLastLatLng)
                                .zoom(12)
                                .build();
                        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                        try {
                            // Only whether the geocoder returns any address is checked. Exceptions
                            // such as a missing geocoder backend are caught and printed.
                            Geocoder geocoder = new Geocoder(ChiDuongActivity.this, Locale.getDefault());
                            List<Address> address = geocoder.getFromLocation(mLastLatitude, mLastLongitude, 1);
                            if (address.isEmpty()) return;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_ID_ACCESS_COURSE_FINE_LOCATION);
        }
        // Starts the continuous updates that locationCallback handles on the main looper;
        // onDestroy removes them.
        mFusedLocationProviderClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // After 500 ms, getDeviceLocation reads the last fix again, stores it in location and
        // recentres the map at zoom 12.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getDeviceLocation();
            }
        }, 500);
    }

    /**
     * Turns on the my-location layer, the compass, the location button and every gesture. It is
     * called after onMapReady's own settings, so these values are the ones that apply.
     */
    private void setupGoogleMapScreenSettings(GoogleMap mMap) {
        checkPermission();
        mMap.setMyLocationEnabled(true);

        UiSettings mUiSettings = mMap.getUiSettings();
        mUiSettings.setCompassEnabled(true);
        mUiSettings.setMyLocationButtonEnabled(true);
        mUiSettings.setScrollGesturesEnabled(true);
        mUiSettings.setZoomGesturesEnabled(true);
        mUiSettings.setTiltGesturesEnabled(true);
        mUiSettings.setRotateGesturesEnabled(true);
        mUiSettings.setAllGesturesEnabled(true);
    }

    // Reloads the map once the location permission has been granted
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked. For checkPermission's request that is coarse location;
        // for the request in onMapReady it is fine location.
        if (requestCode == REQUEST_ID_ACCESS_COURSE_FINE_LOCATION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (mapFragment != null) {
                mapFragment.getMapAsync(this);
            }
        }
    }

    private void initViewAction() {
        ImageView ivSearchMaps = findViewById(R.id.iv_search_maps);
        ImageView ivZoomIn = findViewById(R.id.iv_zoom_in_maps);
        ImageView ivZoomOut = findViewById(R.id.iv_zoom_out_maps);
        ImageView ivTypeMaps = findViewById(R.id.iv_type_map);
        TextView tvBack = findViewById(R.id.tv_back_map);
        ImageView ivLocation = findViewById(R.id.iv_location_map);
        TextView tvSendSms = findViewById(R.id.tv_send_sms);
        ImageView ivShare = findViewById(R.id.iv_share_map);
        RelativeLayout rlShowTitle = findViewById(R.id.rl_show_title);
        // Opens the full-screen overlay search under request code 113. The pick is handled in
        // onActivityResult, not by the fragDes listener.
        ivSearchMaps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Place.Field> fields = Arrays.asList(
                        Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG);
                Intent intent = new Autocomplete
                        .IntentBuilder(AutocompleteActivityMode.OVERLAY, fields).build(ChiDuongActivity.this);
                startActivityForResult(intent, 113);
            }
        });

        ivZoomIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (mMap != null) {
                        mMap.animateCamera(CameraUpdateFactory.zoomIn());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        ivZoomOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (mMap != null) {
                        mMap.animateCamera(CameraUpdateFactory.zoomOut());

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        ivTypeMaps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mMap != null) {
                    // Each tap moves NORMAL to HYBRID to SATELLITE to TERRAIN and back to NORMAL.
                    // Any other type, such as NONE, matches no case and stays unchanged.
                    switch (mMap.getMapType()) {
                        case GoogleMap.MAP_TYPE_NORMAL:
                            mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                            break;
                        case GoogleMap.MAP_TYPE_SATELLITE:
                            mMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                            break;
                        case GoogleMap.MAP_TYPE_TERRAIN:
                            mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                            break;
                        case GoogleMap.MAP_TYPE_HYBRID:
                            mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                            break;
                    }
                }
            }
        });

        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ivLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new DrawLocationMaps, replacing the one the clock handler may
                // have created.
                drawLocationMaps = new DrawLocationMaps(ChiDuongActivity.this);
                if (mMap != null) {
                    // Recentres only after an earlier getDeviceLocation has stored a fix, such as
                    // the one read 500 ms after onMapReady.
                    if (location != null) {
                        getDeviceLocation();
                    }
                }
            }
        });

        tvSendSms.setOnClickListener(new View.OnClickListener() {
            @SuppressLint({"IntentReset", "DefaultLocale"})
            @Override
            public void onClick(View view) {
                if (mMap == null) return;
                // Shares the camera centre, not the device position, as a maps place link in the
                // SMS body.
                LatLng target = mMap.getCameraPosition().target;
                // US-locale %f gives six decimals, so 21.5 becomes "21.500000".
                String lat = String.format(Locale.US, "%f", target.latitude).replace(",", ".");
                String lon = String.format(Locale.US, "%f", target.longitude).replace(",", ".");
                String link = String.format(Locale.US, "http://www.google.com/maps/place/%s,%s", lat, lon);

                // smsto with no number opens a messaging app with only the body filled in.
                Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
                sendIntent.putExtra("sms_body", link);

                startActivity(sendIntent);

            }
        });

        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (mMap != null) {
                        // Builds the same camera-centre link as the SMS button, but offers it
                        // through the share sheet to any app that accepts plain text.
                        LatLng target = mMap.getCameraPosition().target;
                        String lat = String.format(Locale.US, "%f", target.latitude).replace(",", ".");
                        String lon = String.format(Locale.US, "%f", target.longitude).replace(",", ".");
                        String link = String.format(Locale.US, "http://www.google.com/maps/place/%s,%s", lat, lon);

                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.setType("text/plain");
                        sendIntent.putExtra(Intent.EXTRA_TEXT, link);
                        startActivity(Intent.createChooser(sendIntent, getString(R.string.share_location)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        rlShowTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the coordinate panel and swaps the arrow icon to match its new state.
                if (mLinearLayout.isShown()) {
                    mLinearLayout.setVisibility(View.GONE);
                    ivHideViewTop.setImageResource(R.drawable.iv_keo_ra);
                } else {
                    mLinearLayout.setVisibility(View.VISIBLE);
                    ivHideViewTop.setImageResource(R.drawable.iv_rut_gon);
                }
            }
        });

        // The tvBack field and the local above come from the same view id, so this listener
        // replaces the one set earlier with the same action.
        this.tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @SuppressLint("MissingPermission")
    public void getDeviceLocation() {
        mFusedLocationProviderClient.getLastLocation()
                .addOnSuccessListener(this, new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        // Got last known location. In some rare situations this can be null.
                        if (location != null) {
                            ChiDuongActivity.this.location = location;
                            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(ChiDuongActivity.this.location.getLatitude(), ChiDuongActivity.this.location.getLongitude()), 12f));
                        }
                    }
                });
    }

    // Smooths the accelerometer readings
    protected float[] lowPass(float[] input, float[] output, float alpha) {
        // On the first call output is null, so the raw reading becomes the filter state.
        if (output == null) return input;
        for (int i = 0; i < input.length; i++) {
            // Moves each component a fraction alpha toward the new reading; with alpha 0.3, state
            // 0 and reading 10, the state becomes 3. output is changed in place.
            output[i] = output[i] + alpha * (input[i] - output[i]);
        }
        return output;
    }

    /**
     * Normalizes the filtered gravity vector to unit length and turns its x and y parts into pixel
     * offsets for the bubble.
     */
    private void getInclinations() {
        double gravityFactor;
        double gravity[] = new double[3];
        gravityFactor = Math.sqrt(mGravity[0] * mGravity[0] + mGravity[1]
                * mGravity[1] + mGravity[2] * mGravity[2]);

        gravity[0] = mGravity[0] / gravityFactor;
        gravity[1] = mGravity[1] / gravityFactor;
        gravity[2] = mGravity[2] / gravityFactor;

        currentInclinationX = -Math.toDegrees(Math.asin(gravity[0]));
        currentInclinationY = Math.toDegrees(Math.asin(gravity[1]));

        // Largest offset that keeps the ball inside its container; a 200 px container and a 40 px
        // ball give 80.
        int maxDisplacement = viewBall.getWidth() / 2 - ivBong.getWidth() / 2;
        // x is negated. With 80 px, a unit gravity x of 0.5 gives -40 and a y of 0.25 gives 20.
        currentInclinationX = maxDisplacement * (gravity[0] * -1);
        currentInclinationY = maxDisplacement * gravity[1];
    }

    @Override
    public void onCameraIdle() {
        // Runs every time the camera settles, so the panel and the place name follow the map
        // centre rather than the device.
        double latitude = this.mMap.getCameraPosition().target.latitude;
        double longitude = this.mMap.getCameraPosition().target.longitude;
        String[] dms = ConvertDataToString.getInDegreesMinutesSeconds(latitude, longitude);

        tvLat_3.setText(dms[0]);
        tvLon_3.setText(dms[1]);
        // Plain decimal degrees, formatted with %f in the default locale.
        tvLat_2.setText(String.format("%f°", latitude));
        tvLon_2.setText(String.format("%f°", longitude));

        String[] ddm = ConvertDataToString.getInDegreesDecimalMinutes(latitude, longitude);
        tvLat_1.setText(ddm[0]);
        tvLon_1.setText(ddm[1]);

        String nameLocation = nameAddressModel.getLocationNameCompass(this.mMap.getCameraPosition().target);
        tvNameLocation.setText(nameLocation);
    }

    @Override
    public void onLocationChanged(Location location) {
        // Copies the fix into the existing mLastKnownLocation object instead of replacing the
        // reference, then updates the shared coordinates.
        mLastKnownLocation.set(location);
        mLastLatitude = location.getLatitude();
        mLastLongitude = location.getLongitude();
        mLastLatLng = new LatLng(mLastLatitude, mLastLongitude);
        GeomagneticField geomagneticField = new GeomagneticField((float) location.getLatitude(), (float) location.getLongitude(),
                (float) location.getAltitude(), System.currentTimeMillis());
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER:
                // The values are cloned because the framework may reuse the event's array, and the
                // clone can become the filter state on the first call.
                mGravity = lowPass(event.values.clone(), mGravity, 0.3F);
                getInclinations();
                // Animates from the previous end point to the negated new offsets over 210 ms.
                animate(ivBong,
                        new double[]{startInclinationX, startInclinationY},
                        new double[]{((-1) * currentInclinationX), (-1)
                                * currentInclinationY}, 210);

                // These equal the end point just passed, so the next animation starts where this
                // one finished.
                startInclinationX = -currentInclinationX;
                startInclinationY = -currentInclinationY;
                break;

        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void changeCoordinate(float degree) {
        // The cast truncates, so 45.9 is shown as "45".
        int heading = (int) degree;
        tvNumDirection.setText("" + heading);

        // Maps the heading to eight 45° sectors centred on the compass points. For example, 300
        // gives NW and 180 gives S. A value outside 0 to 360 matches no branch, so the previous
        // label stays.
        if ((degree >= 0.0f && degree < 23.0f) || (degree <= 360.0f && degree > 337.0f)) {
            tvDirection.setText("°N");
        } else if (degree > 292.0f && degree <= 337.0f) {
            tvDirection.setText("°NW");
        } else if (degree > 247.0f && degree <= 292.0f) {
            tvDirection.setText("°W");
        } else if (degree > 202.0f && degree <= 247.0f) {
            tvDirection.setText("°SW");
        } else if (degree > 157.0f && degree <= 202.0f) {
            tvDirection.setText("°S");
        } else if (degree > 112.0f && degree <= 157.0f) {
            tvDirection.setText("°SE");
        } else if (degree > 67.0f && degree <= 112.0f) {
            tvDirection.setText("°E");
        } else if (degree >= 23.0f && degree <= 67.0f) {
            tvDirection.setText("°NE");
        }

        // Also writes the heading label through updateHeading, with the same truncation.
        updateHeading(degree);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 113 is the request code used by the search button's overlay.
        if (requestCode == 113) {
            if (resultCode == RESULT_OK) {
                Place place = Autocomplete.getPlaceFromIntent(data);
                edtDes.setText(place.getName());
                destination = edtDes.getText().toString();
                // Uses the same origin rule as the fragment listener: the stored origin when both
                // fields are non-zero, otherwise the latest coordinates.
                if (mOriginLat != 0 && mOriginLong != 0) {
                    navigateRoad(mOriginLat, mOriginLong);
                } else {
                    navigateRoad(mLastLatitude, mLastLongitude);
                }

            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                // The error status is read but not shown, so a failed search ends silently.
                Status status = Autocomplete.getStatusFromIntent(data);
                return;

            }
        }
    }

    @Override
    public void onMyLocationClick(@NonNull Location location) {
        // This uses the stored fix rather than the clicked location, which is stored when no fix
        // was found yet.
        if (mLastKnownLocation == null) {
            mLastKnownLocation = location;
        }
        mLastLatitude = mLastKnownLocation.getLatitude();
        mLastLongitude = mLastKnownLocation.getLongitude();
        mLastLatLng = new LatLng(mLastLatitude, mLastLongitude);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the clock thread and releases the sensors and location updates started for this screen.
        thread.interrupt();
        SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        sensorManager.unregisterListener(this);
        sensorManager.unregisterListener(sensorListenerMaps);
        mFusedLocationProviderClient.removeLocationUpdates(locationCallback);
    }

    @Override
    public void onBackPressed() {
        // Plays the custom slide transition after the default back handling, and this also happens
        // when either back listener calls this method.
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_trai_phai, R.anim.anim_phai_trai);

    }

}
