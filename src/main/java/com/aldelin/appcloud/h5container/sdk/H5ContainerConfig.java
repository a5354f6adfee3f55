/*
 * Holds the H5 container's process-wide settings as static fields: host context, download delivery
 * mode, cache paths, dispatch and report URLs, plugin callbacks, cookie jar, token settings and
 * flags such as X5 use, resource interception and offline cache. Most methods only store and
 * return values, and nothing orders the calls, so a value read before its setter runs is null or
 * the field's default. Two methods do real work: getHostContext tries three sources for a Context,
 * and isDev asks a content provider whether a development flag is set.
 */
package com.aldelin.appcloud.h5container.sdk;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.aldelin.appcloud.h5container.sdk.callback.H5AppCheckCallback;
import com.aldelin.appcloud.h5container.sdk.callback.H5AppDownloadCallback;
import com.aldelin.appcloud.lib.common.utils.Utils;

import okhttp3.CookieJar;

public class H5ContainerConfig {
    /**
     * Chooses how download events are delivered; the field below defaults to the broadcast mode.
     */
    public enum DeliveryMode {
        DOWNLOAD_DISTRIBUTE_MODE,   //消息分发模式
        DOWNLOAD_BROADCAST_MODE     //广播模式
    }
    /**
     * Set directly or through setHostContext; getHostContext prefers it over the other sources.
     */
    public static Context hostContext;
    private static DeliveryMode downloadDeliveryMode = DeliveryMode.DOWNLOAD_BROADCAST_MODE;

    public static boolean useOkDownload = true;
    private static String APP_KEY;
    public static String HostPort = "";
    public static final String fileCachePath = "fileCache";

    public static final String appsPath = "apps";
    public static String H5APP_APPS_FILECACHE_PATH;
    /**
     * 是否使用x5内核
     */
    public static boolean isUseX5 = true;
    public static boolean isInteceptorResource = true;

    //是否支持离线缓存存下
    public static boolean allowCache = false;

    //***********************************************************************//
    //*************assets下的h5app路径***********//
    public static final String AssetsResource = "resource";
    public static final String AssetsH5AppPath = "h5apps";
    //***********************************************************************//
    //*************从sd卡加载h5app的配置路径***********//
    public static String H5APP_CACHE_PATH;
    public static String H5APP_CACHE_PATH_INNER;
    public static final String appSdcardPath = "h5apps";
    public static final String downloaderSdcardPath = "downloader";
    public static final String resourceSdcardPath = "h5resource";
    public static String H5APP_APPS_CACHE_PATH;
    /**
     * 已安裝H5插件的列表文件
     */
    public static final String InstalledListFileName = "installedList.json";

    //***********************************************************************//
    //*************上报配置信息的相关路径***********//
    public static String URL_DISPATCH ;
    public static String URL_REPORT ;
    /**
     * These three fields start null and are filled only by their setters below.
     */
    private static H5AppCheckCallback pluginCheckCallback;
    private static H5AppDownloadCallback pluginDownloadCallback;
    private static CookieJar cookieJar;
    //是否使用平台统一认证，默认为false
    public static boolean usePlatformAuthor = false;
    public static String FILE_PROVIDER_AUTHORITIES;
    public static String urlEventReport;
    //***********************************************************************//
    //*************tokenConfig***********//
    public static String AUTHORTOKEN_APPSECRETURL;
    public static String AUTHORTOKEN_TOKENURL;
    public static String AUTHORTOKEN_APPKEY;
    public static String AUTHORTOKEN_APPSECRET;
    public static String AUTHORTOKEN_NAME;

    private static final int VERSION_CODE = 1;
    private static final String VERSION_NAME = "1.0.0";
    private static final String CONTENT_URL = "content://com.aldelin.appcloud.dev.tools/config";

    /**
     * A single instance is built at class load and handed out by getH5UpgradeEventCallback; there
     * is no setter, so every caller shares it.
     */
    private static H5UpgradeEventCallback h5UpgradeEventCallback = new H5UpgradeEventCallback();

    public static void setHostContext(Context context) {
        hostContext = context;
    }

    public static Context getHostContext() {
        // Fallback order is the stored hostContext, then Utils.getHostContext(), then the
        // manager's context; the result is still null if the last source returns null.
        Context ctx = null;
        if(hostContext == null){
            try {
                // Any Throwable from this lookup is swallowed so that the manager fallback below
                // still gets a chance.
                ctx = Utils.getHostContext();
            } catch (Throwable e) {
            }
        }else {
            ctx = hostContext;
        }
        // Also reached when hostContext was null and the utility call threw or returned null.
        if(ctx == null){
            ctx = H5ContainerManager.getInstance().getContext();
        }
        return ctx;
    }

    public static void setDebuggingEnabled(boolean enable) {
        // Only forwards the flag to H5ContainerManager; no state is kept here.
        H5ContainerManager.setDebuggingEnabled(enable);
    }

    public static DeliveryMode getDownloadDeliveryMode() {
        return downloadDeliveryMode;
    }

    public static void setDownloadDeliveryMode(DeliveryMode downloadDeliveryMode) {
        H5ContainerConfig.downloadDeliveryMode = downloadDeliveryMode;
    }

    public static void setAppKey(String AppKey) {
        APP_KEY = AppKey;
    }

    public static void setHostPort(String hostPort) {
        HostPort = hostPort;
    }

