package com.cydevex.weatherforecast.navigation2021.modul.laban;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cydevex.weatherforecast.navigation2021.R;
import com.cydevex.weatherforecast.navigation2021.modul.chiduong.noi_diem.SensorListenerMaps;
import com.cydevex.weatherforecast.navigation2021.modul.laban.sensor_util.GetLocationInterService;
import com.cydevex.weatherforecast.navigation2021.view.DrawLocationMaps;
import com.cydevex.weatherforecast.navigation2021.view.LaBanViewPro;
import com.cydevex.weatherforecast.navigation2021.view.LabanConstant;
import com.cydevex.weatherforecast.navigation2021.view.LabanTextView;

/**
 * Compass screen: the dial turns with the heading from SensorListenerMaps, its bubble follows the
 * accelerometer, and the address of the last known location comes from GetLocationInterService.
 */
public class LaBanActivity extends AppCompatActivity implements SensorListenerMaps.OrientationListener, SensorEventListener {
    private static final String[] DIRECTIONS = {"N", "NE", "E", "SE", "S", "SW", "W", "NW"};
    private LaBanViewPro laBanView;
    private LabanTextView tvHeading;
    private TextView tvAddress;
    private SensorManager sensorManager;
    private SensorListenerMaps sensorListenerMaps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_la_ban);
        laBanView = findViewById(R.id.laban_view);
        tvHeading = findViewById(R.id.tv_heading_laban);
        tvAddress = findViewById(R.id.tv_address_laban);
        findViewById(R.id.tv_back_laban).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        sensorListenerMaps = new SensorListenerMaps(this, this);
        startAddressService();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The heading comes from sensorListenerMaps; this activity reads the accelerometer only
        // for the bubble.
        sensorListenerMaps.start();
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    protected void onPause() {
        super.onPause();
        sensorManager.unregisterListener(sensorListenerMaps);
        sensorManager.unregisterListener(this);
    }

    /**
     * Asks GetLocationInterService for the address of the newest last known fix. Without any fix
     * (or the location permission) the address stays empty.
     */
    private void startAddressService() {
        Location location = new DrawLocationMaps(this).getLocation();
        if (location == null) {
            return;
        }
        Intent intent = new Intent(this, GetLocationInterService.class);
        intent.putExtra(LabanConstant.RECEIVER_EXTRA, new AddressResultReceiver(new Handler(Looper.getMainLooper())));
        intent.putExtra(LabanConstant.LOCATION_EXTRA, location);
        startService(intent);
    }

    @Override
    public void changeCoordinate(float degree) {
        laBanView.setVal(degree);
        // Each direction covers 45 degrees centred on it, e.g. 337.5 up to 22.5 is N.
        int heading = Math.round(degree) % 360;
        tvHeading.setText(heading + "° " + DIRECTIONS[Math.round(degree / 45f) % 8]);
    }

    @Override
    public void updateMagnetic(double magnetic) {
    }

    @Override
    public void updateRoll(double roll, double pitch) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Cloned: the dial keeps the first array it gets as its filter state.
        laBanView.setMetric(event.values.clone());
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_trai_phai, R.anim.anim_phai_trai);
    }

    /**
     * Shows the full address on success, or the service's message on failure.
     */
    private class AddressResultReceiver extends ResultReceiver {
        AddressResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            if (resultCode == LabanConstant.SUCCESS_RESULT) {
                // The service starts the full address with a space.
                tvAddress.setText(resultData.getString(LabanConstant.RESULT_KEY_ADDRESS_FULL).trim());
            } else {
                tvAddress.setText(resultData.getString(LabanConstant.RESULT_KEY_ADDRESS));
            }
        }
    }
}
