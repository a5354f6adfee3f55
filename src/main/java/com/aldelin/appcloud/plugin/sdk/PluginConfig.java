/*
 * Process-wide static configuration for the plugin SDK. It holds the dispatch, single-plugin,
 * report and event-report URLs, the app key, the caller-supplied check and download callbacks, and
 * the upgrade event reporter. Setters are expected to run before PluginManager and the reporting
 * code read these values. isDev asks a separate tool's ContentProvider whether development mode is
 * on.
 */
package com.aldelin.appcloud.plugin.sdk;

import android.database.Cursor;
import android.net.Uri;

import com.aldelin.appcloud.plugin.sdk.base.PluginCheckCallback;
import com.aldelin.appcloud.plugin.sdk.base.PluginDownloadCallback;
import com.aldelin.appcloud.plugin.sdk.base.PluginSingleCheckCallback;
import com.aldelin.appcloud.plugin.sdk.base.PluginSingleDownloadCallback;

/**
 * PluginConfig
 * 插件配置信息
 */
public class PluginConfig {

    /**
     * Set only through setDispatchUrl or setSinglUrl. PluginManager's getters log an error, but
     * still return null, when one is unset.
     */
    public static String URL_DISPATCH;
    public static String URL_SINGLE;
    public static String URL_REPORT;

    /**
     * No setter exists here; callers assign it directly. Event sending is skipped while it is null
     * or empty.
     */
    public static String urlEventReport;

    /**
     * 是否使用OkDownload进行下载管理
     */
    public static boolean useOkDownload = true;

    /**
     * 版本
     **/
    private static final int VERSION_CODE = 1;
    private static final String VERSION_NAME = "1.0.0";

    private static String APP_KEY;

    private static PluginCheckCallback pluginCheckCallback;
    private static PluginDownloadCallback pluginDownloadCallback;
    private static PluginSingleCheckCallback pluginSingleCheckCallback;
    private static PluginSingleDownloadCallback pluginSingleDownloadCallback;
    /**
     * Created eagerly and never replaced, so its getter never returns null, unlike the four
     * callbacks above.
     */
    private static PluginUpgradeEventCallback pluginUpgradeEventCallback = new PluginUpgradeEventCallback();

    /**
     * Its setter stores any int unchanged, including zero or negative values.
     */
    private static int randomRange = 9999;

    public static void setDispatchUrl(String dispatchUrl, String reportUrl) {
        // The two-argument form sets URL_SINGLE to null. That makes
        // PluginManager.checkSinglePlugin refuse to run until setSinglUrl is called.
        setDispatchUrl(dispatchUrl, reportUrl, null);
    }

    public static void setDispatchUrl(String dispatchUrl, String reportUrl, String singleUrl) {
        URL_DISPATCH = dispatchUrl;
        URL_REPORT = reportUrl;
        URL_SINGLE = singleUrl;
    }

    public static void setSinglUrl(String singleUrl) {
        // Changes only the single-plugin URL; the dispatch and report URLs are left as they are.
        URL_SINGLE = singleUrl;
    }

    public static String getAppKey() {
        return APP_KEY;
    }

    public static void setAppKey(String appKey) {
        APP_KEY = appKey;
    }

    public static void setPluginCheckCallback(PluginCheckCallback pluginCheckCallback) {
        PluginConfig.pluginCheckCallback = pluginCheckCallback;
    }

    public static void setPluginDownloadCallback(PluginDownloadCallback pluginDownloadCallback) {
        PluginConfig.pluginDownloadCallback = pluginDownloadCallback;
    }

    public static void setPluginSingleCheckCallback(PluginSingleCheckCallback pluginSingleCheckCallback) {
        PluginConfig.pluginSingleCheckCallback = pluginSingleCheckCallback;
    }

    public static void setPluginSingleDownloadCallback(PluginSingleDownloadCallback pluginSingleDownloadCallback) {
        PluginConfig.pluginSingleDownloadCallback = pluginSingleDownloadCallback;
    }

    public static PluginCheckCallback getPluginCheckCallback() {
        return pluginCheckCallback;
    }

    public static PluginDownloadCallback getPluginDownloadCallback() {
        return pluginDownloadCallback;
    }

    public static PluginSingleCheckCallback getPluginSingleCheckCallback() {
        return pluginSingleCheckCallback;
    }

    public static PluginSingleDownloadCallback getPluginSingleDownloadCallback() {
        return pluginSingleDownloadCallback;
    }

    public static PluginUpgradeEventCallback getPluginUpgradeEventCallback() {
        return pluginUpgradeEventCallback;
    }

    public static int getSDKVersion() {
        return VERSION_CODE;
    }

    /**
     * 通过开发工具的ContentProvider查询是否开发模式
     */
    private static final String CONTENT_URL = "content://com.aldelin.appcloud.dev.tools/config";
    /**
     * Queries column "code" where name = "is_dev" and returns true as soon as any row's code is
     * exactly "true" (case-sensitive, so "TRUE" fails). A null cursor, no rows, a missing provider
     * or any exception gives false. An unset PluginSdkContext ends in the catch as well.
     */
    public static boolean isDev() {
        try {
            Uri uri = Uri.parse(CONTENT_URL);
            String[] columns = {"code"};
            String[] params = {"is_dev"};
            Cursor cursor = PluginSdkContext.getContext().getContentResolver().query(uri, columns, "name=?", params, null);
            if (cursor == null) {
                return false;
            }
            try {
                while (cursor.moveToNext()) {
                    String code = cursor.getString(0);
                    // A null code throws here. The exception is caught below and gives false, and
                    // the finally block still closes the cursor.
                    if (code.equals("true")) {
                        return true;
                    }
                }
            } finally {
                // Also runs on the early return true, so the cursor is closed on every path once
                // it exists.
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static int getRandomRange() {
        return randomRange;
    }

    public static void setRandomRange(int randomRange) {
        PluginConfig.randomRange = randomRange;
    }
}
