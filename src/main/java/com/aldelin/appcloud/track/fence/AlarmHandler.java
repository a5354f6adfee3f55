/*
 * Uploads stored fence alarms to the configured URL on a single background thread, so uploads run
 * one at a time in the order they are queued. onInit replaces any existing executor, unlocks all
 * stored rows through AlarmDao and runs one upload. uploadData, called after each saved alarm,
 * queues the same reusable task. Each run posts every row that AlarmDao.getAll returns as one JSON
 * batch, deletes the rows when the server reports success and otherwise sets their upload status
 * to 0.
 */
package com.aldelin.appcloud.track.fence;

import android.content.Context;

import com.google.gson.Gson;
import com.aldelin.appcloud.track.db.AlarmDao;
import com.aldelin.appcloud.track.model.TQTrackerBaseData;
import com.aldelin.appcloud.track.sdk.TraceConfig;
import com.aldelin.appcloud.track.sdk.TraceManagerImpl;
import com.aldelin.appcloud.track.util.Check;
import com.aldelin.appcloud.track.util.CommonUtil;
import com.aldelin.appcloud.track.util.TraceLog;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class AlarmHandler {
    /**
     * After onDestory shuts this executor down, getExecutorService creates a new one.
     */
    private ExecutorService singleThread;

    /**
     * One task instance serves all runs; it always passes includeLockData false.
     */
    private UploadAlarmTask uploadAlarmTask;

    public static final MediaType CONTENT_TYPE = MediaType.parse("application/json");

    /**
     * Holder idiom: the instance is created by class initialization on the first getInstance call.
     */
    public static final AlarmHandler getInstance() {
        return AlarmHandlerHolder.INSTANCE;
    }

    private static class AlarmHandlerHolder {
        private static final AlarmHandler INSTANCE = new AlarmHandler();
    }

    private AlarmHandler() {

    }


    public void onInit() {
        if (singleThread != null && !singleThread.isShutdown()) {
            // shutdownNow interrupts any running upload before the executor is replaced.
            singleThread.shutdownNow();
        }
        singleThread = Executors.newSingleThreadExecutor();
        uploadAlarmTask = new AlarmHandler.UploadAlarmTask(TraceManagerImpl.getInstance().getContext(), false);
        singleThread.execute(new Runnable() {
            @Override
            public void run() {
                // The unlock runs on the same thread just before the upload, so it completes
                // before that upload reads the rows.
                AlarmDao.getInstance(TraceManagerImpl.getInstance().getContext()).unlockAllDatas();
                // Called directly because this code already runs on the executor thread.
                getUploadAlarmTask().run();
            }
        });
    }

    public void onDestory() {
        if (singleThread != null && !singleThread.isShutdown()) {
            singleThread.shutdownNow();
        }
    }

    private ExecutorService getExecutorService() {
        if (singleThread != null && !singleThread.isShutdown()) {
            return singleThread;
        }
        singleThread = Executors.newSingleThreadExecutor();
        return singleThread;
    }

    private AlarmHandler.UploadAlarmTask getUploadAlarmTask() {
        if (uploadAlarmTask != null) {
            return uploadAlarmTask;
        }
        uploadAlarmTask = new AlarmHandler.UploadAlarmTask(TraceManagerImpl.getInstance().getContext(), false);
        return uploadAlarmTask;
    }

    /**
     * Queued rather than run in place, so the caller in AlarmDetect does not wait on the network.
     */
    public void uploadData() {
        getExecutorService().execute(getUploadAlarmTask());
    }

    private class UploadAlarmTask implements Runnable {
        private Context context;
        private boolean includeLockData;
        Gson gson = new Gson();

        public UploadAlarmTask(Context context, boolean includeLockData) {
            this.context = context;
            this.includeLockData = includeLockData;
        }

        @Override
        public void run() {
            // Without a network connection the rows stay stored for a later run.
            if (!CommonUtil.verifyNetwork(context)) {
                TraceLog.e("TrackTaskManager", "网络不可用!!");
                return;
            }
            //同步上传报警数据
            uploadAlarms();
        }

        private void uploadAlarms() {
            TraceConfig traceConfig = TraceManagerImpl.getInstance().getTraceConfig();
            if (traceConfig == null || traceConfig.getUploadAlarmUrl() == null) {
                return;
            }
            List<AlarmEntity> alarmEntities = AlarmDao.getInstance(TraceManagerImpl.getInstance().getContext()).getAll(includeLockData);
            if (Check.isEmpty(alarmEntities)) {
                return;
            }
            String jsonContent = AlarmJsonUtil.getUploadAlarmJson(alarmEntities);
            if (Check.isEmpty(jsonContent)) {
                return;
            }
            RequestBody body = RequestBody.create(CONTENT_TYPE, jsonContent);
            Request request = new Request.Builder()
                    .url(traceConfig.getUploadAlarmUrl())
                    .post(body)
                    .build();
            // Ids are captured before the request, so the result applies to exactly the rows that
            // were sent.
            Integer[] idArray = new Integer[alarmEntities.size()];
            for (int i = 0; i < idArray.length; i++) {
                idArray[i] = alarmEntities.get(i)._id;
            }
            Call call = TraceManagerImpl.getInstance().getOkHttpClient().newCall(request);
            if (call == null) {
                return;
            }
            try {
                Response response = call.execute();
                // Rows are deleted only when the HTTP response succeeds and
                // TQTrackerBaseData.isSucc accepts the body.
                if (response != null && response.isSuccessful() && 200 == response.code()) {
                    TraceLog.d("上传历史报警信息" + alarmEntities.toString());
                    String result = response.body().string();
                    TraceLog.d("tag", "result" + result);
                    if (TQTrackerBaseData.isSucc(result)) {
                        AlarmDao.getInstance(TraceManagerImpl.getInstance().getContext()).delete(idArray);
                    } else {
                        // Status "0" is the value the entity's uploadStatus field marks as
                        // re-send.
                        AlarmDao.getInstance(TraceManagerImpl.getInstance().getContext()).updateUploadStatus("0", idArray);
                    }
                } else {
                    if (response != null) {
                        response.close();
                    }
                    AlarmDao.getInstance(TraceManagerImpl.getInstance().getContext()).updateUploadStatus("0", idArray);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
