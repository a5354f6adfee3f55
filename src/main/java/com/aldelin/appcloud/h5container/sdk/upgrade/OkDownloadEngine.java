/*
 * Downloads H5 app packages through okdownload and relays each task's lifecycle to the app.
 * startDownload binds every H5UpgradeInfo as the tag of a task, and the listener callbacks later
 * cast that tag back to find the package, its source URL and its per-URL callback. Events go to up
 * to three places: the global callback from H5ContainerConfig, a per-URL H5AppDownloadCallback
 * (only in DOWNLOAD_DISTRIBUTE_MODE), and CheckH5APPEvent posts on the default EventBus. A
 * completed package with resource type 0 is installed through H5ContainerManager. A failed
 * download may be restarted, tracked by a per-package retry count.
 */
package com.aldelin.appcloud.h5container.sdk.upgrade;

import android.util.Log;

import com.liulishuo.okdownload.DownloadContext;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener3;
import com.aldelin.appcloud.h5container.sdk.H5ContainerConfig;
import com.aldelin.appcloud.h5container.sdk.H5ContainerManager;
import com.aldelin.appcloud.h5container.sdk.H5ContainerTasks;
import com.aldelin.appcloud.h5container.sdk.H5UpgradeEventCallback;
import com.aldelin.appcloud.h5container.sdk.callback.H5AppDownloadCallback;
import com.aldelin.appcloud.h5container.sdk.eventbus.CheckH5APPEvent;
import com.aldelin.appcloud.h5container.sdk.model.H5AppData;
import com.aldelin.appcloud.h5container.sdk.model.H5UpgradeInfo;
import com.aldelin.appcloud.h5container.sdk.utils.BridgeUtil;
import com.aldelin.appcloud.h5container.sdk.utils.FileLog;
import com.aldelin.appcloud.h5container.sdk.utils.H5Util;
import com.aldelin.appcloud.library.deviceutils.ThreadUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 应用的下载管理类
 * 负责从 应用中心批量下载应用
 */
public class OkDownloadEngine extends DownloadListener3 implements IDownloadEngine {
    private static final String TAG = OkDownloadEngine.class.getSimpleName();
    /**
     * Caps restarts per H5UpgradeInfo in error: a package gets its first attempt plus at most
     * three restarts.
     */
    private static final int MAX_RETRY_TIMES = 3;//下载失败的时候应该重新下载
    private DownloadContext context;
    private DownloadContext.QueueSet set;
    private String mDownloadPath;
    /**
     * Keyed by the source URL from getSrc(). A second registration for the same URL replaces the
     * first, and entries are dropped on cancel, on a download error that had a callback, and after
     * install complete or install error.
     */
    private ConcurrentHashMap<String, H5AppDownloadCallback> singleDownloadCallbacks = new ConcurrentHashMap<>();
    /**
     * Restart count per package, read and incremented only in error. A missing entry counts as
     * zero.
     */
    private HashMap<H5UpgradeInfo, Integer> retryTimes = new HashMap<>();//下载失败

    public OkDownloadEngine() {
        // Every task from the shared queue set writes under this directory, e.g.
        // <H5APP_CACHE_PATH>/downloader/h5apps/.
        this.mDownloadPath = H5ContainerConfig.H5APP_CACHE_PATH + File.separator + "downloader" + File.separator + "h5apps" + File.separator;
        this.set = new DownloadContext.QueueSet();
        set.setParentPathFile(new File(this.mDownloadPath));
        // okdownload invokes progress at most once per 200 ms for each task.
        set.setMinIntervalMillisCallbackProcess(200);//下载的进度回调
    }

    @Override
    public void startDownload(List<H5UpgradeInfo> checkResults) {
        //根据指定路径开启下载
        DownloadContext.Builder builder = set.commit();
        for (H5UpgradeInfo pluginCheckResult : checkResults) {
            // The tag carries the whole H5UpgradeInfo; every listener callback below casts it back
            // rather than keeping its own task-to-package map.
            builder.bind(pluginCheckResult.getSrc()).setTag(pluginCheckResult);
            FileLog.d(TAG, "startDownload" + pluginCheckResult.getSrc());
        }
        H5UpgradeEventCallback h5UpgradeEventCallback = H5ContainerConfig.getH5UpgradeEventCallback();
        // The downloading event reports the batch size, e.g. three packages give
        // doDownloadingEvent("downloading", 3); an empty list sends no event.
        if (h5UpgradeEventCallback != null && checkResults != null && checkResults.size() > 0) {
            h5UpgradeEventCallback.doDownloadingEvent("downloading", checkResults.size());
        }
        // Passing true makes okdownload run the bound tasks serially, one after another, with this
        // object as listener for all of them.
        builder.build().start(this, true); // 直接异步下载
        FileLog.d(TAG, "startDownload");

    }

