/*
 * Handles OkDownload events for one plugin started through startSingleDownload, forwarding start,
 * progress, completion, install result and errors to the single-download callback and emitting
 * upgrade events. It clears OkDownloadEngine.isSingleDownloading first thing when a task
 * completes, is canceled or fails, and it keeps no per-batch state. On completion, a package of
 * resource type 0 is recorded, logged, installed with RePlugin and has its title stored, and the
 * install outcome is posted through HandlerUtil.
 */
package com.aldelin.appcloud.plugin.sdk.download.listener;

import android.util.Log;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener3;
import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.model.PluginInfo;
import com.aldelin.appcloud.plugin.sdk.PluginConfig;
import com.aldelin.appcloud.plugin.sdk.PluginSdkContext;
import com.aldelin.appcloud.plugin.sdk.PluginUpgradeEventCallback;
import com.aldelin.appcloud.plugin.sdk.download.OkDownloadEngine;
import com.aldelin.appcloud.plugin.sdk.log.LogService;
import com.aldelin.appcloud.plugin.sdk.model.Plugin;
import com.aldelin.appcloud.plugin.sdk.net.HandlerUtil;
import com.aldelin.appcloud.plugin.sdk.utils.PluginSharePreferenceUtils;
import com.aldelin.appcloud.plugin.sdk.utils.PluginUtil;

import java.io.File;

public class SingleDownloadListener extends DownloadListener3 {

    private String TAG = SingleDownloadListener.class.getSimpleName();

    @Override
    protected void started(DownloadTask task) {

        final Plugin tag = (Plugin) task.getTag();

        if (PluginConfig.getPluginSingleDownloadCallback() != null) {
            // Called directly rather than posted through HandlerUtil like the other callback calls
            // in this listener.
            PluginConfig.getPluginSingleDownloadCallback().onDownloadStart(tag);
        }

    }

    @Override
    protected void completed(DownloadTask task) {

        // Cleared first, so the engine no longer counts this download as running while the install
        // below takes place.
        OkDownloadEngine.isSingleDownloading = false;

        // Each task carries the Plugin that startSingleDownload set as its tag; without a tag
        // nothing below runs.
        final Plugin localPlugin = (Plugin) task.getTag();
        if (localPlugin != null) {
            if (PluginConfig.getPluginSingleDownloadCallback() != null) {
                // Download completion is posted before installation starts; the install result
                // follows in a separate post.
                HandlerUtil.post(new Runnable() {
                    @Override
                    public void run() {
                        PluginConfig.getPluginSingleDownloadCallback().onDownloadComplete(localPlugin);
                    }
                });
            }

            // The downloaded event goes out before installation, so it does not reflect the
            // install outcome.
            PluginUpgradeEventCallback pluginUpgradeEventCallback = PluginConfig.getPluginUpgradeEventCallback();
            if (pluginUpgradeEventCallback != null) {
                pluginUpgradeEventCallback.doEvent("downloaded", localPlugin.getPackageName(), localPlugin.getVersionCode(), null);
            }

            Log.d(TAG, task.getTag() + " download completed ");
            // Only resource type 0 is recorded, logged and installed; other types stop after the
            // callback and the event above.
            if (localPlugin.getResourceType() == 0) {
                //记录最新的插件下载信息
                PluginUtil.put(task.getParentFile().getAbsolutePath() + File.separator + task.getFilename(), localPlugin);

                //写入下载日志
                LogService.startService4DownloadEvent(localPlugin.getPackageName(), localPlugin.getVersionCode());

                //安装插件
                PluginInfo pi = RePlugin.install(task.getParentFile().getAbsolutePath() + File.separator + task.getFilename());

                //记录插件包名与标题
                PluginSharePreferenceUtils.getInstance(PluginSdkContext.getContext()).set(localPlugin.getPackageName(), localPlugin.getTitle());

                // A null install result is treated as a failed install and is reported through
                // onInstallError only.
                if (pi != null) {
                    //已安装插件若有待更新且与本次安装结果一致，则再安装一次
                    PluginInfo prePluginInfo = RePlugin.getPluginInfo(pi.getName());

                    // Reinstalls the same file only if the plugin's current info has isNeedUpdate
                    // set and its pending update equals pi; a null second result keeps the first
                    // pi.
                    if (prePluginInfo != null && prePluginInfo.isNeedUpdate() && pi.equals(prePluginInfo.getPendingUpdate())) {
                        PluginInfo pluginInfo = RePlugin.install(task.getParentFile().getAbsolutePath() + File.separator + task.getFilename());
                        if (pluginInfo != null) {
                            pi = pluginInfo;
                        }
                    }

                    if (PluginConfig.getPluginSingleDownloadCallback() != null) {
                        // Final copy so the posted Runnable can capture the possibly replaced pi.
                        final PluginInfo mPluginInfo = pi;
                        if (mPluginInfo != null) {
                            HandlerUtil.post(new Runnable() {
                                @Override
                                public void run() {
                                    PluginConfig.getPluginSingleDownloadCallback().onInstallComplete(mPluginInfo);
                                }
                            });
                        } else {
                            HandlerUtil.post(new Runnable() {
                                @Override
                                public void run() {
                                    PluginConfig.getPluginSingleDownloadCallback().onInstallError();
                                }
                            });
                        }
                    }
                } else {
                    Log.e(TAG, task.getTag() + " 安装失败！ ");

                    if (PluginConfig.getPluginSingleDownloadCallback() != null) {
                        HandlerUtil.post(new Runnable() {
                            @Override
                            public void run() {
                                PluginConfig.getPluginSingleDownloadCallback().onInstallError();
                            }
                        });
                    }
                }
            } else if (localPlugin.getResourceType() == 1) {

            }
        }

    }

