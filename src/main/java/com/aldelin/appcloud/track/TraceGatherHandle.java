/*
 * Keeps one scheduled thread that regularly posts stored trace points to the trace service and
 * records the outcome in the local database. It also handles the start and stop steps of a
 * tracking task. periodUploadTrace restarts the schedule: it cancels any earlier schedule, queues
 * a one-off unlock of pending points, then schedules PeriodUploadTraceTask with a fixed delay.
 * Because the executor has one thread, these steps run in that order. On stop, distance, time and
 * step totals are read into a StopTrackData before the manager's per-task counters are removed.
 */
package com.aldelin.appcloud.track;

import android.content.Context;

import com.aldelin.appcloud.track.db.TraceDao;
import com.aldelin.appcloud.track.db.TraceTaskDao;
import com.aldelin.appcloud.track.model.OnTraceListener;
import com.aldelin.appcloud.track.model.StopTrackData;
import com.aldelin.appcloud.track.model.TQTrackerBaseData;
import com.aldelin.appcloud.track.model.TraceConstant;
import com.aldelin.appcloud.track.model.TraceEntity;
import com.aldelin.appcloud.track.model.TraceJsonUtil;
import com.aldelin.appcloud.track.sdk.IBatchTraceListener;
import com.aldelin.appcloud.track.sdk.TraceConfig;
import com.aldelin.appcloud.track.sdk.TraceManagerImpl;
import com.aldelin.appcloud.track.util.Check;
import com.aldelin.appcloud.track.util.CommonUtil;
import com.aldelin.appcloud.track.util.TraceLog;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * <配置轨迹，上传轨迹到服务端>
 *
 */
public class TraceGatherHandle {
    /**
     * Content type of the JSON body in each upload request.
     */
    public static final MediaType CONTENT_TYPE = MediaType.parse("application/json");

    private Context mContext;
    private static TraceGatherHandle instance;

    /**
     * Creates one shared instance the first time it is called. The context given on that first
     * call is kept, and contexts passed later are ignored.
     */
    public static TraceGatherHandle getInstance(Context context) {
        if (instance == null) {
            instance = new TraceGatherHandle(context);
        }
        return instance;
    }

    private ScheduledExecutorService scheduledExecutorService;

    private ScheduledFuture<?> periodUploadFuture;

    private TraceGatherHandle(Context context) {
        this.mContext = context;
        // With a single thread, the unlock task and upload runs never overlap.
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
    }

    /**
     * 定时追踪信息上传
     *
     * @param traceConfig
     */
    public void periodUploadTrace(TraceConfig traceConfig) {
        // suspend
        if (periodUploadFuture != null) {
            // An upload that is in progress is allowed to finish. The unlock task queued below
            // runs on the same thread after it, before the new schedule starts.
            periodUploadFuture.cancel(false);
        }
        // Submitting to an executor that has been shut down throws RejectedExecutionException, so
        // a fresh executor is created first.
        if (scheduledExecutorService == null || scheduledExecutorService.isShutdown()) {
            scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        }

        // 先解锁所有未上传的轨迹点
        scheduledExecutorService.execute(new Runnable() {
            @Override
            public void run() {

                // 先设置未上传的轨迹点；并且，可以上传；
                TraceDao.getInstance(TraceManagerImpl.getInstance().getContext()).unlockAllDatas();
            }
        });


        // The task takes the traceConfig argument for the service URL and the batch listener.
        periodUploadTraceTask = new PeriodUploadTraceTask(mContext, traceConfig, false,
                TraceManagerImpl.getInstance().getOkHttpClient());

        // The first run comes after TraceConstant.packFirstDelay. Later runs start
        // getGatherTracePackPeriod milliseconds after the previous run ends. That period is read
        // from the manager's current config, not from the argument.
        periodUploadFuture = scheduledExecutorService.scheduleWithFixedDelay(periodUploadTraceTask, TraceConstant.packFirstDelay,
                TraceManagerImpl.getInstance().getTraceConfig().getGatherTracePackPeriod(), TimeUnit.MILLISECONDS);
    }

    private PeriodUploadTraceTask periodUploadTraceTask;

    /**
     * Each run skips everything when there is no network. Otherwise it uploads the points, then
     * calls TraceTaskManager.uploadDate, whatever the outcome of the point upload.
     */
    public static class PeriodUploadTraceTask implements Runnable {
        private Context context;
        private TraceConfig traceConfig;
        private boolean includeLockData;

        private OkHttpClient okHttpClient;

        public PeriodUploadTraceTask(Context context, TraceConfig traceConfig, boolean includeLockData,
                                     OkHttpClient okHttpClient) {
            this.context = context;
            this.traceConfig = traceConfig;
            this.includeLockData = includeLockData;

            this.okHttpClient = okHttpClient;
        }

        @Override
        public void run() {

            if (!CommonUtil.verifyNetwork(context)) {
                TraceLog.e("TraceInfoHandler", "网络不可用!!");
                return;
            }

            // A fixed-delay schedule stops for good once a run throws, so exceptions from the
            // point upload are caught here to keep the schedule alive.
            try {
                uploadTraceGatherPoints();
            } catch (Exception e) {
                e.printStackTrace();
            }

            TraceTaskManager.getInstance().uploadDate();
        }