    @Override
    public void startDownload(H5UpgradeInfo checkResult, H5AppDownloadCallback callback) {
        DownloadContext.Builder builder = set.commit();
        builder.bind(checkResult.getSrc()).setTag(checkResult);
        // a retry comes without a callback
        if (callback != null) singleDownloadCallbacks.put(checkResult.getSrc(), callback);
        H5UpgradeEventCallback h5UpgradeEventCallback = H5ContainerConfig.getH5UpgradeEventCallback();
        if (h5UpgradeEventCallback != null) {
            h5UpgradeEventCallback.doDownloadingEvent("downloading", 1);
        }
        // The callback is stored before the task starts, so the started and progress lookups by
        // URL can already find it.
        builder.build().start(this, true); // 直接异步下载
    }

    @Override
    protected void started(DownloadTask downloadTask) {
        FileLog.d(TAG, "started" + downloadTask.getFilename());
        // On the main thread the start notification is handed to ThreadUtil.executThread; on any
        // other thread it runs inline. completed and progress use the same split.
        if (BridgeUtil.isMainThread()) {
            ThreadUtil.executThread(new Runnable() {
                @Override
                public void run() {
                    triggerDownloadStart(downloadTask);
                }
            });
        } else {
            triggerDownloadStart(downloadTask);
        }
    }

    protected void triggerDownloadStart(DownloadTask downloadTask) {
        if (H5ContainerConfig.getPluginDownloadCallback() != null) {
            H5ContainerConfig.getPluginDownloadCallback().onDownloadStart(getH5AppData(downloadTask));
        }
        // In distribute mode a task notifies both the global callback and the per-URL callback for
        // its source, so a caller can get the same event twice.
        if (H5ContainerConfig.getDownloadDeliveryMode() == H5ContainerConfig.DeliveryMode.DOWNLOAD_DISTRIBUTE_MODE) {
            H5UpgradeInfo pluginCheckResult = (H5UpgradeInfo) downloadTask.getTag();
            H5AppDownloadCallback pluginDownloadCallback = singleDownloadCallbacks.get(pluginCheckResult.getSrc());
            if (pluginDownloadCallback != null) {
                pluginDownloadCallback.onDownloadStart(getH5AppData(downloadTask));
            }
        }
    }

    @Override
    protected void completed(DownloadTask downloadTask) {
        FileLog.d(TAG, "completed" + downloadTask.getFilename());
        if (BridgeUtil.isMainThread()) {
            ThreadUtil.executThread(new Runnable() {
                @Override
                public void run() {
                    doResult(downloadTask);
                }
            });
        } else {
            doResult(downloadTask);
        }
    }

    //获取插件信息
    private H5AppData getH5AppData(DownloadTask downloadTask) {
        // With no tag the returned H5AppData is left empty; otherwise versionCode is turned into
        // text, e.g. 12 becomes "12", and the description is the tag's toString().
        H5UpgradeInfo pluginCheckResult = (H5UpgradeInfo) downloadTask.getTag();
        H5AppData H5AppData = new H5AppData();
        if (pluginCheckResult != null) {
            H5AppData.setPackageX(pluginCheckResult.getPackageName());
            H5AppData.setVersion(pluginCheckResult.getVersionName());
            H5AppData.setVersionCode(String.valueOf(pluginCheckResult.getVersionCode()));
            H5AppData.setDescription(downloadTask.getTag().toString());
        }
        return H5AppData;
    }

    @Override
    public void connected(DownloadTask task, int blockCount, long currentOffset, long totalLength) {
    }

    @Override
    protected void canceled(DownloadTask task) {
        FileLog.d(TAG, "canceled");
        // A cancel is reported with the same "downloaded" event that completion and error send,
        // with null as the last argument.
        H5UpgradeInfo pluginCheckResult = (H5UpgradeInfo) task.getTag();
        if (pluginCheckResult != null) {
            H5UpgradeEventCallback h5UpgradeEventCallback = H5ContainerConfig.getH5UpgradeEventCallback();
            if (h5UpgradeEventCallback != null)
                h5UpgradeEventCallback.doEvent("downloaded", pluginCheckResult.getPackageName(), pluginCheckResult.getVersionCode(), null);
        }
        if (H5ContainerConfig.getDownloadDeliveryMode() == H5ContainerConfig.DeliveryMode.DOWNLOAD_DISTRIBUTE_MODE) {
            H5UpgradeInfo result = (H5UpgradeInfo) task.getTag();
            // Dropping the entry means no later event for this URL reaches the per-URL callback.
            singleDownloadCallbacks.remove(result.getSrc());
        }
    }

