/*
 * A single shared instance checks plugin updates, on demand or on a schedule. It sends either the
 * whole installed plugin list or one plugin to a server URL from PluginManager, reads the
 * response, and hands plugins to the download engine. One isRequesting flag keeps requests from
 * overlapping. It is set before each network call and cleared when the response is handled or the
 * request fails. Progress and errors go to optional callbacks from PluginConfig, always posted
 * through HandlerUtil. A single-thread scheduled executor runs the periodic check, which calls
 * request immediately and then every given number of hours.
 */
package com.aldelin.appcloud.plugin.sdk.server;

import android.os.Bundle;
import android.util.Log;

import com.aldelin.appcloud.plugin.sdk.PluginConfig;
import com.aldelin.appcloud.plugin.sdk.PluginManager;
import com.aldelin.appcloud.plugin.sdk.PluginSdkContext;
import com.aldelin.appcloud.plugin.sdk.download.IDownloadEngine;
import com.aldelin.appcloud.plugin.sdk.download.OkDownloadEngine;
import com.aldelin.appcloud.plugin.sdk.model.Condition;
import com.aldelin.appcloud.plugin.sdk.model.Plugin;
import com.aldelin.appcloud.plugin.sdk.model.request.DispatchRequest;
import com.aldelin.appcloud.plugin.sdk.model.request.UpdateRequest;
import com.aldelin.appcloud.plugin.sdk.model.response.PluginData;
import com.aldelin.appcloud.plugin.sdk.model.response.PluginList;
import com.aldelin.appcloud.plugin.sdk.net.EasyNet;
import com.aldelin.appcloud.plugin.sdk.net.HandlerUtil;
import com.aldelin.appcloud.plugin.sdk.net.IRequest;
import com.aldelin.appcloud.plugin.sdk.net.IResponseListener;
import com.aldelin.appcloud.plugin.sdk.util.StringUtil;
import com.aldelin.appcloud.plugin.sdk.utils.PluginUtil;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 升级调度服务
 */
public class DispatchServer {

    private String TAG = DispatchServer.class.getSimpleName();

    /**
     * Replaced rather than reused: stopCheckTask shuts it down, and startCheckTask or
     * restartCheckTask create a new one when needed.
     */
    private ScheduledExecutorService scheduledExecutorService;

    private IDownloadEngine downloadEngine;

    private volatile static DispatchServer dispatchServer;

    /**
     * Shared by request and requestSinglePlugin, so a full check in flight refuses a single-plugin
     * check and the other way round.
     */
    private volatile boolean isRequesting = false;

    /**
     * Keeps startCheckTask from scheduling a second periodic task; restartCheckTask sets it
     * unconditionally and stopCheckTask clears it.
     */
    private volatile boolean isStartCheckTask = false;

    /**
     * Catches every exception because a ScheduledExecutorService stops all later runs of a
     * periodic task once one run throws.
     */
    private Runnable checkTask;

