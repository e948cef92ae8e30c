package net.fendevik.commons;

import android.content.Context;
import android.hardware.SensorListener;
import android.hardware.SensorManager;

/**
 * Fires onShake after three sharp changes in the accelerometer reading, each within 500 ms of the
 * previous one, and at most once per second.
 */
public class ShakeDetector implements SensorListener {

    private SensorManager sensorManager; // Sensor manager
    private Context context; // Registering context

    /**
     * With -1 as the start values, the first sample is compared against (-1, -1, -1) and can
     * itself count as a peak.
     */
    private float lastX = -1.0f, lastY = -1.0f, lastZ = -1.0f; // Last positions
    private long lastPeakTime;  // The last time we got a change in acceleration, and possibly a shake
    private long lastSampleTime;
    private int shakeCount = 0; // The count of shakes in an attempt to eliminate false shake
    private long lastShakeTime;

    private ShakeListener listener;

    /**
     * Starts listening at once; call stop() when done so the sensor manager releases this
     * listener.
     */
    public ShakeDetector(Context context) {
        this.context = context;
        start(); // Start listening to the sensor

    }

    /**
     * Stop listening to the sensor
     */
    public void stop() {
        if (sensorManager != null) {
            // Nulling the manager makes a second stop() do nothing and lets start() register
            // again.
            sensorManager.unregisterListener(this, SensorManager.SENSOR_ACCELEROMETER);
            sensorManager = null;
        }
    }

    /**
     * Start listening to the sensor
     */
    public void start() {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE); // Get the sensor service
        if (sensorManager == null)
            return;


        // Get the Accelerometer on the device and register it for updates
        if (!sensorManager.registerListener(this, SensorManager.SENSOR_ACCELEROMETER, SensorManager.SENSOR_DELAY_GAME)) {
            sensorManager.unregisterListener(this, SensorManager.SENSOR_ACCELEROMETER);
        }
    }

    public void setListener(ShakeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAccuracyChanged(int i, int i1) {

    }

    @Override
    public void onSensorChanged(int sensor, float[] values) {
        if (sensor != SensorManager.SENSOR_ACCELEROMETER) return;

        long nowTime = System.currentTimeMillis();

        // More than 500 ms since the last peak means earlier peaks belonged to another movement,
        // so the count restarts.
        if ((nowTime - lastPeakTime) > 500) { // Reset if it was a long time ago (there was no real shake)
            shakeCount = 0;
        }

        // Samples are processed at most every 200 ms; faster readings are ignored, not
        // accumulated.
        if ((nowTime - lastSampleTime) > 200) {
            long timeDelta = nowTime - lastSampleTime;

            float x = values[0];
            float y = values[1];
            float z = values[2];

            // Change in the sum of the three axes since the last processed sample, not the length
            // of the change vector.
            float acceleration = Math.abs(x + y + z - lastX - lastY - lastZ);
            // Normalised by elapsed time, e.g. a sum change of 8 over 210 ms gives 8 / 210 * 10000
            // ≈ 381, above the 350 threshold.
            float speed = acceleration / timeDelta * 10000;

            if (speed > 350) {
                shakeCount++;
                if (shakeCount >= 3) {
                    // Within 1000 ms of the last reported shake the count is kept, so the next
                    // peak after that second fires.
                    if ((nowTime - lastShakeTime) > 1000) {
                        lastShakeTime = nowTime;
                        shakeCount = 0;
                        if (listener != null)
                            listener.onShake();
                    }

                }
                // Every peak renews the 500 ms window, so steady shaking keeps adding to the
                // count.
                lastPeakTime = nowTime;
            }
            // The baseline moves on every processed sample, peak or not.
            lastSampleTime = nowTime;
            //we keep the updated sensor data to calculate acceleration value later
            lastX = x;
            lastY = y;
            lastZ = z;

        }
    }

    public interface ShakeListener {
        void onShake();
    }

}