    @Override
    protected void error(DownloadTask task, Exception e) {
        // Every error removes the package through H5Util.remove, may restart the download, and
        // always posts a failure event, even when a restart was just queued.
        FileLog.d(TAG, "error" + e.getMessage());
        if (task.getTag() != null) {
            Log.d(TAG, task.getTag().toString() + " download error ");
            H5Util.remove((H5UpgradeInfo) task.getTag());
        }
        H5UpgradeInfo result = (H5UpgradeInfo) task.getTag();
        if (H5ContainerConfig.getPluginDownloadCallback() != null) {
            H5ContainerConfig.getPluginDownloadCallback().onDownloadError(e);
        } else {
            // Without a global callback the task is restarted: no entry reads as 0, stored as 1
            // and restarted; after the third restart the count is 3 and the package is not tried
            // again.
            Integer count = retryTimes.get(result);
            int retryTime = count == null ? 0 : count;
            if (retryTime < MAX_RETRY_TIMES) {
                retryTimes.put(result, retryTime + 1);
                // The restart passes a null callback, so it does not register a per-URL callback.
                startDownload(result, null);
            }
        }
        if (H5ContainerConfig.getDownloadDeliveryMode() == H5ContainerConfig.DeliveryMode.DOWNLOAD_DISTRIBUTE_MODE) {
            // A per-URL callback receives the error and is removed; the restart below runs only
            // when no per-URL callback exists and a global callback is set, using the same
            // retryTimes counter.
            H5AppDownloadCallback callback = singleDownloadCallbacks.get(result.getSrc());
            if (callback != null) {
                callback.onDownloadError(e);
                singleDownloadCallbacks.remove(result.getSrc());
            } else if (H5ContainerConfig.getPluginDownloadCallback() != null) {
                Integer count = retryTimes.get(result);
                int retryTime = count == null ? 0 : count;
                if (retryTime < MAX_RETRY_TIMES) {
                    retryTimes.put(result, retryTime + 1);
                    startDownload(result, null);
                }
            }
        }
        // type 1 marks failure for EventBus subscribers, with a fixed install-failed message.
        CheckH5APPEvent event = new CheckH5APPEvent();
        event.type = 1;
        String msg = "安装失败！";
        event.msg = msg;
        EventBus.getDefault().post(event);
        H5UpgradeInfo pluginCheckResult = (H5UpgradeInfo) task.getTag();
        if (pluginCheckResult != null) {
            H5UpgradeEventCallback h5UpgradeEventCallback = H5ContainerConfig.getH5UpgradeEventCallback();
            if (h5UpgradeEventCallback != null)
                h5UpgradeEventCallback.doEvent("downloaded", pluginCheckResult.getPackageName(), pluginCheckResult.getVersionCode(), null);
        }
    }

    @Override
    protected void warn(DownloadTask task) {
        if (task.getTag() != null) {
            // warn only logs that a task for the same download is already queued; no callback is
            // notified.
            Log.d(TAG, task.getTag().toString() + " this download task has already in queue ");
        }
    }

    @Override
    public void progress(final DownloadTask downloadTask, final long current, final long total) {
        FileLog.d(TAG, "progress" + current + "/" + total);
        if (BridgeUtil.isMainThread()) {
            ThreadUtil.executThread(new Runnable() {
                @Override
                public void run() {
                    triggerUpdateProgress(downloadTask, current, total);
                }
            });
        } else {
            triggerUpdateProgress(downloadTask, current, total);
        }
    }

    private void triggerUpdateProgress(DownloadTask downloadTask, long current, long total) {
        // A new H5AppData is built on each progress call and carries the byte offset and total,
        // e.g. 512000 of 2048000 bytes.
        H5AppData H5AppData = getH5AppData(downloadTask);
        H5AppData.setFileOffSet(current);
        H5AppData.setFileTotalSize(total);
        if (H5ContainerConfig.getPluginDownloadCallback() != null) {
            H5ContainerConfig.getPluginDownloadCallback().onDownloadProgress(H5AppData, current, total);
        }
        if (H5ContainerConfig.getDownloadDeliveryMode() == H5ContainerConfig.DeliveryMode.DOWNLOAD_DISTRIBUTE_MODE) {
            H5UpgradeInfo pluginCheckResult = (H5UpgradeInfo) downloadTask.getTag();
            H5AppDownloadCallback pluginDownloadCallback = singleDownloadCallbacks.get(pluginCheckResult.getSrc());
            if (pluginDownloadCallback != null) {
                pluginDownloadCallback.onDownloadProgress(H5AppData, current, total);
            }
        }
    }