    /**
     * Stores the path as given; no directory is created or checked.
     */
    public static void setCacheDir(String cacheDir) {
        H5APP_CACHE_PATH = cacheDir;
    }

    public static void setH5FileProviderAuthorities(String authorities) {
        FILE_PROVIDER_AUTHORITIES = authorities;
    }

    public static void setIsUseX5(boolean useX5) {
        isUseX5 = useX5;
    }

    public static boolean isIsInteceptorResource() {
        return isInteceptorResource;
    }

    public static void setIsInteceptorResource(boolean isInteceptorResource) {
        H5ContainerConfig.isInteceptorResource = isInteceptorResource;
    }

    public static boolean isAllowCache() {
        return allowCache;
    }

    public static void setAllowCache(boolean allowCache) {
        H5ContainerConfig.allowCache = allowCache;
    }

    /**
     * Both URLs are set in one call, so passing null for either one clears it.
     */
    public static void setDispatchUrl(String dispatchUrl, String reportUrl) {
        H5ContainerConfig.URL_DISPATCH = dispatchUrl;
        H5ContainerConfig.URL_REPORT = reportUrl;
    }


    public static H5UpgradeEventCallback getH5UpgradeEventCallback() {
        return h5UpgradeEventCallback;
    }

    public static String getAppKey() {
        return APP_KEY;
    }

    public static String getFileProviderAuthorities() {
        return FILE_PROVIDER_AUTHORITIES;
    }

    /**
     * 设置插件校验的回调
     * @param callback
     */
    public static void setPluginCheckCallback(H5AppCheckCallback callback){
        H5ContainerConfig.pluginCheckCallback = callback;
    }

    /**
     * 设置插件下载的回调
     * @param callback
     */
    public static void setPluginDownloadCallback(H5AppDownloadCallback callback){
        H5ContainerConfig.pluginDownloadCallback = callback;
    }

    public static H5AppCheckCallback getPluginCheckCallback() {
        return pluginCheckCallback;
    }

    public static H5AppDownloadCallback getPluginDownloadCallback() {
        return pluginDownloadCallback;
    }

    /**
     * Returns null until setCookieJar has run.
     */
    public static CookieJar getCookieJar() {
        return cookieJar;
    }

    public static void setCookieJar(CookieJar cookieJar) {
        H5ContainerConfig.cookieJar = cookieJar;
    }

    /**
     * 设置tokenConfig
     * @param authortokenAppsecreturl app密钥获取url
     * @param authortokenTokenurl token获取url
     * @param appKey 平台appKey
     * @param appSecret 平台密钥
     * @param appName 名称
     */
    public static void setAuthorTokenConfig(String authortokenAppsecreturl,
                                            String authortokenTokenurl, String appKey, String appSecret, String appName) {
        // All five token settings are replaced together; there is no per-field setter, so changing
        // one means passing the other four again.
        H5ContainerConfig.AUTHORTOKEN_APPSECRETURL = authortokenAppsecreturl;
        H5ContainerConfig.AUTHORTOKEN_TOKENURL = authortokenTokenurl;
        H5ContainerConfig.AUTHORTOKEN_APPKEY = appKey;
        H5ContainerConfig.AUTHORTOKEN_APPSECRET = appSecret;
        H5ContainerConfig.AUTHORTOKEN_NAME = appName;
    }

    public static boolean isUsePlatformAuthor() {
        return usePlatformAuthor;
    }

    public static void setUsePlatformAuthor(boolean usePlatformAuthor) {
        H5ContainerConfig.usePlatformAuthor = usePlatformAuthor;
    }

    /**
     * Reports the fixed VERSION_CODE, which is 1.
     */
    public static int getSDKVersion(){
        return VERSION_CODE;
    }

    /**
     * A plain stored value with a default of 9999; only setRandomRange changes it, and no bounds
     * are checked.
     */
    private static int randomRange = 9999;

    /**
     * 判断是不是开发环境
     * @return 是否是开发环境
     */
    public static boolean isDev(){
        // Any exception, such as a missing provider, a null manager context or a failed read, is
        // caught below and reported as false.
        try{
            Uri uri = Uri.parse(CONTENT_URL);
            String[] projection = { "code" };
            String[] selectionArgs = { "is_dev" };
            // Asks the provider for the code column of rows whose name is is_dev; this uses the
            // manager's context, not getHostContext.
            Cursor query = H5ContainerManager.getInstance().getContext().getContentResolver().query(uri,
                    projection, "name=?", selectionArgs, null);
            // A null cursor, as when no provider answers the URI, means not dev.
            if (query == null) {
                return false;
            }
            try {
                // Scans the returned rows; the first whose code equals exactly "true"
                // (case-sensitive) ends the scan with true, otherwise false follows the last row.
                while (query.moveToNext()){
                    String result = query.getString(0);
                    // A null column value makes equals throw, which reaches the outer catch and
                    // yields false.
                    if (result.equals("true")){
                        return true;
                    }
                }
                return false;
            } finally {
                // Runs on every exit from the inner block, including the early return of true, so
                // the cursor is always closed.
                query.close();
            }
        }catch (Exception e){
            e.printStackTrace();
            // Failures are printed and treated as not dev, so callers never see an exception.
            return false;
        }
    }

    public static int getRandomRange() {
        return randomRange;
    }

    public static void setRandomRange(int randomRange) {
        H5ContainerConfig.randomRange = randomRange;
    }

}
