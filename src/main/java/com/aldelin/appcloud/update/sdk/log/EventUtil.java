/*
 * Records upgrade events (download, install, install error, each with a patch form) and persists
 * each as one JSON line in a file named after the app key. The static event methods only enqueue.
 * The constructor submits a MyQueueRunner to a single-thread executor, and that runner takes
 * events in order and writes each to both the internal files directory and the FileUtil log path.
 * The static wait flag pauses that writer: switchWait(true) makes it block on the queue's monitor
 * before writing, and switchWait(false) clears the flag and wakes it. listEvent reads the stored
 * lines back, and removeLogFile deletes both copies.
 */
package com.aldelin.appcloud.update.sdk.log;

import android.text.TextUtils;
import android.util.Log;

import com.aldelin.appcloud.update.sdk.AppUpgradeConfig;
import com.aldelin.appcloud.update.sdk.log.model.Event;
import com.aldelin.appcloud.update.sdk.log.util.FileUtil;
import com.aldelin.appcloud.update.sdk.log.util.TimeUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事件上报缓存任务类
 */
public class EventUtil {

    private static final String TAG = EventUtil.class.getSimpleName();

    /**
     * Shared by the static offer path and every runner. Its default capacity is Integer.MAX_VALUE,
     * so offer effectively always succeeds.
     */
    private static BlockingQueue linkedBlockingDeque = new LinkedBlockingDeque();

    /**
     * A single thread, so a runner's events are written one at a time in the order they were
     * taken.
     */
    private static ExecutorService executorService = Executors.newSingleThreadExecutor();

    /**
     * While true, the writer holds the event it has just taken and waits before writing it.
     */
    public static boolean wait = false;

    public EventUtil() {
        QueueRunner myQueueRunner = new MyQueueRunner(linkedBlockingDeque);
        executorService.submit(myQueueRunner);
    }

    /**
     * Clearing the flag calls notifyAll on the queue, the monitor the writer waits on, so a paused
     * writer rechecks the flag and resumes. Setting it needs no notify, because the writer checks
     * the flag before each write.
     */
    public void switchWait(boolean status) {
        wait = status;
        if (!status) {
            synchronized (linkedBlockingDeque) {
                linkedBlockingDeque.notifyAll();
            }
        }
    }

    /**
     * Stored with type "5" and the message prefixed, so "disk full" becomes "install:disk full".
     * The non-patch form passes patch version 0.
     */
    public static void eventErrorInstall(String packageName, int versionCode, String errmsg) {
        offerEvent("5", packageName, versionCode, 0, "install:" + errmsg);
    }

    public static void eventErrorInstall4Patch(String packageName, int versionCode, int patchVersionCode, String errmsg) {
        offerEvent("5", packageName, versionCode, patchVersionCode, "install:" + errmsg);
    }

    public static void eventInstall(String packageName, int versionCode) {
        offerEvent("3", packageName, versionCode, 0, null);
    }

    public static void eventInstall4Patch(String packageName, int versionCode, int patchVersionCode) {
        offerEvent("3", packageName, versionCode, patchVersionCode, null);
    }

    public static void eventDownload(String packageName, int versionCode) {
        offerEvent("1", packageName, versionCode, 0, null);
    }

    public static void eventDownload4Patch(String packageName, int versionCode, int patchVersionCode) {
        offerEvent("1", packageName, versionCode, patchVersionCode, null);
    }

    /**
     * Builds the event on the caller's thread, stamped with TimeUtil's format of the current time,
     * and only queues it; the file write happens later on the executor thread. A null or empty
     * errmsg leaves the field unset.
     */
    private static void offerEvent(String type, String packageName, int versionCode, int patchVersionCode, String errmsg) {
        Event event = new Event();
        event.setType(type);
        event.setVersionCode(versionCode);
        event.setPatchVersionCode(patchVersionCode);
        event.setPackageName(packageName);
        event.setTime(TimeUtil.format(new Date()));
        if (!TextUtils.isEmpty(errmsg)) {
            event.setErrmsg(errmsg);
        }
        if (linkedBlockingDeque != null) {
            linkedBlockingDeque.offer(event);
        }
    }

