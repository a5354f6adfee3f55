/*
 * Stores tracking tasks in the local database through TraceTaskDao and posts the pending ones as a
 * JSON array to the configured task-update URL with OkHttp. startTask inserts a task row and
 * stopTask updates it. Each also queues an upload on the same single worker thread, so database
 * writes and uploads run one at a time in the order they were submitted. onInit rebuilds the
 * executor and the uploader, cleans the stored rows, then uploads. Start times are also kept in an
 * in-memory map that getTaskStartTime reads without waiting for the worker.
 */
package com.aldelin.appcloud.track;

import android.content.Context;

import com.google.gson.Gson;
import com.aldelin.appcloud.track.db.TraceDao;
import com.aldelin.appcloud.track.db.TraceTaskDao;
import com.aldelin.appcloud.track.model.StopTrackData;
import com.aldelin.appcloud.track.model.TQTrackerBaseData;
import com.aldelin.appcloud.track.model.TraceTaskData;
import com.aldelin.appcloud.track.sdk.TraceConfig;
import com.aldelin.appcloud.track.sdk.TraceManagerImpl;
import com.aldelin.appcloud.track.util.Check;
import com.aldelin.appcloud.track.util.CommonUtil;
import com.aldelin.appcloud.track.util.TraceLog;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 轨迹任务管理类: 1、轨迹任务的持久化到本地数据库 2、轨迹任务数据的上传
 *
 */
public class TraceTaskManager
{

    /**
     * JSON media type used for the body of every upload request built in uploadTraceTask.
     */
    public static final MediaType CONTENT_TYPE = MediaType
            .parse("application/json");

    /**
     * Single worker thread for all inserts, updates and uploads, so a task's insert from startTask
     * always runs before a later stopTask update for it; getExecutorService recreates it after
     * onDestroy.
     */
    private ExecutorService singleThread;

    /**
     * Shared uploader reused by every upload run; it is built with includeLockData false and
     * rebuilt by onInit from the current TraceManagerImpl context, config and client.
     */
    private UploadTraceTask uploadTraceTask;

    /**
     * Start times by task id, written and removed on the caller's thread and guarded by
     * synchronizing on the map itself; the map lives only in memory.
     */
    private HashMap<String, Long> taskStartTime = new HashMap<String, Long>();


    /**
     * Private constructor; the only instance comes from TraceTaskManagerHolder.
     */
    private TraceTaskManager ()
    {
        taskStartTime.clear();
    }


    /**
     * The holder class is initialized on first call, which gives lazy, thread-safe creation of the
     * singleton.
     */
    public static final TraceTaskManager getInstance ()
    {
        return TraceTaskManagerHolder.INSTANCE;
    }

    /**
     * initial or re-initial this class
     * 
     */
    public void onInit ()
    {
        TraceLog.d("onInit", "onInit 1");

        // shutdownNow interrupts the running job and discards queued ones, so a re-init drops any
        // start or stop writes not yet executed.
        if (singleThread != null && !singleThread.isShutdown())
        {
            singleThread.shutdownNow();
        }

        // A fresh executor and uploader pick up the context, config and OkHttp client as they are
        // now, so configuration changes take effect after a re-init.
        singleThread = Executors.newSingleThreadExecutor();
        uploadTraceTask = new UploadTraceTask(TraceManagerImpl.getInstance()
                .getContext(), TraceManagerImpl.getInstance().getTraceConfig(),
                false, TraceManagerImpl.getInstance().getOkHttpClient());
        singleThread.execute(new Runnable()
        {

            @Override
            public void run ()
            {
                TraceLog.d("onInit", "onInit 2");
                // This cleanup is the first job on the new executor, so it finishes before any
                // startTask or stopTask job queued afterwards.
                ExceptTraceTaskPolish.polishTaskData(TraceManagerImpl.getInstance().getContext());
                //will review and update dirty data
                // function:
                // 1. delete data that uploaded.
                // 2. for data that status were doing, we set them as undo status
                TraceDao.getInstance(TraceManagerImpl.getInstance().getContext()).
                		deleteAllUploaded();
                TraceTaskDao.getInstance(TraceManagerImpl.getInstance()
                        .getContext()).unlockAllData();

                // After the cleanup, previously locked rows count as pending again, so this run
                // retries them.
                getUploadTraceTask().run();
            }
        });
    }

