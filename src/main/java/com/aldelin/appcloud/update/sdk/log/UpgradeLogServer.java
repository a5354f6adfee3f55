/*
 * Schedules a repeating job that reads the stored upgrade events through EventUtil and builds an
 * UploadRequest with the app key, device id and those events. Before building the request it
 * pauses EventUtil's writer with switchWait(true). onError is where switchWait(false) lets the
 * writer continue.
 */
package com.aldelin.appcloud.update.sdk.log;

import android.os.Bundle;
import android.util.Log;

import com.aldelin.appcloud.library.deviceutils.DeviceCommonUtil;
import com.aldelin.appcloud.update.sdk.AppUpgradeConfig;
import com.aldelin.appcloud.update.sdk.log.model.Event;
import com.aldelin.appcloud.update.sdk.log.model.UploadRequest;
import com.aldelin.appcloud.update.sdk.log.util.SharePreferenceUtils;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 日志上传服务类
 */
public class UpgradeLogServer  {

    private String TAG = UpgradeLogServer.class.getSimpleName();

    private ScheduledExecutorService scheduledExecutorService;

    private EventUtil eventUtil;

    public UpgradeLogServer() {
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        eventUtil = new EventUtil();
    }

    /**
     * 监听缓存的事件信息
     */
    public void startMonitor() {
        Log.d(TAG, "starting log upload monitor ...");
        // The stored interval is used in minutes, and the first run starts with zero delay.
        // scheduleAtFixedRate throws IllegalArgumentException for a zero or negative interval,
        // which the outer catch prints, and then no job is scheduled.
        long timeStamp = SharePreferenceUtils.getInstance(AppUpgradeConfig.getContext()).getLogUploadInterval();
        try {
            if (scheduledExecutorService != null) {
                scheduledExecutorService.scheduleAtFixedRate(new Runnable() {
                    @Override
                    public void run() {
                        // Caught inside the task because an exception escaping a fixed-rate task
                        // cancels all its later runs.
                        try {
                            postEvent();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 0, timeStamp, TimeUnit.MINUTES);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //发送事件
    private void postEvent(){
        if(eventUtil != null){
            List<Event> events = eventUtil.listEvent();
            // Returns before pausing the writer, so with nothing stored new events keep reaching
            // the file.
            if (events == null || events.size() <= 0) {
                return;
            }
            //设置不可写
            eventUtil.switchWait(true);
            // From here the writer holds the next event it takes and the rest stay in the queue,
            // so the stored file does not change until switchWait(false).
            UploadRequest uploadRequest = new UploadRequest();
            uploadRequest.setAppKey(AppUpgradeConfig.getInstance().getAppKey());
            String deviceId = DeviceCommonUtil.getDeviceId();
            uploadRequest.setM2(deviceId);
            uploadRequest.setData(events);
        }
    }

    /**
     * Logs the error code and resumes EventUtil's writer so queued events are written again.
     */
    public void onError(int line, int errCode, String msg, Bundle param) {
        Log.e(TAG, "upload plugins log error :" + errCode);
        if(eventUtil != null){
            eventUtil.switchWait(false);
        }
    }

    /**
     * 以下方法占时无用
     */
    public void onSuccess() {

    }

    public void doUploadResult() {

    }

}
