/*
 * Collects plugin download, install and error reports and persists them to local files through a
 * background queue. The static report methods build an Event stamped with the current time and
 * offer it to one shared unbounded queue. A single-thread executor runs the inner QueueRunner,
 * which takes each event, blocks while the shared wait flag is set, and writes the event's JSON to
 * two files named by the app key: one in the app's private files directory and one under the log
 * path. listEvent reads the events back line by line, and removeLogFile deletes both copies. The
 * consumer only starts once an instance has been constructed.
 */
package com.aldelin.appcloud.plugin.sdk.log;

import android.text.TextUtils;
import android.util.Log;

import com.qihoo360.replugin.model.PluginInfo;
import com.aldelin.appcloud.plugin.sdk.PluginConfig;
import com.aldelin.appcloud.plugin.sdk.PluginSdkContext;
import com.aldelin.appcloud.plugin.sdk.model.Event;
import com.aldelin.appcloud.plugin.sdk.utils.FileUtil;
import com.aldelin.appcloud.plugin.sdk.utils.PluginUtil;
import com.aldelin.appcloud.plugin.sdk.utils.TimeUtil;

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

public class EventUtil {

  private static final String TAG = EventUtil.class.getSimpleName();

  /**
   * Pauses the consumer: while true, the runner blocks before writing each event it has taken. It
   * is volatile so a change made by switchWait on another thread is seen by the runner's loop.
   */
  public static volatile boolean wait = false;

  /**
   * Unbounded queue shared by every report method as producers and the runner as the single
   * consumer; it is also the monitor used for the pause's wait and notify.
   */
  private static BlockingQueue linkedBlockingDeque;

  private static ExecutorService executorService;

  static {
    linkedBlockingDeque = new LinkedBlockingDeque();
    executorService = Executors.newSingleThreadExecutor();
  }

  public EventUtil() {
    // Starts the consumer loop on the executor's one thread. Events offered before this stay in
    // the queue and are written once the loop runs.
    executorService.submit(new MyQueueRunner(linkedBlockingDeque));
  }

  /**
   * Clearing the flag wakes the runner through notifyAll on the queue, the same monitor it waits
   * on. Setting the flag takes effect before the next write, and an event already taken is held
   * rather than dropped.
   */
  public void switchWait(boolean wait) {
    EventUtil.wait = wait;
    if (!wait) {
      synchronized (linkedBlockingDeque) {
        linkedBlockingDeque.notifyAll();
      }
    }
  }

  /**
   * 安装失败上报
   */
  public static void eventErrorInstall(String packageName, int versionCode, String err) {
    offerEvent(EventType.TYPE_EVENT_ERROR, packageName, versionCode,
        "install:" + err);
  }

  /**
   * 其他失败上报
   */
  public static void eventError(String pluginName, String err) {
    // The report is silently dropped when the plugin name resolves to no PluginInfo.
    PluginInfo pluginInfo = PluginUtil.getPluginInfo(pluginName);
    if (pluginInfo != null) {
      offerEvent(EventType.TYPE_EVENT_ERROR, pluginInfo.getPackageName(), pluginInfo.getVersion(),
          "other:" + err);
    }
  }

  /**
   * 成功安装
   */
  public static void eventInstall(String packageName, int versionCode) {
    offerEvent(EventType.TYPE_EVENT_INSTALL, packageName, versionCode, null);
  }

  /**
   * 下载上报
   */
  public static void eventDownload(String packageName, int versionCode) {
    offerEvent(EventType.TYPE_EVENT_DOWNLOAD, packageName, versionCode, null);
  }

  /**
   * The time is formatted when the event is offered, not when it is written, so a paused runner
   * keeps the original moment. A null or empty errMsg leaves errmsg unset, and it is then also
   * left out of the JSON.
   */
  private static void offerEvent(String eventType, String packageName, int versionCode,
      String errMsg) {
    Event event = new Event();
    event.setType(eventType);
    event.setVersionCode(versionCode);
    event.setPackageName(packageName);
    event.setTime(TimeUtil.format(new Date()));
    if (!TextUtils.isEmpty(errMsg)) {
      event.setErrmsg(errMsg);
    }
    if (linkedBlockingDeque != null) {
      linkedBlockingDeque.offer(event);
    }
  }

