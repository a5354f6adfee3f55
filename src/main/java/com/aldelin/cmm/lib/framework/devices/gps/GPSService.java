package com.aldelin.cmm.lib.framework.devices.gps;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * GPS定位
 */
public class GPSService extends Service {
    private GPSLocation gpsLocation;

    @Override
    public void onCreate() {
        super.onCreate();
        initGPS();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void initGPS() {
        if (gpsLocation == null) {
            try {
                gpsLocation = new GPSLocation(this.getApplicationContext());
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onDestroy() {
        if (gpsLocation != null) {
            gpsLocation.close();
            gpsLocation = null;
        }
        super.onDestroy();
    }

}
