/*
 * Receives RePlugin's plugin events in the host. Install results are reported through LogService.
 * Activity-start results and Binder releases are saved through LogUtil. Each handler calls the
 * superclass before doing its own work.
 */
package com.aldelin.appcloud.plugin.sdk;

import android.content.Context;
import android.util.Log;

import com.qihoo360.replugin.RePluginEventCallbacks;
import com.qihoo360.replugin.model.PluginInfo;
import com.aldelin.appcloud.plugin.sdk.log.LogService;
import com.aldelin.appcloud.plugin.sdk.utils.LogUtil;

/**
 * 监听插件事件，用于上报安装结果和记录日志。
 */
public class HostEventCallbacks extends RePluginEventCallbacks {
    private static final String TAG = HostEventCallbacks.class.getSimpleName();
    public HostEventCallbacks(Context context) {
        super(context);
    }

    /**
     * 安装插件失败时的回调
     *
     * @param path 目标插件路径（安装的文件路径）
     * @param ir 返回码（安装结果）
     */
    @Override
    public void onInstallPluginFailed(String path, InstallResult ir) {
        // The default handling runs first. The log line then records the process id and thread
        // name, and the report carries the result code as its enum constant name.
        super.onInstallPluginFailed(path, ir);
        Log.d(TAG, "onInstallPluginFailed " + android.os.Process.myPid() + " " +Thread.currentThread().getName());
        LogService.startService4InstallErr(path, ir.name());
    }

    /**
     * 安装插件成功时的回调
     *
     * @param info 目标插件的信息
     */
    @Override
    public void onInstallPluginSucceed(PluginInfo info) {
        // Reports the installed plugin's package name and version, both taken from the PluginInfo.
        super.onInstallPluginSucceed(info);
        Log.d(TAG, "onInstallPluginSucceed " + android.os.Process.myPid() + " " +Thread.currentThread().getName());
        LogService.startService4InstallEvent(info.getPackageName(), info.getVersion());
    }


    /**
     * Activity启动完成后的回调，记录启动结果。
     *
     * @param plugin   插件名
     * @param activity 目标Activity
     * @param result   启动结果
     */
    @Override
    public void onStartActivityCompleted(String plugin, String activity, boolean result) {
        super.onStartActivityCompleted(plugin, activity, result);
        // This is saved with LogUtil.saveLog rather than Log.d, so it goes through the SDK's own
        // log storage.
        LogUtil.saveLog(TAG, "onStartActivityCompleted : plugin name = " + plugin + " activity = " + activity + " result = " + result);
    }

    /**
     * Binder释放时的回调，记录日志。
     */
    @Override
    public void onBinderReleased() {
        super.onBinderReleased();
        LogUtil.saveLog(TAG, "onBinderReleased");
    }
}
