/*
 * Starts plugin downloads with OkDownload into a plugins folder under the app's files directory,
 * either as a batch watched by MultiDownloadListener or as one task watched by
 * SingleDownloadListener. Each start builds a new DownloadContext from the shared QueueSet and
 * tags every task with its Plugin so the listeners can recover it. Each start also announces a
 * downloading event with the task count. The two static flags are set here after starting and
 * cleared by the listeners when their downloads end, and isDownloading reports true while either
 * one is set.
 */
package com.aldelin.appcloud.plugin.sdk.download;

import com.liulishuo.okdownload.DownloadContext;
import com.aldelin.appcloud.plugin.sdk.PluginConfig;
import com.aldelin.appcloud.plugin.sdk.PluginSdkContext;
import com.aldelin.appcloud.plugin.sdk.PluginUpgradeEventCallback;
import com.aldelin.appcloud.plugin.sdk.download.listener.MultiDownloadListener;
import com.aldelin.appcloud.plugin.sdk.download.listener.SingleDownloadListener;
import com.aldelin.appcloud.plugin.sdk.model.Plugin;
import com.aldelin.appcloud.plugin.sdk.util.ListUtil;

import java.io.File;
import java.util.List;

/**
 * 下载引擎
 */
public class OkDownloadEngine implements IDownloadEngine {

    private final static String TAG = OkDownloadEngine.class.getSimpleName();

    /**
     * Static and public so the batch listener can clear it once every task of the batch has ended.
     */
    public static volatile boolean isDownloading = false;
    // Kept apart from the batch flag, so a single download ending does not clear a running batch.
    public static volatile boolean isSingleDownloading = false;
    /**
     * Holds only the most recently started context; a later start replaces it.
     */
    private DownloadContext context;
    private DownloadContext.QueueSet set;

    //设置下载目录
    private String mDownloadPath = PluginSdkContext.getContext().getFilesDir().getAbsolutePath() + File.separator + "plugins" + File.separator;

    public OkDownloadEngine() {
        set = new DownloadContext.QueueSet();
        set.setParentPathFile(new File(mDownloadPath));
        // Progress callbacks for each task come at most once every 200 milliseconds.
        set.setMinIntervalMillisCallbackProcess(200);
    }

    @Override
    public void startDownload(List<Plugin> plugins) {
        if (plugins.isEmpty()) {
            return;
        }
        DownloadContext.Builder builder = set.commit();
        for (Plugin plugin : plugins) {
            // The Plugin is attached as the task tag, and the listeners cast it back to Plugin in
            // every callback.
            builder.bind(plugin.getSrc()).setTag(plugin);
        }
        PluginUpgradeEventCallback pluginUpgradeEventCallback = PluginConfig.getPluginUpgradeEventCallback();
        if (pluginUpgradeEventCallback != null && plugins != null && plugins.size() > 0) {
            pluginUpgradeEventCallback.doDownloadingEvent("downloading", plugins.size());
        }
        context = builder.build();
        // The second argument makes the tasks run one after another rather than in parallel.
        context.start(new MultiDownloadListener(context), true);

        isDownloading = true;

        if (PluginConfig.getPluginDownloadCallback() != null) {
            List<Plugin> list = ListUtil.deepCopy(plugins);
            PluginConfig.getPluginDownloadCallback().onDownloadSetStart(list);
        }

    }

    @Override
    public void startSingleDownload(Plugin plugin) {
        try {
            DownloadContext.Builder builder = set.commit();
            builder.bind(plugin.getSrc()).setTag(plugin);
            PluginUpgradeEventCallback pluginUpgradeEventCallback = PluginConfig.getPluginUpgradeEventCallback();
            if (pluginUpgradeEventCallback != null && plugin != null) {
                pluginUpgradeEventCallback.doDownloadingEvent("downloading", 1);
            }
            context = builder.build();
            context.start(new SingleDownloadListener(), true);

            isSingleDownloading = true;
        } catch (Exception e) {
            if (PluginConfig.getPluginSingleDownloadCallback() != null) {
                PluginConfig.getPluginSingleDownloadCallback().onDownloadError(e);
            }
            e.printStackTrace();
        }

    }


    @Override
    public boolean isDownloading() {
        return isDownloading || isSingleDownloading;
    }
}