    private DispatchServer() {
        checkTask = new Runnable() {
            @Override
            public void run() {
                try {
                    DispatchServer.this.request();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        downloadEngine = new OkDownloadEngine();
    }

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
     * built instance, and the lock ensures only one is created.
     */
    public static DispatchServer getInstance() {
        if (dispatchServer == null) {
            synchronized (DispatchServer.class) {
                if (dispatchServer == null) {
                    dispatchServer = new DispatchServer();
                }
            }
        }
        return dispatchServer;
    }

    public boolean isRequesting() {
        // Counts as busy while a check request is pending or while the engine reports a download;
        // request itself only consults the flag.
        return isRequesting || downloadEngine.isDownloading();
    }

    /**
     * 开启全检测任务
     *
     * @param duration 间隔时间，小时为单位，不能小于1小时
     */
    public void startCheckTask(long duration) {
        // Duration is in whole hours, so 0 or any negative value is rejected and nothing is
        // scheduled.
        if (duration < 1) {
            Log.e(TAG, "检测升级间隔时间不能小于1个小时");
            return;
        }
        // A second call is ignored even with a different duration; changing the interval requires
        // restartCheckTask.
        if (isStartCheckTask) {
            return;
        }
        isStartCheckTask = true;
        Log.d(TAG, "starting checkTask ...");
        try {
            // After stopCheckTask the old executor is shut down and cannot accept tasks, so a
            // fresh one is built here.
            if (scheduledExecutorService == null || scheduledExecutorService.isShutdown()) {
                scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
            }
            if (scheduledExecutorService != null && !scheduledExecutorService.isShutdown()) {
                // An initial delay of 0 runs the first check right away on the executor thread.
                // For example, a duration of 6 then repeats it every 6 hours; the single thread
                // never runs two checks at once.
                scheduledExecutorService.scheduleAtFixedRate(checkTask, 0, duration, TimeUnit.HOURS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重启开启全检测任务
     *
     * @param duration 间隔时间，小时为单位，不能小于1小时
     */
    public void restartCheckTask(long duration) {
        // Restarts whether or not a task is running: the old executor is shut down so its schedule
        // stops, and a new schedule starts with an immediate check.
        if (duration < 1) {
            Log.e(TAG, "检测升级间隔时间不能小于1个小时");
            return;
        }
        isStartCheckTask = true;
        try {
            if (scheduledExecutorService != null) {
                if (!scheduledExecutorService.isShutdown()) {
                    scheduledExecutorService.shutdown();
                }
                scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
                scheduledExecutorService.scheduleAtFixedRate(checkTask, 0, duration, TimeUnit.HOURS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 停止全检测任务
     */
    public void stopCheckTask() {
        try {
            if (scheduledExecutorService != null) {
                // The executor is not recreated here; startCheckTask and restartCheckTask build a new one.
                scheduledExecutorService.shutdown();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared after shutdown so that a later startCheckTask schedules again.
        isStartCheckTask = false;
    }

    /**
     * 通过调度服务全检测
     */
    public synchronized void request() {
        if (isRequesting) {
            Log.e(TAG, "正在请求更新，请稍候再试！");
            return;
        }
        // With no installed plugins, it returns before any callback fires or the flag is set.
        List<Plugin> list = PluginUtil.listPlugin();
        if (list == null || list.size() == 0) {
            Log.d(TAG, "no plugin installed");
            return;
        }
        if (PluginConfig.getPluginCheckCallback() != null) {
            HandlerUtil.post(new Runnable() {
                @Override
                public void run() {
                    PluginConfig.getPluginCheckCallback().onCheckStart();
                }
            });
        }
        // Set after onCheckStart is posted and before the request is sent; every response path
        // below must clear it again.
        isRequesting = true;
        DispatchRequest dispatchRequest = generateDispatchRequest(list);
        ((IRequest) EasyNet.newInstance().async()).request(PluginManager.getInstance().getUrlDispatch(), dispatchRequest, new IResponseListener<PluginList>() {

            // Handles a successful response. A null or unsuccessful body reports an error, with
            // errmsg and code appended, or nothing appended when the body is null; otherwise the
            // data list goes to startDownload. The finally block clears the flag even if
            // startDownload throws.
            public void run(final PluginList pluginList) {
                try {
                    if (pluginList == null || !pluginList.isSuccess()) {
                        Log.e(TAG, "check plugins update request error :" + (pluginList == null ? "" : (pluginList.getErrmsg() + " " + pluginList.getCode())));

                        if (PluginConfig.getPluginCheckCallback() != null) {
                            HandlerUtil.post(new Runnable() {
                                @Override
                                public void run() {
                                    PluginConfig.getPluginCheckCallback().onCheckError(new Exception("check plugins update request error :" + (pluginList == null ? "" : (pluginList.getErrmsg() + " " + pluginList.getCode()))));
                                }
                            });
                        }
                    } else {
                        startDownload(pluginList.getData());
                    }
                } finally {
                    isRequesting = false;
                }
            }

            @Override
            public void onSuccess(PluginList pluginList) {
                run(pluginList);
            }

            @Override
            public void onError(final int type, final int code, final String msg, Bundle extra) {
                // A transport failure clears the flag at once; only msg reaches the callback,
                // while type and code are only logged.
                isRequesting = false;
                Log.e(TAG, "check plugins update request error :" + type + " " + code);
                if (PluginConfig.getPluginCheckCallback() != null) {
                    HandlerUtil.post(new Runnable() {
                        @Override
                        public void run() {
                            PluginConfig.getPluginCheckCallback().onCheckError(new Exception(msg));
                        }
                    });
                }
            }
        });
    }

    /**
     * Builds the request from the app key, the full installed list, the host package name and the
     * conditions from Condition.createCondition.
     */
    private DispatchRequest generateDispatchRequest(List<Plugin> list) {
        DispatchRequest dispatchRequest = new DispatchRequest();
        dispatchRequest.setAppKey(PluginConfig.getAppKey());
        dispatchRequest.setPluginList(list);
        dispatchRequest.setPackageName(PluginSdkContext.getContext().getPackageName());
        dispatchRequest.setConditions(Condition.createCondition());
        return dispatchRequest;
    }

    /**
     * 检测单个插件是否需要更新
     *
     * @param packageName 插件名
     */
    public synchronized void requestSinglePlugin(final String packageName) {
        if (isRequesting) {
            Log.e(TAG, "正在请求更新，请稍候再试！");
            return;
        }
        // Whatever getPlugin returns for the package name goes unchanged into the update request.
        final Plugin plugin = PluginUtil.getPlugin(packageName);

        if (PluginConfig.getPluginSingleCheckCallback() != null) {
            HandlerUtil.post(new Runnable() {
                @Override
                public void run() {
                    PluginConfig.getPluginSingleCheckCallback().onCheckStart();
                }
            });
        }
        isRequesting = true;

        UpdateRequest updateRequest = generateUpdateRequest(plugin);
        ((IRequest) EasyNet.newInstance().async()).request(PluginManager.getInstance().getUrlSingle(), updateRequest, new IResponseListener<PluginData>() {

            public void run(final PluginData pluginData) {
                try {
                    if (pluginData == null || !pluginData.isSuccess()) {
                        Log.e(TAG, "check plugins update request error :" + (pluginData == null ? "" : (pluginData.getErrmsg() + " " + pluginData.getCode())));
                        if (PluginConfig.getPluginSingleCheckCallback() != null) {
                            HandlerUtil.post(new Runnable() {
                                @Override
                                public void run() {
                                    PluginConfig.getPluginSingleCheckCallback().onCheckError(new Exception("check plugins update request error :" + (pluginData == null ? "" : (pluginData.getErrmsg() + " " + pluginData.getCode()))));
                                }
                            });
                        }
                    } else {
                        // When data is present and a single-check callback is set, the callback
                        // decides on the posted thread, after the flag has already been cleared.
                        // If hasNewVersion returns true, the callback takes over with access to
                        // the download engine; if false, the default single download starts. Null
                        // data goes to startSingleDownload, which reports noUpdate.
                        if (pluginData.getData() != null && PluginConfig.getPluginSingleCheckCallback() != null) {
                            HandlerUtil.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (!PluginConfig.getPluginSingleCheckCallback().hasNewVersion(pluginData.getData(), downloadEngine)) {
                                        startSingleDownload(pluginData.getData());
                                    }
                                }
                            });
                        } else {
                            startSingleDownload(pluginData.getData());
                        }
                    }
                } finally {
                    isRequesting = false;
                }
            }

            @Override
            public void onSuccess(PluginData pluginData) {
                run(pluginData);
            }

            @Override
            public void onError(final int type, final int code, final String msg, Bundle extra) {
                isRequesting = false;
                Log.e(TAG, "check plugins update request error :" + type + " " + code);
                if (PluginConfig.getPluginSingleCheckCallback() != null) {
                    HandlerUtil.post(new Runnable() {
                        @Override
                        public void run() {
                            PluginConfig.getPluginSingleCheckCallback().onCheckError(new Exception(msg));
                        }
                    });
                }
            }
        });
    }

    private UpdateRequest generateUpdateRequest(Plugin plugin) {
        UpdateRequest updateRequest = new UpdateRequest();
        updateRequest.setAppKey(PluginConfig.getAppKey());
        updateRequest.setPlugin(plugin);
        updateRequest.setPackageName(PluginSdkContext.getContext().getPackageName());
        updateRequest.setConditions(Condition.createCondition());
        return updateRequest;
    }

    /**
     * Treats a null or empty list as no update. A one-element list whose plugin has versionCode -1
     * and a non-empty updateContent counts as an error from the server, and updateContent is used
     * as the message. For example, [{versionCode -1, updateContent "x"}] leads to
     * onCheckError("x"). This check applies only when the list has exactly one entry; longer lists
     * go straight to the engine.
     */
    private void startDownload(final List<Plugin> list) {
        if (list == null || list.size() <= 0) {
            if (PluginConfig.getPluginCheckCallback() != null) {
                HandlerUtil.post(new Runnable() {
                    @Override
                    public void run() {
                        PluginConfig.getPluginCheckCallback().noUpdate();
                    }
                });
            }
            return;
        }
        if (list.size() == 1) {
            final Plugin plugin = list.get(0);
            if (plugin != null && plugin.getVersionCode() == -1 && !StringUtil.isEmpty(plugin.getUpdateContent())) {
                final String errMsg = plugin.getUpdateContent();
                Log.e(TAG, "check plugins update request error :" + errMsg);
                if (PluginConfig.getPluginCheckCallback() != null) {
                    HandlerUtil.post(new Runnable() {
                        @Override
                        public void run() {
                            PluginConfig.getPluginCheckCallback().onCheckError(new Exception(errMsg));
                        }
                    });
                }
                return;
            }
        }
        // Reads the field once; if it is null, the failure goes to the download callback, not the
        // check callback.
        IDownloadEngine downloadEngine = this.downloadEngine;
        if (downloadEngine != null) {
            downloadEngine.startDownload(list);
        } else {
            if (PluginConfig.getPluginDownloadCallback() != null) {
                HandlerUtil.post(new Runnable() {
                    @Override
                    public void run() {
                        PluginConfig.getPluginDownloadCallback().onDownloadError(new Exception("內部错误，没有下载引擎"));
                    }
                });
            }
        }
    }

    /**
     * Treats a missing plugin or a plugin with a null src as no update; the -1 versionCode error
     * rule matches startDownload.
     */
    private void startSingleDownload(final Plugin plugin) {
        if (plugin == null || plugin.getSrc() == null) {
            if (PluginConfig.getPluginSingleCheckCallback() != null) {
                HandlerUtil.post(new Runnable() {
                    @Override
                    public void run() {
                        PluginConfig.getPluginSingleCheckCallback().noUpdate();
                    }
                });
            }
            return;
        }
        if (plugin.getVersionCode() == -1 && !StringUtil.isEmpty(plugin.getUpdateContent())) {
            final String errMsg = plugin.getUpdateContent();
            Log.e(TAG, "check plugins update request error :" + errMsg);
            if (PluginConfig.getPluginSingleCheckCallback() != null) {
                HandlerUtil.post(new Runnable() {
                    @Override
                    public void run() {
                        PluginConfig.getPluginSingleCheckCallback().onCheckError(new Exception(errMsg));
                    }
                });
            }
            return;
        }

        // Reads the field once; if it is null, the failure goes to the single-download callback
        // rather than the single-check callback.
        IDownloadEngine downloadEngine = this.downloadEngine;
        if (downloadEngine != null) {
            downloadEngine.startSingleDownload(plugin);
        } else {
            if (PluginConfig.getPluginSingleDownloadCallback() != null) {
                HandlerUtil.post(new Runnable() {
                    @Override
                    public void run() {
                        PluginConfig.getPluginSingleDownloadCallback().onDownloadError(new Exception("內部错误，没有下载引擎"));
                    }
                });
            }
        }
    }

}
