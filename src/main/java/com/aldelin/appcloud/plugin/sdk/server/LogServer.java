/*
 * Uploads buffered events to a report URL on a repeating schedule and adjusts the stored upload
 * interval from the server's reply. The constructor creates a single-thread scheduler.
 * startMonitor reads the stored interval and schedules postEvent at a fixed rate, starting at
 * once. postEvent lists the events, sets the wait flag with switchWait(true) and posts an
 * UploadRequest asynchronously, with this object as the listener. The reply comes back through
 * onSuccess or onError, and every reply path clears the wait flag; a successful result also
 * removes the log file and may store a new interval.
 */
package com.aldelin.appcloud.plugin.sdk.server;

import android.os.Bundle;
import android.util.Log;

import com.aldelin.appcloud.library.deviceutils.DeviceCommonUtil;
import com.aldelin.appcloud.plugin.sdk.PluginConfig;
import com.aldelin.appcloud.plugin.sdk.PluginManager;
import com.aldelin.appcloud.plugin.sdk.PluginSdkContext;
import com.aldelin.appcloud.plugin.sdk.device.SharePreferenceUtils;
import com.aldelin.appcloud.plugin.sdk.log.EventUtil;
import com.aldelin.appcloud.plugin.sdk.model.request.UploadRequest;
import com.aldelin.appcloud.plugin.sdk.model.response.MonitorConfig;
import com.aldelin.appcloud.plugin.sdk.net.EasyNet;
import com.aldelin.appcloud.plugin.sdk.net.IRequest;
import com.aldelin.appcloud.plugin.sdk.net.IResponseListener;
import com.aldelin.appcloud.plugin.sdk.net.Request;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class LogServer implements IResponseListener<MonitorConfig> {
    private String TAG = LogServer.class.getSimpleName();

    private ScheduledExecutorService scheduledExecutorService = null;

    private EventUtil eventUtil = new EventUtil();

    public LogServer() {
        // Every tick of the scheduled task runs on this one thread, so postEvent calls never
        // overlap one another.
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
    }

    public void startMonitor() {
        Log.d(TAG, "starting log upload monitor ...");

        SharePreferenceUtils sharePreferenceUtils = SharePreferenceUtils.getInstance(PluginSdkContext.getContext());
        // Read once per startMonitor call, in minutes: with 5 stored, postEvent runs at 0, 5, 10
        // minutes and so on, and an interval saved later by doUploadResult only changes the period
        // when startMonitor schedules again.
        final long uploadIntervalTime = sharePreferenceUtils.getLogUploadInterval();
        try {
            if (scheduledExecutorService != null) {
                scheduledExecutorService.scheduleAtFixedRate(new Runnable() {
                    @Override
                    public void run() {
                        // Exceptions are caught inside the task because the executor does not run
                        // a periodic task again once it throws.
                        try {
                            postEvent();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 0, uploadIntervalTime, TimeUnit.MINUTES);
            }
        } catch (Exception e) {
            // Catches scheduling failures, such as the IllegalArgumentException thrown when the
            // stored interval is zero or negative, in which case no upload is scheduled.
            e.printStackTrace();
        }
    }

    private void postEvent() {
        if (eventUtil != null) {
            List eventEntityList = eventUtil.listEvent();
            // A null or empty list sends nothing and leaves the wait flag untouched.
            if (eventEntityList != null && eventEntityList.size() > 0) {
                // Set before the request; the success, failed-result and network-error paths each
                // clear it again with switchWait(false).
                eventUtil.switchWait(true);

                UploadRequest uploadRequest = new UploadRequest();
                uploadRequest.setAppKey(PluginConfig.getAppKey());
                uploadRequest.setM2(DeviceCommonUtil.getDeviceId());
                uploadRequest.setData(eventEntityList);

                IRequest iRequest = (IRequest) EasyNet.newInstance().async();
                iRequest.request(Request.Method.POST, PluginManager.getInstance().getUrlReport(),
                        uploadRequest, this);
            }
        }
    }

    public void doUploadResult(MonitorConfig monitorConfig) {
        // Only a non-null result that reports success removes the log file; any other result keeps
        // the file and just clears the wait flag.
        if (monitorConfig != null && monitorConfig.isSuccess()) {
            if (eventUtil != null) {
                eventUtil.removeLogFile();
                eventUtil.switchWait(false);
            }

            SharePreferenceUtils sharePreferenceUtils = SharePreferenceUtils.getInstance(PluginSdkContext.getContext());
            long cursorUploadIntervalTime = sharePreferenceUtils.getLogUploadInterval();

            if (monitorConfig.getData() != null && monitorConfig.getData().getConf() != null) {
                long newUploadIntervalTime = monitorConfig.getData().getConf().getInterval();
                // The server interval is stored only when it is positive and different: with 5
                // stored, a reply of 10 saves 10, while 5, 0 or -3 change nothing.
                if (newUploadIntervalTime != cursorUploadIntervalTime && newUploadIntervalTime > 0) {
                    sharePreferenceUtils.setLogUploadInterval(newUploadIntervalTime);
                }
            }
        } else {
            if (eventUtil != null) {
                eventUtil.switchWait(false);
            }
            // A null result is logged with an empty suffix.
            Log.e(TAG, "upload plugins log error :" + (monitorConfig != null ? (monitorConfig.getErrmsg() + monitorConfig.getCode()) : ""));
        }
    }

    @Override
    public void onSuccess(MonitorConfig monitorConfig) {
        doUploadResult(monitorConfig);
    }

    @Override
    public void onError(int what, int errorCode, String errorDetail, Bundle bundle) {
        Log.e(TAG, "upload plugins log error :" + errorCode);
        if (eventUtil != null) {
            eventUtil.switchWait(false);
        }
    }
}