    @Override
    protected void canceled(DownloadTask task) {
        // Cleared first; a cancel sends only the upgrade event with a null reason and makes no
        // single-download callback.
        OkDownloadEngine.isSingleDownloading = false;
        Plugin tag = (Plugin) task.getTag();

        if (tag != null) {
            PluginUpgradeEventCallback pluginUpgradeEventCallback = PluginConfig.getPluginUpgradeEventCallback();
            if (pluginUpgradeEventCallback != null) {
                pluginUpgradeEventCallback.doEvent("downloaded", tag.getPackageName(), tag.getVersionCode(), null);
            }
        }


    }

    @Override
    protected void error(DownloadTask task, final Exception e) {
        // Cleared before the callbacks so the engine stops reporting this download as running.
        OkDownloadEngine.isSingleDownloading = false;

        if (task.getTag() != null) {
            Log.d(TAG, task.getTag() + " download error ");
            PluginUtil.remove((Plugin) task.getTag());
        }

        if (PluginConfig.getPluginSingleDownloadCallback() != null) {
            HandlerUtil.post(new Runnable() {
                @Override
                public void run() {
                    PluginConfig.getPluginSingleDownloadCallback().onDownloadError(e);
                }
            });
        }

        // The tag is read again here; with a null tag the upgrade event is skipped, but the error
        // callback above was still posted.
        Plugin tag = (Plugin) task.getTag();
        if (tag != null) {
            PluginUpgradeEventCallback pluginUpgradeEventCallback = PluginConfig.getPluginUpgradeEventCallback();
            if (pluginUpgradeEventCallback != null) {
                // The reason is the exception message, or a fixed text when the exception is null.
                pluginUpgradeEventCallback.doEvent("downloaded", tag.getPackageName(), tag.getVersionCode(), e == null ? "下载错误" : e.getMessage());
            }
        }
    }

    @Override
    protected void warn(DownloadTask task) {
        if (task.getTag() != null) {
            Log.d(TAG, task.getTag() + " this download task has already in queue ");
        }
    }

    @Override
    public void progress(DownloadTask task, final long soFar, final long total) {

        final Plugin localPlugin = (Plugin) task.getTag();

        if (localPlugin != null) {

            if (PluginConfig.getPluginSingleDownloadCallback() != null) {
                HandlerUtil.post(new Runnable() {
                    @Override
                    public void run() {
                        PluginConfig.getPluginSingleDownloadCallback().onDownloadProgress(localPlugin, soFar, total);
                    }
                });
            }

        }

    }

    @Override
    public void connected(DownloadTask task, int blockCount, long currentOffset, long totalLength) {

    }

    @Override
    public void retry(DownloadTask task, ResumeFailedCause cause) {
    }

}
