package com.dortarex.emm.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.dortarex.emm.publics.CommonDefine;

/** Adds up the device's mobile traffic of the day into the traffic preferences every minute. */
public class ServiceNetTraffic extends Service {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long lastRx = -1, lastTx = -1;

    private final Runnable count = new Runnable() {
        @Override
        public void run() {
            long rx = TrafficStats.getMobileRxBytes(), tx = TrafficStats.getMobileTxBytes();
            if (lastRx >= 0 && rx >= lastRx && tx >= lastTx) {
                SharedPreferences sp = getSharedPreferences(CommonDefine.PREF_NAME, Context.MODE_PRIVATE);
                long today = sp.getLong(CommonDefine.PREF_KEY_TODAY_MOBILE, 0) + (rx - lastRx) + (tx - lastTx);
                long month = sp.getLong(CommonDefine.PREF_KEY_MONTH_MOBILE, 0) + (rx - lastRx) + (tx - lastTx);
                sp.edit().putLong(CommonDefine.PREF_KEY_TODAY_MOBILE, today)
                        .putLong(CommonDefine.PREF_KEY_MONTH_MOBILE, month).apply();
            }
            lastRx = rx;
            lastTx = tx;
            handler.postDelayed(this, 60 * 1000);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        handler.post(count);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(count);
        super.onDestroy();
    }
}