    public List listEvent() {
        long start = System.currentTimeMillis();
        List<Event> storedEvents = readEventData();
        Log.d(TAG, "read events use time :" + (System.currentTimeMillis() - start));
        return storedEvents;
    }


    /**
     * Prefers the copy in the internal files directory and reads the log-path copy only when the
     * first is absent, returning an empty list when neither exists. Each line is parsed on its
     * own, and toEvent's null for a blank or malformed line is skipped, so one bad line does not
     * drop the others.
     */
    private List readEventData() {
        List<Event> events = new ArrayList<Event>();
        BufferedReader bufferedReader = null;
        FileReader fileReader = null;
        String filesPath = AppUpgradeConfig.getContext().getFilesDir().getAbsolutePath();
        File dataFile = new File(filesPath, AppUpgradeConfig.getInstance().getAppKey());
        if (dataFile.exists()) {
            Log.d(TAG, "read event form data path");
        } else {
            filesPath = FileUtil.getLogPath();
            dataFile = new File(filesPath, AppUpgradeConfig.getInstance().getAppKey());
            Log.d(TAG, "read event form disk path");
        }
        if (!dataFile.exists()) {
            return events;
        }
        try {
            fileReader = new FileReader(dataFile);
            bufferedReader = new BufferedReader(fileReader);
            String tempString = null;
            while ((tempString = bufferedReader.readLine()) != null) {
                Event event = toEvent(tempString);
                if (event != null) {
                    events.add(event);
                }

            }
            bufferedReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "stored event size is " + events.size());
        return events;
    }

    private void writeDataToLocal(Event events) {
        long start = System.currentTimeMillis();
        String buf = toJson(events);
        writeDataToLocal(buf);
        Log.d(TAG, "save event to file use time :" + (System.currentTimeMillis() - start));
    }

    private Event toEvent(String dataInfo) {
        Event events = null;
        // Returns null for an empty line or one that is not valid JSON.
        if (TextUtils.isEmpty(dataInfo)) {
            return events;
        }
        try {
            JSONObject eventJson = new JSONObject(dataInfo);
            events = Event.fromJSON(eventJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return events;
    }

    private String toJson(Event events) {
        JSONObject eventObj = null;
        eventObj = events.toJSON();
        return eventObj.toString();
    }

    /**
     * Writes the same line under the app-key file name to two places, the internal files directory
     * and FileUtil.getLogPath(). readEventData and removeLogFile use the same two locations. An
     * empty string writes nothing.
     */
    private void writeDataToLocal(String dataInfo) {

        if (!TextUtils.isEmpty(dataInfo)) {
            //缓存到data目录
            String filesPath = AppUpgradeConfig.getContext().getFilesDir().getAbsolutePath();
            FileUtil.write(filesPath, AppUpgradeConfig.getInstance().getAppKey(), dataInfo);
            Log.d(TAG, "write event to data :" + dataInfo);
            //缓存到disk目录
            filesPath = FileUtil.getLogPath();
            FileUtil.write(filesPath, AppUpgradeConfig.getInstance().getAppKey(), dataInfo);
            Log.d(TAG, "write event to disk :" + dataInfo);

        }
    }

    /**
     * 删除日志文件
     */
    public void removeLogFile() {
        // deleteFile works in the same internal files directory that getFilesDir points to,
        // removing the first copy. The second copy is deleted from the log path below.
        AppUpgradeConfig.getContext().deleteFile(AppUpgradeConfig.getInstance().getAppKey());
        String filesPath = FileUtil.getLogPath();
        File dataFile = new File(filesPath, AppUpgradeConfig.getInstance().getAppKey());
        FileUtil.delete(dataFile);
    }

    private class MyQueueRunner extends QueueRunner {
        protected void syncWriteData(Event events) {
            try {
                // The flag is rechecked in a loop under the queue's monitor, so a wakeup while
                // wait is still true goes back to waiting. On interruption it stops waiting and
                // writes anyway.
                synchronized (blockingQueue) {
                    while (wait) {
                        blockingQueue.wait();
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Log.d(TAG, "consume Event" );
            writeDataToLocal(events);
        }

        @Override
        protected void exc(Object o) {
            syncWriteData((Event) o);
        }

        public MyQueueRunner(BlockingQueue blockingQueue) {
            super(blockingQueue);
        }
    }
}
