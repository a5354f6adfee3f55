package com.aldelin.appcloud.track;

import android.content.Context;

import com.aldelin.appcloud.track.model.CurrentLocation;
import com.aldelin.appcloud.track.model.CurrentTraceEntity;
import com.aldelin.appcloud.track.sdk.TraceConfig;
import com.aldelin.appcloud.track.sdk.TraceManagerImpl;
import com.aldelin.appcloud.track.util.CommonUtil;
import com.aldelin.appcloud.track.util.TraceLog;

import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Keeps one single-thread scheduler that repeatedly posts the latest known location to the server.
 */
public class CurrentTraceHandler {
    public static final MediaType CONTENT_TYPE = MediaType.parse("application/json");
    private static CurrentTraceHandler instance;
    private Context mContext;
    private ScheduledExecutorService scheduledExecutorService;
    private PeriodUploadTraceTask periodUploadTraceTask;

    /**
     * Lazy and unsynchronized. The context passed on the first call is kept for the life of the
     * instance, and contexts passed later are ignored.
     */
    public static CurrentTraceHandler getInstance(Context context) {
        if (instance == null) {
            instance = new CurrentTraceHandler(context);
        }
        return instance;
    }

    private CurrentTraceHandler(Context context) {
        mContext = context;
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
    }

    /**
     * Each call cancels the previous schedule before starting a new one, so repeated calls never
     * leave two upload loops running.
     */
    public void uploadCurrentTrace(TraceConfig traceConfig) {
        if(scheduledExecutorService != null && !scheduledExecutorService.isShutdown()) {
            // shutdownNow also interrupts an upload that is in progress on the old executor.
            scheduledExecutorService.shutdownNow();
        }
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        periodUploadTraceTask = new PeriodUploadTraceTask(mContext, traceConfig, TraceManagerImpl.getInstance().getOkHttpClient());
        // The first upload runs at once (delay 0). Each later one starts
        // getCurrentTracePackPeriod() milliseconds after the previous run ends.
        scheduledExecutorService.scheduleWithFixedDelay(periodUploadTraceTask, 0, traceConfig.getCurrentTracePackPeriod(), TimeUnit.MILLISECONDS);
    }

    /** Ends the periodic upload of the current location. */
    public void stopUploadCurrentTrace() {
        if (scheduledExecutorService != null && !scheduledExecutorService.isShutdown()) {
            scheduledExecutorService.shutdownNow();
        }
    }

    public static class PeriodUploadTraceTask implements Runnable {
        private Context context;
        private OkHttpClient okHttpClient;
        private TraceConfig traceConfig;

        public PeriodUploadTraceTask(Context context, TraceConfig traceConfig, OkHttpClient okHttpClient) {
            this.context = context;
            this.traceConfig = traceConfig;
            this.okHttpClient = okHttpClient;
        }

        @Override
        public void run() {
            if (!CommonUtil.verifyNetwork(context)) {
                // 网络不可用不上传轨迹
                TraceLog.e("TraceInfoHandler", "网络不可用!!");
                return;
            }
            // No point is posted while a trace is being recorded.
            if(TraceManagerImpl.getInstance().isStartTrace()){
               return;
            }
            // With scheduleWithFixedDelay, an exception escaping run() would cancel every later
            // run, so everything is caught here.
            try {
                uploadCurrentTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void uploadCurrentTrace() {
            // Nothing is sent until CurrentLocation.locTime is non-zero.
            if(CurrentLocation.locTime == 0)
                return;
            CurrentTraceEntity currentTraceEntity = new CurrentTraceEntity();
            currentTraceEntity.appKey = traceConfig.getAppKey();
            currentTraceEntity.userName = traceConfig.getUserName();
            currentTraceEntity.userId = traceConfig.getUserId();
            currentTraceEntity.userLabel = traceConfig.getUserLabel();
            currentTraceEntity.userPhone = traceConfig.getUserPhone();
            currentTraceEntity.orgCode = traceConfig.getOrgCode();
            currentTraceEntity.deviceId = traceConfig.getDeviceId();
            currentTraceEntity.centerLon = CurrentLocation.longitude;
            currentTraceEntity.centerLat = CurrentLocation.latitude;
            currentTraceEntity.address = CurrentLocation.address;
            currentTraceEntity.originTime = CurrentLocation.locTime;
            if (traceConfig.getTraceCurrentLocationListener() != null) {
                traceConfig.getTraceCurrentLocationListener().onUpdateLocation(currentTraceEntity);
            }
            RequestBody body = RequestBody.create(CONTENT_TYPE, currentTraceEntity.toString());
            Request request = new Request.Builder().url(traceConfig.getCurrentTraceServiceUrl()).post(body).build();
            Call call = okHttpClient.newCall(request);

            if (call == null) {
                // 上报失败，暂不做处理
                return;
            }

            try {
                Response response = call.execute();
                if (response == null) {
                    // 上报失败，暂不做处理
                    return;
                }
                // Any other response is ignored, and the point is not retried until the next
                // period.
                if (response.isSuccessful() && 200 == response.code()) {
                    TraceLog.d("当前轨迹点上报成功");
                }
                response.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
