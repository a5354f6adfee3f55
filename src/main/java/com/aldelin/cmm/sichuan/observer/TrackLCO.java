/*
 * Configures and starts the trace service on application creation. It builds a TraceConfig with a
 * gather period of 3000 and fence and step collection switched on, then hands it with the
 * application context to CommonTraceManager.
 */
package com.aldelin.cmm.sichuan.observer;

import android.app.Application;

import com.aldelin.appcloud.trace.CommonTraceManager;
import com.aldelin.appcloud.track.sdk.TraceConfig;
import com.aldelin.lib.router.lifecycle.AppLCObserver;

public class TrackLCO extends AppLCObserver {

    private static final String Tag = "Track";

    /**
     * Package-private; null until onCreate builds it, and kept afterwards.
     */
    TraceConfig traceConfig;

    @Override
    public void onCreate(Application application) {
        //步数采集配置项
        traceConfig = new TraceConfig.Builder()
                .setTraceRootUrl("")
                .setGatherPeriod(3000)
                .setOpenFence(true)
                //步数采集[可选]：[必选]否：false 是：true
                .setOpenStep(true)
                .setAppKey("")
                .build();
        try {
            CommonTraceManager.getInstance().initTraceService(application.getApplicationContext(), traceConfig);
        } catch (Exception e) {
            // A failed start is printed and swallowed, so application creation continues without
            // tracing.
            e.printStackTrace();
        }


    }

    @Override
    public String getTag() {
        return Tag;
    }

    @Override
    public void onStop() {

    }
}
