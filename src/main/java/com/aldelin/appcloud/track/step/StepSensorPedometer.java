package com.aldelin.appcloud.track.step;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.aldelin.appcloud.track.sdk.TraceManagerImpl;

/**
 * Reads the device's step counter and hands each total to the trace SDK. isStepSensor tells
 * whether the device has one.
 */
public class StepSensorPedometer implements SensorEventListener {

    public static boolean isStepSensor = false;

    private final SensorManager sensorManager;

    public StepSensorPedometer(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public boolean register() {
        Sensor counter = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        isStepSensor = counter != null;
        if (counter != null) {
            sensorManager.registerListener(this, counter, SensorManager.SENSOR_DELAY_NORMAL);
        }
        return isStepSensor;
    }

    public void unregister() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        TraceManagerImpl.getInstance().updateSteps((int) event.values[0]);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
