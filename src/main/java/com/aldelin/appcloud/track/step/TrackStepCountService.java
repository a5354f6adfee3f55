package com.aldelin.appcloud.track.step;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Counts steps while a walking/running trace runs.
 */
public class TrackStepCountService extends Service {

    private StepSensorPedometer pedometer;

    @Override
    public void onCreate() {
        super.onCreate();
        pedometer = new StepSensorPedometer(this);
        pedometer.register();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        pedometer.unregister();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
