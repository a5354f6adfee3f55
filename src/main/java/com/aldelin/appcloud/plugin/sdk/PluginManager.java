/*
 * Singleton entry point for the host app. init stores the Context in PluginSdkContext. URL getters
 * read PluginConfig. The check-task, refresh and single-plugin methods hand off to DispatchServer,
 * with refresh and single checks refused until init has succeeded. loadInnerPlugin is static and
 * independent of init. It reads a bundled JSON asset and saves a package-name-to-title map in
 * plugin shared preferences.
 */
package com.aldelin.appcloud.plugin.sdk;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Looper;
import android.util.Log;

import com.aldelin.appcloud.library.deviceutils.DeviceLog;
import com.aldelin.appcloud.plugin.sdk.server.DispatchServer;
import com.aldelin.appcloud.plugin.sdk.server.LogServer;
import com.aldelin.appcloud.plugin.sdk.util.StringUtil;
import com.aldelin.appcloud.plugin.sdk.utils.PluginSharePreferenceUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * PluginManager
 * App插件管理，向调用方提供
 */
public class PluginManager {

    private String TAG = PluginManager.class.getSimpleName();
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile PluginManager instance;
    private boolean isStart = false;
    private boolean isInited = false;
    /**
     * Asset read by loadInnerPlugin; it must hold a JSON array of objects with a "pkg" key.
     */
    private static String builtInJsonFileName = "plugins-builtin.json";

    private PluginManager() {
    }

    /**
     * 单例获取当前类
     */
    public static PluginManager getInstance() {
        // The check is repeated inside the lock so that two threads racing past the first check
        // create only one instance.
        if (instance == null) {
            synchronized (PluginManager.class) {
                if (instance == null) {
                    instance = new PluginManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化
     */
    public PluginManager init(Context context) {
        // Only the first non-null context is kept. A null context leaves isInited false, so init
        // can be retried with a valid one.
        if (isInited) {
            return instance;
        }
        if (context == null) {
            Log.e(TAG, "context can not be null");
            return instance;
        }
        isInited = true;
        PluginSdkContext.setContext(context);
        isStart = false;
        return instance;
    }

    public String getUrlDispatch() {
        // The missing URL is logged through DeviceLog with an exception for the stack trace, but
        // null is still returned to the caller.
        if (PluginConfig.URL_DISPATCH == null){
            DeviceLog.e("", new Exception("You must set checkerUrl by PluginConfig.setDispatchUrl(dispatchUrl, reportUrl) first!"));
        }
        return PluginConfig.URL_DISPATCH;
    }

    public String getUrlSingle() {
        if (PluginConfig.URL_SINGLE == null){
            DeviceLog.e("", new Exception("You must set checkerUrl by PluginConfig.setDispatchUrl(dispatchUrl, reportUrl) first!"));
        }
        return PluginConfig.URL_SINGLE;
    }

    public String getUrlReport() {
        if (PluginConfig.URL_REPORT == null){
            DeviceLog.e("", new Exception("You must set checkerUrl by PluginConfig.setDispatchUrl(dispatchUrl, reportUrl) first!"));
        }
        return PluginConfig.URL_REPORT;
    }

    /**
     * 开启日志监控
     */
    public void startLogMonitor() {
        long startTime = System.currentTimeMillis();
        // The timing covers only the startMonitor call; its duration is logged in milliseconds.
        new LogServer().startMonitor();
        long endTime = System.currentTimeMillis();
        long time = endTime - startTime;
        Log.d(TAG, "replugin sdk start time:" + time);
    }

    /**
     * 开始循环调度
     * @param checkDelayMs 开启任务的初始延时
     */
    public void startCheckTask(long checkDelayMs) {
        DispatchServer.getInstance().startCheckTask(checkDelayMs);
    }

    /**
     * 重启循环调度
     */
    public void restartCheckTask(long checkDelayMs) {
        DispatchServer.getInstance().restartCheckTask(checkDelayMs);
    }


    /**
     * 停止循环调度
     */
    public void stopCheckTask() {
        DispatchServer.getInstance().stopCheckTask();
    }

    /**
     * 请求服务端刷新插件
     */
    public void refreshPlugins() {
        // Without a prior successful init, the request is dropped with only a log line.
        if (!isInited) {
            Log.e(TAG, "未初始化，请确认！");
            return;
        }
        DispatchServer.getInstance().request();
    }

    /**
     * 检查单个插件更新
     */
    public void checkSinglePlugin(String appKey) {
        if (!isInited) {
            Log.e(TAG, "未初始化，请确认！");
            return;
        }
        // Both the single URL and the single-check callback must be set; the two-argument
        // setDispatchUrl leaves the URL null.
        if (PluginConfig.URL_SINGLE == null || PluginConfig.getPluginSingleCheckCallback() == null){
            Log.e(TAG, "插件单独升级功能未配置，请确认！");
            return;
        }
        DispatchServer.getInstance().requestSinglePlugin(appKey);
    }

    /**
     * 请求拉取是否进行中
     */
    public boolean isRequesting() {
        return DispatchServer.getInstance().isRequesting();
    }

    /**
     * 加载App内置插件
     * 注意：此操作不可在主线程中调用！
     */
    public static void loadInnerPlugin(Context context) throws Exception {
        // A null context returns silently, and a call on the main thread throws instead of reading
        // the asset.
        if (context == null) {
            return;
        }
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw new Exception("该操作不能在主线程中调用");
        }
        try {
            // A missing asset makes getJson return "", which makes JSONArray throw. The catch
            // below then leaves preferences untouched.
            String jsonString = getJson(builtInJsonFileName, context);
            JSONArray pluginJsonArray = new JSONArray(jsonString);
            if (pluginJsonArray.length() > 0) {
                for (int i = 0; i < pluginJsonArray.length(); i++) {
                    // If an element is not an object this throws, and the catch ends the whole
                    // loop. Entries already saved stay saved.
                    JSONObject pluginJsonObject = pluginJsonArray.getJSONObject(i);
                    if (pluginJsonObject != null && pluginJsonObject.has("pkg")) {
                        String pluginPackageName = pluginJsonObject.getString("pkg");
                        // Title precedence is title, then name, then pkg; an empty value or the
                        // text "null" is skipped. For {"pkg":"a.b","name":"Foo","title":"null"},
                        // "Foo" is saved under a.b. If name is also missing, "a.b" itself is
                        // saved.
                        String pluginTitle = pluginJsonObject.optString("name", pluginPackageName);
                        if (StringUtil.isEmpty(pluginTitle) || "null".equalsIgnoreCase(pluginTitle)) {
                            pluginTitle = pluginPackageName;
                        }
                        String title = pluginJsonObject.optString("title", pluginTitle);
                        if (!StringUtil.isEmpty(title) && !"null".equalsIgnoreCase(title)) {
                            pluginTitle = title;
                        }
                        PluginSharePreferenceUtils.getInstance(context).set(pluginPackageName, pluginTitle);
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Lines are joined without separators, which is fine for JSON. On an IOException, whatever was
     * read so far (possibly "") is returned.
     */
    private static String getJson(String fileName, Context context) {

        StringBuilder stringBuilder = new StringBuilder();

        try {
            AssetManager assetManager = context.getAssets();
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)))) {
                String line;
                while ((line = bf.readLine()) != null) {
                    stringBuilder.append(line);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

}