  private class MyQueueRunner extends QueueRunner<Event> {

    public MyQueueRunner(BlockingQueue blockingQueue) {
      super(blockingQueue);
    }

    @Override
    protected void exc(Event event) {
      syncWriteData(event);
    }

    protected void syncWriteData(Event event) {
      try {
        // The flag is re-checked after every wake-up. An interrupt ends the wait early, and the
        // event is still written.
        synchronized (blockingQueue) {
          while (wait) {
            blockingQueue.wait();
          }
        }
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
      Log.d(TAG, "consume Event");
      writeDataToLocal(event);
    }
  }

  /**
   * 获取储存的日志文件
   */
  public List listEvent() {
    long currentTimeMillis = System.currentTimeMillis();
    List list = readEventData();
    long time = System.currentTimeMillis() - currentTimeMillis;
    Log.d(TAG, "read events use time :" + time);
    return list;
  }

  private List readEventData() {
    List<Event> eventList = new ArrayList<Event>();
    String filesDir = PluginSdkContext.getContext().getFilesDir().getAbsolutePath();
    // The private-files copy is preferred; the log-path copy is read only when the private file
    // does not exist.
    File file = new File(filesDir, PluginConfig.getAppKey());
    if (file.exists()) {
      Log.d(TAG, "read event form data path");
    } else {
      String logPath = FileUtil.getLogPath();
      file = new File(logPath, PluginConfig.getAppKey());
      Log.d(TAG, "read event form disk path");
    }
    if (!file.exists()) {
      return eventList;
    }
    FileReader fileReader;
    BufferedReader br;
    try {
      fileReader = new FileReader(file);
      br = new BufferedReader(fileReader);
      String data;
      // Each line is parsed on its own, and blank or unparsable lines are skipped, so one bad line
      // does not stop the read. After an IOException, the events read so far are still returned.
      while ((data = br.readLine()) != null) {
        Event event = toEvent(data);
        if (event != null) {
          eventList.add(event);
        }
      }
      br.close();
    } catch (IOException e) {
      e.printStackTrace();
    }

    Log.d(TAG, "stored event size is " + eventList.size());
    return eventList;
  }

  private void writeDataToLocal(Event event) {
    long currentTimeMillis = System.currentTimeMillis();
    String json = toJson(event);
    writeDataToLocal(json);
    long time = System.currentTimeMillis() - currentTimeMillis;
    Log.d(TAG, "save event to file use time :" + time);
  }

  /**
   * Returns null for empty input or invalid JSON, which readEventData treats as a line to skip.
   */
  private Event toEvent(String json) {
    if (TextUtils.isEmpty(json)) {
      return null;
    }
    Event event = null;
    try {
      event = Event.fromJSON(new JSONObject(json));
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return event;
  }

  private String toJson(Event event) {
    return event.toJSON().toString();
  }

  /**
   * Writes the same JSON to both locations, so either one can serve readEventData.
   */
  private void writeDataToLocal(String data) {
    if (TextUtils.isEmpty(data)) {
      return;
    }
    FileUtil.write(PluginSdkContext.getContext().getFilesDir().getAbsolutePath(),
        PluginConfig.getAppKey(), data);
    Log.d(TAG, "write event to data :" + data);
    FileUtil.write(FileUtil.getLogPath(), PluginConfig.getAppKey(), data);
    Log.d(TAG, "write event to disk :" + data);
  }

  /**
   * Removes both copies, so a later readEventData finds no file and returns an empty list.
   */
  public void removeLogFile() {
    PluginSdkContext.getContext().deleteFile(PluginConfig.getAppKey());
    String logPath = FileUtil.getLogPath();
    FileUtil.delete(new File(logPath, PluginConfig.getAppKey()));
  }
}