    public void onDestroy ()
    {
        // Later startTask, stopTask or uploadDate calls still work, because getExecutorService
        // creates a new executor when this one is shut down.
        if (singleThread != null && !singleThread.isShutdown())
        {
            singleThread.shutdownNow();
        }
    }

    private ExecutorService getExecutorService ()
    {
        if (singleThread == null || singleThread.isShutdown())
        {
            singleThread = Executors.newSingleThreadExecutor();
        }
        return singleThread;
    }

    /**
     * Falls back to building an uploader when onInit has not run yet.
     */
    private UploadTraceTask getUploadTraceTask ()
    {

        if (uploadTraceTask != null)
        {
            return uploadTraceTask;
        }
        else
        {
            return uploadTraceTask = new UploadTraceTask(TraceManagerImpl
                    .getInstance().getContext(), TraceManagerImpl.getInstance()
                    .getTraceConfig(), false, TraceManagerImpl.getInstance()
                    .getOkHttpClient());
        }

    }

    /***
     * create a trace task
     * 
     * @param taskId
     */
    public void startTask (final String taskId, final long startTime)
    {
        try
        {

            // Recorded synchronously so getTaskStartTime sees it at once; a repeated taskId
            // overwrites the earlier time.
            synchronized (taskStartTime)
            {
                taskStartTime.put(taskId, startTime);
            }
        }
        catch (Exception e)
        {

        }

        getExecutorService().execute(new Runnable()
        {

            @Override
            public void run ()
            {

                TraceTaskData data = new TraceTaskData();
                data.setStartTime(startTime);
                data.setTaskId(taskId);
                data.setAppKey(TraceManagerImpl.getInstance().getTraceConfig()
                        .getAppKey());
                data.setUserName(TraceManagerImpl.getInstance()
                        .getTraceConfig().getUserName());
                data.setUserId(TraceManagerImpl.getInstance().getTraceConfig()
                        .getUserId());
                data.setUserLabel(TraceManagerImpl.getInstance()
                        .getTraceConfig().getUserLabel());
                data.setUserPhone(TraceManagerImpl.getInstance()
                        .getTraceConfig().getUserPhone());
                data.setOrgCode(TraceManagerImpl.getInstance().getTraceConfig()
                        .getOrgCode());

                // Maps the run type to a mode: 1 walking, 2 riding, 3 driving, and any other
                // value, e.g. 0, also walking.
                int runType = TraceManagerImpl.getInstance().getRunType();
                if (1 == runType)
                {
                    data.setMode("walking");

                }
                else if (2 == runType)
                {
                    data.setMode("riding");
                }
                else if (3 == runType)
                {
                    data.setMode("driving");
                }
                else
                {
                    data.setMode("walking");
                }
                // New tasks start at status 0; stopTask later writes status 1.
                data.setStatus(0);

                TraceTaskDao
                        .getInstance(
                                TraceManagerImpl.getInstance().getContext())
                        .insert(data);

                // Uploads right after the insert on the same thread, so the new row is already
                // stored when the tasks are read.
                getUploadTraceTask().run();
            }
        });
    }

    /**
     * Returns 0 when no time is known, for example before startTask or after stopTask has removed
     * the entry.
     */
    public long getTaskStartTime (String taskId)
    {
        Long startTime;
        synchronized (taskStartTime)
        {
            startTime = (taskStartTime != null) ? taskStartTime.get(taskId) : null;
        }
        return (startTime != null) ? startTime : 0;
    }


    /****
     * stop a trace
     * 
     * @param data
     *            track data
     */
    public void stopTask (final StopTrackData data, final long endTime)
    {
        // Without a task id there is nothing to match, so the call is ignored.
        if(data == null || data.taskId == null) return;

        try
        {

            synchronized (taskStartTime)
            {
                taskStartTime.remove(data.taskId);
            }
        }
        catch (Exception e)
        {

        }

        getExecutorService().execute(new Runnable()
        {

            @Override
            public void run ()
            {
                // Partial record with the end-of-task totals and status 1, handed to
                // TraceTaskDao.update for this task id.
                TraceTaskData updateData = new TraceTaskData();
                updateData.setEndTime(endTime);
                updateData.setTaskId(data.taskId);
                updateData.setDistance(data.countDistance);
                updateData.setStepNum(data.stepNum);
                updateData.setEffectDistance(data.effectCountDistance);
                updateData.setEffectStepNum(data.effectStepNum);
                updateData.setEffectTimelen(data.effectCountTime);
                updateData.setStatus(1);

                TraceTaskDao
                        .getInstance(
                                TraceManagerImpl.getInstance().getContext())
                        .update(updateData);
                getUploadTraceTask().run();
            }
        });

    }

