package com.cydevex.weatherforecast.navigation2021.modul.chiduong.noi_diem;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.widget.ImageView;

/**
 * Heading of the device from the accelerometer and the magnetic field sensor. Each reading, once
 * both sensors have reported, gives the heading (azimuth 0..360, 0 = magnetic north), the roll and
 * the pitch to the listener and turns the optional views.
 */
public class SensorListenerMaps implements SensorEventListener {
    // Turned by -heading, so that its top keeps pointing north. May stay null.
    public ImageView arrowView;
    // Turned by the roll (left/right tilt). May stay null.
    public ImageView ivNeedle;
    private final SensorManager sensorManager;
    private final OrientationListener listener;
    private float[] mGravity;
    private float[] mGeomagnetic;

    public SensorListenerMaps(Context context, OrientationListener listener) {
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.listener = listener;
    }

    public void start() {
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The values are cloned because the framework may reuse the event's array.
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER:
                mGravity = event.values.clone();
                break;
            case Sensor.TYPE_MAGNETIC_FIELD:
                mGeomagnetic = event.values.clone();
                // Field strength in microtesla.
                listener.updateMagnetic(Math.sqrt(mGeomagnetic[0] * mGeomagnetic[0]
                        + mGeomagnetic[1] * mGeomagnetic[1] + mGeomagnetic[2] * mGeomagnetic[2]));
                break;
            default:
                return;
        }
        if (mGravity == null || mGeomagnetic == null) {
            return;
        }
        float[] rotation = new float[9];
        // False when the device is in free fall or the field is parallel to gravity.
        if (!SensorManager.getRotationMatrix(rotation, null, mGravity, mGeomagnetic)) {
            return;
        }
        float[] orientation = new float[3];
        SensorManager.getOrientation(rotation, orientation);
        // The azimuth is -180..180 in radians; 360 is added so west comes out as 270, not -90.
        float heading = (float) ((Math.toDegrees(orientation[0]) + 360) % 360);
        double pitch = Math.toDegrees(orientation[1]);
        double roll = Math.toDegrees(orientation[2]);
        listener.changeCoordinate(heading);
        listener.updateRoll(roll, pitch);
        if (arrowView != null) {
            arrowView.setRotation(-heading);
        }
        if (ivNeedle != null) {
            ivNeedle.setRotation((float) roll);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface OrientationListener {
        void changeCoordinate(float degree);

        void updateMagnetic(double magnetic);

        void updateRoll(double roll, double pitch);
    }
}
