/*
 * Singleton entry point of an H5 app container: it stores the host context, builds the cache
 * directories, sets up the ability layer and loads the installed app data and URL mapping rules.
 * Once ready, it hands requests to two helpers: app and rule queries go to H5DataHelper, and
 * update checks and downloads go to DispatchServer. State shared across calls is static: the init
 * listener, the inited flag, the debug flag and the paths held in H5ContainerConfig. init must be
 * called with a non-Activity context before refreshPlugins, refreshPartialPlugins or
 * forceUpdatePlugins, which return early until the inited flag is set.
 */
package com.aldelin.appcloud.h5container.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.webkit.WebView;

import com.tencent.smtt.sdk.QbSdk;
import com.aldelin.appcloud.h5container.ability.AbilityManager;
import com.aldelin.appcloud.h5container.ability.AbilitySets;
import com.aldelin.appcloud.h5container.sdk.base.BaseActivity;
import com.aldelin.appcloud.h5container.sdk.callback.H5AppDownloadCallback;
import com.aldelin.appcloud.h5container.sdk.callback.H5AppIntegrityCheckCallback;
import com.aldelin.appcloud.h5container.sdk.callback.H5ContainerInitListener;
import com.aldelin.appcloud.h5container.sdk.helper.H5AppManager;
import com.aldelin.appcloud.h5container.sdk.helper.H5DataHelper;
import com.aldelin.appcloud.h5container.sdk.model.H5AppBaseData;
import com.aldelin.appcloud.h5container.sdk.model.H5AppData;
import com.aldelin.appcloud.h5container.sdk.model.H5UpgradeInfo;
import com.aldelin.appcloud.h5container.sdk.upgrade.DispatchServer;
import com.aldelin.appcloud.h5container.sdk.utils.BridgeUtil;
import com.aldelin.appcloud.h5container.sdk.utils.FileLog;
import com.aldelin.appcloud.h5container.sdk.utils.H5Util;
import com.aldelin.appcloud.h5container.sdk.utils.H5ZipUtil;
import com.aldelin.appcloud.h5container.sdk.view.WaitingDialog;
import com.aldelin.appcloud.library.deviceutils.DeviceLog;
import com.aldelin.appcloud.library.deviceutils.ThreadUtil;
import com.aldelin.appcloud.okdownload.servicepack.ServicePack4Api29;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class H5ContainerManager {

    /**
     * Log tag used when a plugin refresh is requested before initialization.
     */
    public final static String TAG = H5ContainerManager.class.getName();

    /**
     * Host context stored by init through updateContent; reInstallLocalPlugin reads assets through
     * it, so it is null until init has run.
     */
    private Context context;

    /**
     * Created lazily by the first getInstance call and kept for the process.
     */
    private static H5ContainerManager instance;

    /**
     * Set by setDebuggingEnabled; there it also decides whether caught WebView errors print their
     * stack traces.
     */
    public static boolean IS_DEBUG = false;

    /**
     * Static, so each init or setInitListener call replaces the previous listener; it receives
     * initFinished on the UI thread after data loading, and onError when data is prepared a second
     * time.
     */
    static H5ContainerInitListener initListener;
    /**
     * Set true at the end of initData and not reset anywhere here; it can become true before
     * background data loading has finished.
     */
    static boolean inited = false;

    /**
     * One waiting dialog per Activity class, keyed by the class name, so two instances of the same
     * Activity share one entry.
     */
    protected ConcurrentHashMap<String, WaitingDialog> waitingDialogMap = new ConcurrentHashMap<String, WaitingDialog>();
    H5DataHelper mDataHelper = new H5DataHelper();

    public static H5ContainerManager getInstance() {
        if (instance == null) {
            instance = new H5ContainerManager();
            FileLog.d("H5ContainerManager getInstance");
        }
        return instance;
    }

    private H5ContainerManager() {
    }

    /**
     * Uses the Application as the init context, with its package name as the ability authority.
     */
    public void attachBaseContext(Application application)
    {
        this.init(application);
    }

    /**
     * Reports a repeated initialization to the listener but still reloads the data afterwards.
     */
    public void prepareData() {
        if (inited && initListener != null) {
            initListener.onError("H5ContainerManager has been inited!");
        }
        initData();
    }

    /**
     * Computes the app cache paths from the context. For example, a cache path of "/x/h5apps/"
     * gives "/x/h5apps/apps/" and "/x/h5apps/fileCache/". With a null context, the derived paths
     * are built from whatever H5APP_CACHE_PATH already holds.
     */
    public void initCachePath(Context context) {
        if (context != null) {
            H5ContainerConfig.H5APP_CACHE_PATH_INNER = context.getCacheDir() + File.separator + "h5apps/";
            H5ContainerConfig.H5APP_CACHE_PATH = context.getExternalCacheDir() + File.separator + "h5apps/";
        }
        H5ContainerConfig.H5APP_APPS_CACHE_PATH = H5ContainerConfig.H5APP_CACHE_PATH + "apps" + File.separator;
        H5ContainerConfig.H5APP_APPS_FILECACHE_PATH = H5ContainerConfig.H5APP_CACHE_PATH + "fileCache"
                + File.separator;

        // Directory creation errors are caught and printed, so initialization carries on even if
        // the folders are missing.
        try {
            File dir = new File(H5ContainerConfig.H5APP_APPS_CACHE_PATH);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            dir = new File(H5ContainerConfig.H5APP_APPS_FILECACHE_PATH);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void init(Context context) {
        // Defaults the authority to the application's package name.
        init(context, context.getApplicationContext().getPackageName());
    }

    public void init(Context appContext, String authority) {
        init(appContext, authority, null);
    }

    /**
     * Runs the steps in order: store the context, compute the cache paths, set up abilities, then
     * load data. initAbility reads H5APP_CACHE_PATH, so the paths must exist first. An Activity
     * context is rejected by printing an exception and returning, without calling the listener.
     */
    public void init(final Context context, String authority, H5ContainerInitListener initListener) {
        if (context instanceof Activity) {
            try {
                throw new Exception("init method param couldn't use Activity");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        // The listener is stored before prepareData so that the initFinished posted by data
        // loading reaches it.
        H5ContainerManager.initListener = initListener;
        this.updateContent(context);
        initCachePath(context); // init cache path
        initAbility(context, authority);
        prepareData();
        ServicePack4Api29.fix(context);
    }

    /**
     * Runs the full init on an H5ContainerTasks worker thread; initCallBack becomes the listener
     * that is notified when data loading finishes.
     */
    public void asyncInit(final Context context, final H5ContainerInitListener initCallBack) {
        // 在线程中调用init
        H5ContainerTasks.post2Thread(new Runnable() {
            @Override
            public void run() {
                init(context, context.getApplicationContext().getPackageName(), initCallBack);
            }
        });
    }

    /**
     * A listener set after data has already loaded gets initFinished at once, on the caller's
     * thread, so late subscribers are not missed.
     */
    public void setInitListener(H5ContainerInitListener initListener) {
        H5ContainerManager.initListener = initListener;
        if (inited && mDataHelper.isDataInited()) {
            H5ContainerManager.initListener.initFinished();
        }
    }

    /**
     * Same as the two-argument form, with the application's package name as the authority.
     */
    private void initAbility(Context appContext) {
        initAbility(appContext, appContext.getApplicationInfo().packageName);
    }

    /**
     * Passes the cache path to AbilitySets first, then initializes AbilityManager and its token
     * settings from the static values in H5ContainerConfig.
     */
    private void initAbility(Context appContext, String authority) {
        AbilitySets.setAbilityCachePath(H5ContainerConfig.H5APP_CACHE_PATH);
        AbilityManager.getInstance().init(appContext, authority, H5ContainerConfig.getFileProviderAuthorities());
        AbilityManager.getInstance().setAuthorTokenConfig(
                appContext,
                H5ContainerConfig.AUTHORTOKEN_APPSECRETURL,
                H5ContainerConfig.AUTHORTOKEN_TOKENURL,
                H5ContainerConfig.AUTHORTOKEN_APPKEY,
                H5ContainerConfig.AUTHORTOKEN_APPSECRET,
                H5ContainerConfig.AUTHORTOKEN_NAME);
    }

    public Context getContext() {
        return this.context;
    }

    /**
     * Does nothing when no host context is configured. Throwables from the X5 environment setup
     * are caught, so a failing X5 core does not stop initData.
     */
    public void initX5() {
        final Context appContext = H5ContainerConfig.getHostContext();
        if (appContext != null) {
            QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

                @Override
                public void onViewInitFinished(boolean arg0) {
                    Log.e("x5", " onViewInitFinished is " + arg0);
                }

                @Override
                public void onCoreInitFinished() {
                }
            };
            try {
                QbSdk.initX5Environment(appContext, cb);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    private void updateContent(Context appContext) {
        this.context = appContext;
    }

    /***
     * 设置是否为debug mode
     *
     * @param isDebuggin
     */
    public static void setDebuggingEnabled(boolean isDebuggin) {
        IS_DEBUG = isDebuggin;
        FileLog.openDebug(isDebuggin);
        FileLog.openFileSave(IS_DEBUG);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return; // 小于android 4.4，直接不进行开发者模式配置
        }
        try {
            WebView.setWebContentsDebuggingEnabled(isDebuggin);
        } catch (Throwable e) {
            if (IS_DEBUG) {
                e.printStackTrace();
            }
        }
        try {
            com.tencent.smtt.sdk.WebView.setWebContentsDebuggingEnabled(isDebuggin);
        } catch (Throwable e) {
            if (IS_DEBUG) {
                e.printStackTrace();
            }
        }
    }

    public ConcurrentHashMap<String, String> getRulesMap() {
        return mDataHelper.getRulesMap();
    }

    /**
     * A null or non-Activity context is ignored, because instanceof is false for both. A new
     * dialog is created and shown only when none is stored for this Activity class, or the stored
     * one is no longer showing.
     */
    public void showWaiting(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        if (context != null && !((Activity) context).isFinishing()) {
            String key = context.getClass().getName();
            WaitingDialog waitingDialog = waitingDialogMap.get(key);
            if (waitingDialog == null || !waitingDialog.isShowing()) {
                waitingDialog = new WaitingDialog(context);
                waitingDialog.show();
                waitingDialogMap.put(key, waitingDialog);
            }
        }
    }

    /**
     * The key must be the Activity class name used by showWaiting. An entry is removed only when
     * its dialog was showing; a stored dialog that is already hidden stays in the map until
     * showWaiting replaces it.
     */
    public void hideWaiting(String key) {
        WaitingDialog waitingDialog = waitingDialogMap.get(key);
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
            waitingDialogMap.remove(key);
        }
    }

    /**
     * 初始化HTML5数据，包括mapping和assets app info信息
     */
    public void initData() {
        initData(false);
    }

    /**
     * 初始化HTML5数据，包括mapping和assets app info信息
     *
     * @param isUpdate (true:覆盖安装本地H5文件)
     */
    public void initData(boolean isUpdate) {
        initAssetsData(isUpdate);
        if (H5ContainerConfig.isUseX5) {
            H5ContainerManager.getInstance().initX5();
        }
        H5ContainerTasks.init();
        inited = true;
        FileLog.d("H5ContainerManager initData ");
    }

    /**
     * 初始化assets中的app信息与mapping，
     * 在主线程调用时转到子线程执行。
     *
     * @param isUpdate
     */
    public void initAssetsData(final boolean isUpdate) {
        Boolean isMainProcess = BridgeUtil.isMainThread();
        if (isMainProcess) {
            ThreadUtil.executThread(new Runnable() {
                @Override
                public void run() {
                    mDataHelper.initData(isUpdate);
                    if (initListener != null) {
                        ThreadUtil.executeDelayedToUI(new Runnable() {
                            @Override
                            public void run() {
                                initListener.initFinished();
                            }
                        }, 0);
                    }
                }
            });
        } else {
            mDataHelper.initData(isUpdate);
            if (initListener != null) {
                ThreadUtil.executeDelayedToUI(new Runnable() {
                    @Override
                    public void run() {
                        initListener.initFinished();
                    }
                }, 0);
            }
        }
    }

    public boolean isDataInited() {
        return mDataHelper.isDataInited();
    }

    /****************************************************************************************************
     * 内置应用相关接口
     ****************************************************************************************************/

    public void addRule(String rule, String appName) {
        mDataHelper.addRule(rule, appName);
    }

    public void rmRule(String rule) {
        mDataHelper.rmRule(rule);
    }

    public String getRule(String pageName) {
        return mDataHelper.getRule(pageName);
    }

    public boolean containsKey(String url) {
        return mDataHelper.containsKey(url);
    }

    public String getContainsKey(String url) {
        return mDataHelper.getHitKey(url);
    }

    /****************************************************************************************************
     * 分发决策相关Api
     ****************************************************************************************************/

    public String getUrlDispatch() {
        if (H5ContainerConfig.URL_DISPATCH == null) {
            DeviceLog.e("", new Exception(
                    "You must set checkerUrl by H5ContainerConfig.setDispatchUrl(dispatchUrl, reportUrl) first!"));
        }
        return H5ContainerConfig.URL_DISPATCH;
    }

    public String getUrlReport() {
        if (H5ContainerConfig.URL_REPORT == null) {
            DeviceLog.e("", new Exception(
                    "You must set checkerUrl by H5ContainerConfig.setDispatchUrl(dispatchUrl, reportUrl) first!"));
        }
        return H5ContainerConfig.URL_REPORT;
    }

    /**
     * 安装一个H5应用，要求sourcePath必须为zip目录或zip文件
     *
     * @param appInfo
     * @param sourcePath
     * @return
     */
    public H5AppData installH5App(H5UpgradeInfo appInfo, String sourcePath, H5AppIntegrityCheckCallback callback) {
        FileLog.d("install H5App " + appInfo.getPackageName() + ":" + appInfo.getVersionName() + " ");
        return mDataHelper.installH5App(appInfo, sourcePath,callback);
    }

    public H5AppData installH5App(H5UpgradeInfo appInfo, String sourcePath) {
        return installH5App(appInfo,sourcePath,null);
    }

    /**
     * 卸载一个H5应用
     *
     * @param appName
     * @return
     */
    public boolean uninstallApp(String appName) {
        FileLog.d("uninstallApp");
        return mDataHelper.uninstallApp(appName);
    }

    /**
     * 列出所有安好的h5 app信息
     */
    public List<H5AppBaseData> listInstalledAppBaseInfo() {
        return mDataHelper.listInstalledAppBaseInfo();
    }

    /**
     * 获取一个 app
     */
    public H5AppBaseData getH5Info(String appName) {
        return mDataHelper.getH5Info(appName);
    }

    /**
     * 获取的云应用的启动页
     */
    public String getPluginEnterUrl(String appName) {
        // A non-null entry URL also switches the active mapping rules to this app's rules. A null
        // result leaves the rules untouched. onCloseApp clears the rules again.
        String enterUrl = mDataHelper.getPluginEnterUrl(appName);
        if (enterUrl == null) {
            return null;
        }
        mDataHelper.setCommonAppRulesMap(appName); // 设置应用对应mapping Map
        return enterUrl;
    }

    /**
     * 检查H5应用是否正在安装中
     *
     * @param appName
     * @return
     */
    public boolean isAppInstalling(String appName) {
        return mDataHelper.isAppInstalling(appName);
    }

    /**
     * Same result as getPluginEnterUrl, including setting the app's mapping rules.
     */
    public String prepareLoadApp(String appName) {
        return getPluginEnterUrl(appName);
    }

    public void onCloseApp() {
        clearPluginRulesMap();  // 清除应用的mapping规则
    }

    /**
     * 清理云应用的mapping规则
     */
    public void clearPluginRulesMap() {
        mDataHelper.clearCommonAppRulesMap();
    }

    /**
     * 获取加载远程应用的url
     *
     * @param appName
     * @return String
     */
    public String genRemoteUrl(String appName) {
        return mDataHelper.genRemoteUrl(appName);
    }

    public void startCheckTask(long delayMills) {
        DispatchServer.getInstance().startCheckTask(delayMills);
    }


    /**
     * 重启插件更新
     *
     * @param delayMills
     */
    public void restartCheckTask(long delayMills) {
        // Delegates to DispatchServer, which owns the scheduled update-check task.
        DispatchServer.getInstance().restartCheckTask(delayMills);
    }

    public void stopCheckTask() {
        DispatchServer.getInstance().stopCheckTask();
    }

    /**
     * Has no effect before initData has set the inited flag; it only logs an error.
     */
    public void refreshPlugins() {
        if (!inited) {
            Log.e(TAG, "未初始化，请确认！");
            return;
        }
        DispatchServer.getInstance().request();
        FileLog.d("refreshPlugins");
    }

    /**
     * Unlike the refresh methods, this does not check the inited flag; h5App must not be null
     * because it is logged.
     */
    public void downloadPlugin(H5UpgradeInfo h5App,H5AppDownloadCallback callback) {
        DispatchServer.getInstance().startDownload(h5App , callback);
        FileLog.d("downloadPlugin " + h5App.getPackageName() + ", " + h5App.getSrc());
    }

    /**
     * Turns the package names into upgrade entries through H5Util and requests updates only for
     * those entries.
     */
    public void refreshPartialPlugins(String... packageNames) {
        if (!inited) {
            Log.e(TAG, "未初始化，请确认！");
            return;
        }
        List<H5UpgradeInfo> h5UpgradeInfos = H5Util.getPartialPlugins(packageNames);
        DispatchServer.getInstance().requestUpdatePlugins(h5UpgradeInfos);
    }
    /**
     * 强制更新
     *@param packageNames
     */
    public void forceUpdatePlugins(String... packageNames) {
        if (!inited) {
            Log.e(TAG, "未初始化，请确认！");
            return;
        }
        List<H5UpgradeInfo> h5UpgradeInfos = H5Util.getPartialPlugins(packageNames);
        for (H5UpgradeInfo h5App : h5UpgradeInfos) {
            h5App.setVersionName("0");
            h5App.setVersionCode(0);
        }
        DispatchServer.getInstance().requestUpdatePlugins(h5UpgradeInfos, true);
    }


    /**
     * 检测给定的h5是否完整
     *
     * @param packageName
     * @param callback
     */
    public void checkH5Integrity(String packageName, H5AppIntegrityCheckCallback callback) {
        String folderName = H5ContainerConfig.H5APP_APPS_CACHE_PATH + packageName;
        String installListPath = folderName + File.separator + "pkg.json";
        H5AppData checkUnZipFilesH5App = mDataHelper.parseData(installListPath);
        boolean checkResult = H5ZipUtil.checkUnZipFiles(folderName, checkUnZipFilesH5App);
        if (null != callback) {
            callback.onH5AppCheckFinished(checkResult, packageName, H5DataHelper.isRemoteInstallApp(packageName));
        }
    }

    /**
     * 从assets中重新安装本地云应用
     *
     * @param packageName
     * @param callback
     */
    public void reInstallLocalPlugin(String packageName, H5AppIntegrityCheckCallback callback) {
        String folderName = H5ContainerConfig.H5APP_APPS_CACHE_PATH + packageName;
        String installListPath = folderName + File.separator + "pkg.json";
        try {
            Context alContext = this.context;
            // Needs the context stored by init. If listing the assets "h5apps" folder throws an
            // IOException, the error is printed and the callback is not called.
            String[] appPath = alContext.getAssets().list("h5apps");
            for (String path : appPath) {
                // Only the asset entry whose package name, its name before the last "_" as in
                // "air_1.0.zip", equals packageName is installed into the folder.
                int index = path.lastIndexOf('_');
                if ((index > -1 ? path.substring(0, index) : path).equals(packageName)) {
                    mDataHelper.installAssetsApps(path, folderName, installListPath, packageName, callback);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the Activity class H5AppManager uses to show H5 app pages.
     */
    public void setH5AppPageClass(Class<? extends BaseActivity> cls) {
        H5AppManager.setPageClass(cls);
    }

    /**
     * 更新打开h5应用的域名
     *
     * @param appName
     * @param host
     * @return
     */
    public boolean updateH5AppHost(String appName, String host) {
        H5AppData h5Info = mDataHelper.getH5Info(appName);
        h5Info.setHost(host);
        return mDataHelper.updateLocalAppInfo(h5Info);
    }

    public boolean isRequesting() {
        return DispatchServer.getInstance().isRequesting();
    }

    /**
     * 设置生产环境的h5FileProviderAuthorities
     *
     * @param h5FileProviderAuthorities
     */
    public void setH5FileProviderAuthorities(String h5FileProviderAuthorities) {
        H5ContainerConfig.setH5FileProviderAuthorities(h5FileProviderAuthorities);
        AbilityManager.setFileProviderAuthorities(h5FileProviderAuthorities);
    }

}
