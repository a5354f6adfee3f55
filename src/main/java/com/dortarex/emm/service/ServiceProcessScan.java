package com.dortarex.emm.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.dortarex.emm.model.AppInfoItem;
import com.dortarex.emm.tools.AppControlUtils;
import com.dortarex.emm.tools.PhoneBasicInfoUtils;
import com.dortarex.mobishield.ShieldHelper;

import java.util.List;

/** Every few minutes scans the running apps with the antivirus engine and stops the ones it flags. */
public class ServiceProcessScan extends Service {
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable scan = new Runnable() {
        @Override
        public void run() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    List<AppInfoItem> running = PhoneBasicInfoUtils.getRunningAppList(ServiceProcessScan.this);
                    for (AppInfoItem item : running) {
                        if (ShieldHelper.getInstance().scanPkg(ServiceProcessScan.this, item.getPkgName()) != null) {
                            AppControlUtils.stopApplication(ServiceProcessScan.this, item.getPkgName());
                        }
                    }
                }
            }).start();
            handler.postDelayed(this, 5 * 60 * 1000);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        handler.post(scan);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(scan);
        super.onDestroy();
    }
}