    /***
     * upload trace task data
     */
    public void uploadDate ()
    {
        // Queues the shared uploader behind any pending writes, so it sends what those writes
        // leave in the table.
        getExecutorService().execute(getUploadTraceTask());
    }

    /***
     * a task object that upload data in the background
     * 
     */
    private class UploadTraceTask implements Runnable
    {

        /**
         * Passed to TraceTaskDao.getAllTasks to choose which stored tasks are fetched.
         */
        private boolean includeLockData;
        private Context context;
        private TraceConfig traceConfig;
        Gson gson = new Gson();
        private OkHttpClient okHttpClient;

        public UploadTraceTask (Context context, TraceConfig traceConfig,
                boolean includeLockData, OkHttpClient okHttpClient)
        {
            this.context = context;
            this.traceConfig = traceConfig;
            this.includeLockData = includeLockData;
            this.okHttpClient = okHttpClient;

        }

        @Override
        public void run ()
        {

            // With no network, the run does nothing and the tasks stay stored until the next
            // trigger.
            if (!CommonUtil.verifyNetwork(context))
            {
                TraceLog.e("TrackTaskManager", "网络不可用!!");
                return;
            }

            List<TraceTaskData> tasks = TraceTaskDao.getInstance(context)
                    .getAllTasks(includeLockData);
            uploadTraceTask(traceConfig.getTaskUpdateServiceUrl(), tasks);

        }

        private void uploadTraceTask (String url, List<TraceTaskData> tasks)
        {
            // A null or empty list sends no request.
            if (Check.isEmpty(tasks))
            {
                return;
            }

            JSONArray jsonArray = new JSONArray();

            int len = tasks.size();

            if (len == 0)
                return;

            String taskJson;
            // Each task goes through Gson to a JSON string and back into an org.json object, so
            // the array holds objects rather than quoted strings; array index i matches list index
            // i.
            for (int i = 0; i < len; i++)
            {
                taskJson = gson.toJson(tasks.get(i));
                try
                {
                    jsonArray.put(i, new JSONObject(taskJson));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }

            // Ids of every fetched task are collected, so the status update below covers the whole
            // batch.
            Integer ids[] = new Integer[len];
            for (int i = 0; i < len; i++)
            {
                ids[i] = tasks.get(i)._id;
            }

            String content = jsonArray.toString();

            TraceLog.d(" uploadTasks   content =" + content);

            RequestBody body = RequestBody.create(CONTENT_TYPE, content);
            Request request = new Request.Builder().url(url).post(body)
                    .build();

            Call call = okHttpClient.newCall(request);
            if (call == null)
                return;

            try
            {
                Response response = call.execute();
                // Status "2" is written only for HTTP 200 with a body that
                // TQTrackerBaseData.isSucc accepts; a rejected body, another response code or an
                // IOException writes "0" so the batch is sent again on a later run.
                if (response != null && response.isSuccessful()
                        && 200 == response.code())
                {
                    String result = response.body().string();
                    TraceLog.d("tag", "result" + result);
                    if (TQTrackerBaseData.isSucc(result))
                    {
                        TraceTaskDao
                                .getInstance(context)
                                .updateUploadStatus("2", ids);
                    }
                    else
                    {
                        TraceTaskDao
                                .getInstance(context)
                                .updateUploadStatus("0", ids);
                    }
                }
                else
                {
                    if (response != null)
                    {
                        response.close();
                    }
                    TraceTaskDao
                            .getInstance(context)
                            .updateUploadStatus("0", ids);
                }
            }
            catch (IOException e)
            {
                TraceTaskDao.getInstance(context).updateUploadStatus(
                        "0", ids);
                e.printStackTrace();
            }
        }
    }

    /**
     * Holder idiom: INSTANCE is created when this class is first loaded by getInstance.
     */
    private static class TraceTaskManagerHolder
    {
        private static final TraceTaskManager INSTANCE = new TraceTaskManager();
    }
}
