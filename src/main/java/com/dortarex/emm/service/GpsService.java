package com.dortarex.emm.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dortarex.emm.publics.CommonDefine;
import com.dortarex.emm.tools.HttpManager;
import com.dortarex.emm.tools.MobiLogger;
import com.dortarex.emm.tools.PhoneBasicInfoUtils;

import org.json.JSONObject;

/** Reports the device's location to the EMM server once, when asked by a push command. */
public class GpsService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String[] gps = PhoneBasicInfoUtils.getGPSInfo(GpsService.this);
                    JSONObject o = new JSONObject();
                    o.put("udid", PhoneBasicInfoUtils.getToken(GpsService.this));
                    o.put("longitude", gps[0]);
                    o.put("latitude", gps[1]);
                    o.put("accuracy", gps[2]);
                    HttpManager.postDataReturnString(CommonDefine.getGPS_URL(), o.toString());
                } catch (Exception e) {
                    MobiLogger.e("GpsService", "upload " + e);
                }
                stopSelf();
            }
        }).start();
        return START_NOT_STICKY;
    }
}