        /**
         * 上传采集到的追踪轨迹点到追踪服务
         */
        private void uploadTraceGatherPoints() {

            List<TraceEntity> traceEntities = TraceDao.getInstance(context).getAllNotUpload(includeLockData);

            if (Check.isEmpty(traceEntities)) {
                return;
            }

            String body = TraceJsonUtil.getUploadTraceGatherJson(traceEntities);

            if (Check.isEmpty(body)) {
                return;
            }

            RequestBody requestBody = RequestBody.create(CONTENT_TYPE, body);
            Request.Builder builder = new Request.Builder().url(traceConfig.getTraceServiceUrl());
            Request request = builder.post(requestBody).build();

            // The ids are collected before the request, so the rows that were sent are exactly the
            // ones later unlocked or marked as uploaded.
            Integer[] intArray = new Integer[traceEntities.size()];

            for (int i = 0; i < intArray.length; i++) {
                intArray[i] = traceEntities.get(i)._id;
            }

            Call call = okHttpClient.newCall(request);

            if (call == null) {
                return;
            }

            Response response;

            try {
                response = call.execute();

                if (response == null) {
                    // 重新解锁那些轨迹
                    TraceDao.getInstance(context).unlockDatas(intArray);
                    return;
                }

                // Success needs both a 2xx result and the exact code 200, and then
                // TQTrackerBaseData.isSucc must accept the body. Otherwise the points are only
                // unlocked, and they stay not-uploaded for a later run.
                if (response.isSuccessful() && 200 == response.code()) {
                    String result = response.body().string();
                    TraceLog.d("tag", "result" + result);

                    if (TQTrackerBaseData.isSucc(result)) {
                        // 解锁那些轨迹
                        TraceDao.getInstance(context).unlockDatas(intArray);

                        // Runs after the unlock. The listener then receives the same list that was
                        // sent.
                        TraceDao.getInstance(context).updateUploadStatus(intArray);

                        IBatchTraceListener batchTraceListener = traceConfig.getBatchTraceListener();

                        if (batchTraceListener != null) {
                            // 上传成功回调
                            batchTraceListener.onUplaodedTrace(traceEntities);
                        }

                    } else {
                        // 解锁那些轨迹
                        TraceDao.getInstance(context).unlockDatas(intArray);
                    }

                } else {
                    // Closes the response on the non-200 path. On the success path, reading
                    // body().string() already closes it.
                    response.close();
                    // 重新解锁那些轨迹
                    TraceDao.getInstance(context).unlockDatas(intArray);
                }

            } catch (IOException e) {
                // An I/O error, including one thrown while reading the body, unlocks the points so
                // that a later run can send them again.
                e.printStackTrace();
                // 重新解锁那些轨迹
                TraceDao.getInstance(context).unlockDatas(intArray);

            }

        }
    }

    // =============公共方法


    /**
     * 开启追踪
     */
    public void startTraceGatherTask(String taskId) {

        // The listener hears about the start first. After that, points already uploaded and tasks
        // that have both ended and been uploaded are deleted.
        TraceConfig traceConfig = TraceManagerImpl.getInstance().getTraceConfig();
        if (traceConfig != null) {
            // 开启追踪，callback
            OnTraceListener onTraceListener = traceConfig.getOnTraceListener();
            if (onTraceListener != null) {
                onTraceListener.onTraceStart(taskId);
            }
        }

        // 清空掉已经上传过的轨迹
        TraceDao.getInstance(TraceManagerImpl.getInstance().getContext()).deleteAllUploaded();

        TraceTaskDao.getInstance(TraceManagerImpl.getInstance().getContext()).deleteAllEndedAndUploaded();

    }

    /**
     * 追踪停止处理
     */
    public StopTrackData stopTraceGatherTask(String taskId, long endTime) {
        double distance = TraceManagerImpl.getInstance().getDistance(taskId);

        StopTrackData stopTrackData = new StopTrackData();

        stopTrackData.taskId = taskId;
        stopTrackData.countDistance = distance;
        stopTrackData.countTime = TraceManagerImpl.getInstance().getCountTime(taskId);

        stopTrackData.stepNum = TraceManagerImpl.getInstance().getSteps(taskId);


        // Without a tracker fence, the effective values equal the totals, and the effective time
        // is endTime minus the task's start time. For example, a start at 1,000 and an end of
        // 61,000 give 60,000. With a fence, the values come from the manager's effect counters.
        if (!TraceManagerImpl.getInstance().isHasTrackerFence()) {
            stopTrackData.effectCountDistance = distance;
            stopTrackData.effectCountTime = endTime - TraceTaskManager.getInstance().getTaskStartTime(taskId);

            stopTrackData.effectStepNum = stopTrackData.stepNum;

        } else {

            stopTrackData.effectCountDistance = TraceManagerImpl.getInstance().getEffectDistance(taskId);
            stopTrackData.effectCountTime = TraceManagerImpl.getInstance().getEffectCountTime(taskId);

            stopTrackData.effectStepNum = TraceManagerImpl.getInstance().getEffectSteps(taskId, stopTrackData.stepNum);

        }

        TraceConfig traceConfig = TraceManagerImpl.getInstance().getTraceConfig();
        if (traceConfig != null) {
            // 停止追踪，callback
            OnTraceListener onTraceListener = traceConfig.getOnTraceListener();
            if (onTraceListener != null) {
                onTraceListener.onTraceStop(stopTrackData);
            }
        }

        // The counters are removed only after stopTrackData has read them and the listener has
        // been called.
        TraceManagerImpl.getInstance().removeTimeCount(taskId);
        TraceManagerImpl.getInstance().removeDistance(taskId);

        TraceManagerImpl.getInstance().removeSteps(taskId);


        return stopTrackData;
    }


}
