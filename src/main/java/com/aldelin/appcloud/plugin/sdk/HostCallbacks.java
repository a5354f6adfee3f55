/*
 * RePlugin host callbacks. When an Activity is requested from a plugin that is not installed, it
 * logs the request and starts an open-error report through LogService. Every other override here
 * only calls the superclass, so RePlugin's default class loaders, shared preferences, context
 * injection and blocking rules stay in effect.
 */
package com.aldelin.appcloud.plugin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.qihoo360.replugin.ContextInjector;
import com.qihoo360.replugin.PluginDexClassLoader;
import com.qihoo360.replugin.RePluginCallbacks;
import com.qihoo360.replugin.RePluginClassLoader;
import com.qihoo360.replugin.model.PluginInfo;
import com.aldelin.appcloud.plugin.sdk.log.LogService;

import java.io.InputStream;

/**
 * 宿主的RePlugin回调，插件不存在时上报打开失败日志，其余沿用默认实现
 */

public class HostCallbacks extends RePluginCallbacks {
    private static final String TAG = HostCallbacks.class.getSimpleName();
    public HostCallbacks(Context context) {
        super(context);
    }

    /**
     * Logs the plugin name, then passes it to LogService.startService4OpenErr, with this
     * callback's name as the reason text. It returns false in every case, whatever the report
     * does.
     */
    public boolean onPluginNotExistsForActivity(Context context, String plugin, Intent intent, int process) {
        Log.d(TAG, "onPluginNotExistsForActivity " + plugin);
        LogService.startService4OpenErr(plugin, "onPluginNotExistsForActivity");
        return false;
    }

    /**
     * This override and each one below only delegate to RePluginCallbacks. Put host-specific
     * behaviour inside the matching method so that the default is still called where it is wanted.
     */
    @Override
    public RePluginClassLoader createClassLoader(ClassLoader hostClassLoader, ClassLoader baseClassLoader) {
        return super.createClassLoader(hostClassLoader, baseClassLoader);
    }

    @Override
    public PluginDexClassLoader createPluginClassLoader(PluginInfo reInfo, String dexPath, String optimizedDirectory, String librarySearchPath, ClassLoader parent) {
        return super.createPluginClassLoader(reInfo, dexPath, optimizedDirectory, librarySearchPath, parent);
    }

    @Override
    public boolean onLoadLargePluginForActivity(Context context, String pluginName, Intent i, int process) {
        return super.onLoadLargePluginForActivity(context, pluginName, i, process);
    }

    @Override
    public SharedPreferences getSharedPreferences(Context context, String name, int mode) {
        return super.getSharedPreferences(context, name, mode);
    }

    @Override
    public InputStream openLatestFile(Context context, String pn) {
        return super.openLatestFile(context, pn);
    }

    @Override
    public ContextInjector createContextInjector() {
        return super.createContextInjector();
    }

    @Override
    public boolean isPluginBlocked(PluginInfo info) {
        return super.isPluginBlocked(info);
    }

    @Override
    public void initPnPluginOverride() {
        super.initPnPluginOverride();
    }
}