    private void triggerInstallComplete(DownloadTask downloadTask, H5AppData localPluginInfo) {
        // The global callback is told first, then the per-URL callback, which is removed because
        // install complete is its last event.
        if (H5ContainerConfig.getPluginDownloadCallback() != null) {
            H5ContainerConfig.getPluginDownloadCallback().onInstallComplete(localPluginInfo);
        }
        if (H5ContainerConfig.getDownloadDeliveryMode() == H5ContainerConfig.DeliveryMode.DOWNLOAD_DISTRIBUTE_MODE) {
            H5UpgradeInfo pluginCheckResult = (H5UpgradeInfo) downloadTask.getTag();
            H5AppDownloadCallback pluginDownloadCallback = singleDownloadCallbacks.get(pluginCheckResult.getSrc());
            if (pluginDownloadCallback != null) {
                pluginDownloadCallback.onInstallComplete(localPluginInfo);
                singleDownloadCallbacks.remove(pluginCheckResult.getSrc());
            }
        }
    }

    private void triggerInstallError(DownloadTask downloadTask, String msg) {
        // Same order as install complete; the per-URL callback is removed after install error as
        // its last event.
        if (H5ContainerConfig.getPluginDownloadCallback() != null) {
            H5ContainerConfig.getPluginDownloadCallback().onInstallError(msg);
        }
        if (H5ContainerConfig.getDownloadDeliveryMode() == H5ContainerConfig.DeliveryMode.DOWNLOAD_DISTRIBUTE_MODE) {
            H5UpgradeInfo pluginCheckResult = (H5UpgradeInfo) downloadTask.getTag();
            H5AppDownloadCallback pluginDownloadCallback = singleDownloadCallbacks.get(pluginCheckResult.getSrc());
            if (pluginDownloadCallback != null) {
                pluginDownloadCallback.onInstallError(msg);
                singleDownloadCallbacks.remove(pluginCheckResult.getSrc());
            }
        }
    }

    @Override
    public void retry(DownloadTask task, ResumeFailedCause cause) {
    }

    //下载完成
    private void doResult(DownloadTask downloadTask) {
        // A task without a tag is skipped entirely, so no "downloaded" event or install happens.
        H5UpgradeInfo pluginCheckResult = (H5UpgradeInfo) downloadTask.getTag();
        if (pluginCheckResult == null) {
            return;
        }
        try {
            H5UpgradeEventCallback h5UpgradeEventCallback = H5ContainerConfig.getH5UpgradeEventCallback();
            if (h5UpgradeEventCallback != null)
                h5UpgradeEventCallback.doEvent("downloaded", pluginCheckResult.getPackageName(), pluginCheckResult.getVersionCode(), null);
        } catch (Exception e) {
            // A failing "downloaded" listener is only printed, so the install below still runs.
            e.printStackTrace();
        }
        // 安装本地插件信息
        if (pluginCheckResult.getResourceType() == 0) {
            // Only resource type 0 is installed, from the task's parent directory plus its
            // filename, e.g. .../h5apps/app.zip; other types get only the "downloaded" event.
            final H5AppData localPluginInfo = H5ContainerManager.getInstance().installH5App(pluginCheckResult, downloadTask.getParentFile().getAbsolutePath() + File.separator + downloadTask.getFilename());
            if (localPluginInfo != null) {
                // Install results are posted through H5ContainerTasks.post2UI, so the callbacks
                // and EventBus post run from there rather than on this worker thread.
                H5ContainerTasks.post2UI(new Runnable() {
                    @Override
                    public void run() {
                        triggerInstallComplete(downloadTask, localPluginInfo);
                        CheckH5APPEvent event = new CheckH5APPEvent();
                        event.type = 0;
                        // type 0 marks success, with the installed H5AppData attached for
                        // subscribers.
                        event.data = localPluginInfo;
                        EventBus.getDefault().post(event);
                    }
                });
            } else {
                // A null result from installH5App counts as an install failure; it is logged to
                // both Logcat and FileLog before listeners are told.
                String msg = downloadTask.getTag().toString() + " 安装失败！ ";
                Log.e(TAG, msg);
                FileLog.e(msg);
                H5ContainerTasks.post2UI(new Runnable() {
                    @Override
                    public void run() {
                        triggerInstallError(downloadTask, downloadTask.getTag().toString() + " 安装失败！ ");
                        CheckH5APPEvent event = new CheckH5APPEvent();
                        event.type = 1;
                        event.msg = "安装失败！";
                        EventBus.getDefault().post(event);
                    }
                });
            }
        }
    }
}
