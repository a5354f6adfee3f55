package com.aldelin.appcloud.trace.service;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.aldelin.appcloud.trace.model.LocationMessageEvent;
import com.aldelin.appcloud.trace.utils.GDNotificationUtils;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import org.greenrobot.eventbus.EventBus;

/**
 * The location service: runs an AMap location client (options set by the
 * SET_LOCATION_OPTIONS intent) in the foreground and posts each fix on the EventBus as a
 * LocationMessageEvent.
 */
public class GDLocationService extends Service implements AMapLocationListener {

    public static final String ACTION_SET_LOCATION_OPTIONS = "com.aldelin.appcloud.trace.SET_LOCATION_OPTIONS";
    private static final int NOTIFY_ID = 0x7ace;

    private AMapLocationClient client;

    @Override
    public void onCreate() {
        super.onCreate();
        client = new AMapLocationClient(getApplicationContext());
        client.setLocationListener(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(NOTIFY_ID, GDNotificationUtils.buildNotify(this));
        }
        if (intent != null && ACTION_SET_LOCATION_OPTIONS.equals(intent.getAction())) {
            AMapLocationClientOption option = intent.getParcelableExtra("OPTIONS");
            if (option != null) {
                client.stopLocation();
                client.setLocationOption(option);
            }
        }
        client.startLocation();
        return START_STICKY;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        EventBus.getDefault().post(new LocationMessageEvent(location));
    }

    @Override
    public void onDestroy() {
        client.onDestroy();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            stopForeground(STOP_FOREGROUND_REMOVE);
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
