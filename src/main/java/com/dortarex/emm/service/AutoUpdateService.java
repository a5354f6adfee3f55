package com.dortarex.emm.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dortarex.emm.tools.AppControlUtils;

/** Started by the alarm every hour: checks the server for a newer EMM client and installs it. */
public class AutoUpdateService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                AppControlUtils.AutoUpdateClientAPK(AutoUpdateService.this);
                stopSelf();
            }
        }).start();
        return START_NOT_STICKY;
    }
}
