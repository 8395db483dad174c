/*
 * Listens to the accelerometer between register and unregister and calls the listener when a jolt
 * passes the threshold. For each reading, the vector length minus standard gravity is compared
 * with the threshold, and a shake is reported at most once per second.
 */
package com.gartefen.activity.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Tells when the phone is shaken (a strong jolt, at most once a second): the audio channel
 * changes its group on a shake.
 */
public class AccelerateSensor implements SensorEventListener {

    public interface OnShakeListener {
        void onShake();
    }

    /**
     * In m/s², compared against the acceleration that is left after gravity is subtracted.
     */
    private static final float SHAKE_THRESHOLD = 15f;
    /**
     * Milliseconds that must pass between two reported shakes.
     */
    private static final long MIN_INTERVAL = 1000;

    private final SensorManager sensorManager;
    private OnShakeListener listener;
    /**
     * Time of the last reported shake; its start value of 0 lets the first strong jolt through.
     */
    private long lastShake;

    public AccelerateSensor(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setOnShakeListener(OnShakeListener listener) {
        this.listener = listener;
    }

    public void register() {
        // Without a sensor manager or an accelerometer, nothing is registered and no shake is ever
        // reported.
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    /**
     * Must be called when the screen stops, since the sensor manager keeps delivering readings to
     * a registered listener until then.
     */
    public void unregister() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        // Example: a reading of (0, 0, 30) gives 30 − 9.81 ≈ 20.2, which is above 15; a phone at
        // rest gives about 0.
        double force = Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH;
        long now = System.currentTimeMillis();
        // Both conditions must hold, so a jolt 800 ms after the last reported shake is ignored and
        // does not move lastShake.
        if (force > SHAKE_THRESHOLD && now - lastShake > MIN_INTERVAL) {
            lastShake = now;
            if (listener != null) {
                listener.onShake();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
