/*
 * Holds the settings for the upgrade SDK in one lazily created singleton: the dispatch and
 * event-report URLs, the app key, the area code, and the pluggable update-library components
 * (workers, callbacks, notifiers, strategies, file handlers). The host calls createDefaultConfig
 * first to record the Context and the BaseCheckWorker, then chains the setters, which return the
 * shared instance. isReady gates use, and getConfig copies the stored components into the
 * library's UpdateConfig when AppUpgradeManager creates a builder. isDev and the random range are
 * static and sit apart from the instance fields.
 */
package com.aldelin.appcloud.update.sdk;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.aldelin.appcloud.library.deviceutils.DeviceCommonUtil;
import com.aldelin.appcloud.update.sdk.custom.BaseCheckWorker;
import com.aldelin.appcloud.update.sdk.impl.AppUpgradeEventCallback;

import org.garrotra.framework.updatepluginlib.UpdateConfig;
import org.garrotra.framework.updatepluginlib.base.CheckCallback;
import org.garrotra.framework.updatepluginlib.base.CheckNotifier;
import org.garrotra.framework.updatepluginlib.base.CheckWorker;
import org.garrotra.framework.updatepluginlib.base.DownloadCallback;
import org.garrotra.framework.updatepluginlib.base.DownloadNotifier;
import org.garrotra.framework.updatepluginlib.base.DownloadWorker;
import org.garrotra.framework.updatepluginlib.base.FileChecker;
import org.garrotra.framework.updatepluginlib.base.FileCreator;
import org.garrotra.framework.updatepluginlib.base.InstallNotifier;
import org.garrotra.framework.updatepluginlib.base.InstallStrategy;
import org.garrotra.framework.updatepluginlib.base.RestartHandler;
import org.garrotra.framework.updatepluginlib.base.UpdateChecker;
import org.garrotra.framework.updatepluginlib.base.UpdateStrategy;

public class AppUpgradeConfig {

    /**
     * Stored as classes, not instances; getConfig passes the classes to UpdateConfig unchanged.
     */
    private Class<? extends CheckWorker> checkWorker;
    private Class<? extends DownloadWorker> downloadWorker;

    private CheckCallback checkCallback;
    private DownloadCallback downloadCallback;

    private CheckNotifier checkNotifier;
    private DownloadNotifier downloadNotifier;

    private UpdateStrategy updateStrategy;
    private InstallStrategy installStrategy;
    /**
     * Not copied into UpdateConfig by getConfig; AppUpgradeManager applies it to the UpdateBuilder
     * when it is non-null.
     */
    private RestartHandler restartHandler;

    private UpdateChecker updateChecker;

    private FileCreator fileCreator;
    private FileChecker fileChecker;

    private InstallNotifier installNotifier;

    /**
     * Supplies both the check entity and the update parser in getConfig, so it must be set before
     * any builder is created.
     */
    private BaseCheckWorker baseCheckWorker;

    /**
     * Reported by getSDKVersion; independent of the host app's own version.
     */
    private static final int VERSION_CODE = 1;

    public static int getSDKVersion() {
        return VERSION_CODE;
    }

    private static final String VERSION_NAME = "1.0.0";

    /**
     * These public fields are also set through the chained setters; isReady requires urlDispatch
     * and appKey to be non-empty, but not urlEventReport.
     */
    public String urlDispatch;
    public String urlEventReport;
    public String appKey;

    /**
     * Static and set only by createDefaultConfig; until that call is made isReady returns false,
     * and isDev returns false because the null dereference is caught.
     */
    private static Context mCcontext;

    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    private static volatile AppUpgradeConfig instance = null;

    private String areaCode;

    private AppUpgradeConfig() {
    }

    /**
     * Throws when DeviceCommonUtil.isCurrProcss returns false, leaving the worker unset. The
     * context is recorded before that check, so even a failed call replaces the stored context.
     */
    public static AppUpgradeConfig createDefaultConfig(Context context, BaseCheckWorker baseCheckWorker) throws Exception {
        AppUpgradeConfig.mCcontext = context;
        if (!DeviceCommonUtil.isCurrProcss(mCcontext.getApplicationContext())) {
            throw new Exception("You must init UpdateCustomerConfig in Host!");
        }
        instance = getInstance().setBaseCheckWorker(baseCheckWorker);
        return instance;
    }

    public static AppUpgradeConfig getInstance() {
        if (instance == null) {
            synchronized (AppUpgradeConfig.class) {
                if (instance == null) {
                    instance = new AppUpgradeConfig();
                }
            }
        }
        return instance;
    }

    public static Context getContext() {
        return mCcontext;
    }

    /**
     * 配置后使用
     *
     * @return
     */
    protected final UpdateConfig getConfig() {
        // Writes each stored component into the object from UpdateConfig.getConfig(); fields left
        // unset are passed as null. getBaseCheckWorker() must be non-null here or the first line
        // throws a NullPointerException, which createUpdateBuilder checks for beforehand.
        UpdateConfig config = UpdateConfig.getConfig();
        config.setCheckEntity(getBaseCheckWorker().getEntity());
        config.setUpdateParser(getBaseCheckWorker());
        config.setCheckWorker(getCheckWorker());
        config.setDownloadWorker(getDownloadWorker());
        config.setCheckCallback(getCheckCallback());
        config.setDownloadCallback(getDownloadCallback());
        config.setCheckNotifier(getCheckNotifier());
        config.setDownloadNotifier(getDownloadNotifier());
        config.setUpdateStrategy(getUpdateStrategy());
        config.setInstallStrategy(getInstallStrategy());
        config.setUpdateChecker(getUpdateChecker());
        config.setFileCreator(getFileCreator());
        config.setFileChecker(getFileChecker());
        config.setInstallNotifier(getInstallNotifier());

        // Event reporting uses a fresh AppUpgradeEventCallback on each call; this class has no
        // setter for it.
        config.setUpgradeEventCallback(new AppUpgradeEventCallback());
        return config;
    }

    public BaseCheckWorker getBaseCheckWorker() {
        return baseCheckWorker;
    }

    /**
     * Like the other chained setters, returns the shared instance rather than this, which is the
     * same object because the constructor is private and only getInstance creates one.
     */
    public AppUpgradeConfig setDispatchUrl(String urlDispatch) {
        this.urlDispatch = urlDispatch;
        return instance;
    }

    public String getDispatchUrl() {
        return this.urlDispatch;
    }

    public String getUrlEventReport() {
        return this.urlEventReport;
    }

    public AppUpgradeConfig setEventReportUrl(String urlEventReport) {
        this.urlEventReport = urlEventReport;
        return instance;
    }

    public AppUpgradeConfig setAppKey(String appKey) {
        this.appKey = appKey;
        return instance;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    /**
     * True only when the context, a non-empty dispatch URL and a non-empty app key are all set;
     * AppUpgradeManager checks this before each check, daemon or builder call.
     */
    public boolean isReady() {
        return (mCcontext != null
                && urlDispatch != null && urlDispatch.length() > 0
                && appKey != null && appKey.length() > 0
        );
    }

    public AppUpgradeConfig setBaseCheckWorker(BaseCheckWorker baseCheckWorker) {
        this.baseCheckWorker = baseCheckWorker;
        return instance;
    }

    public Class<? extends CheckWorker> getCheckWorker() {
        return checkWorker;
    }

    public AppUpgradeConfig setCheckWorker(Class<? extends CheckWorker> checkWorker) {
        this.checkWorker = checkWorker;
        return instance;
    }

    public CheckCallback getCheckCallback() {
        return checkCallback;
    }

    public AppUpgradeConfig setCheckCallback(CheckCallback checkCallback) {
        this.checkCallback = checkCallback;
        return instance;
    }

    public Class<? extends DownloadWorker> getDownloadWorker() {
        return downloadWorker;
    }

    public AppUpgradeConfig setDownloadWorker(Class<? extends DownloadWorker> downloadWorker) {
        this.downloadWorker = downloadWorker;
        return instance;
    }

    public DownloadCallback getDownloadCallback() {
        return downloadCallback;
    }

    public AppUpgradeConfig setDownloadCallback(DownloadCallback downloadCallback) {
        this.downloadCallback = downloadCallback;
        return instance;
    }

    public CheckNotifier getCheckNotifier() {
        return checkNotifier;
    }

    public AppUpgradeConfig setCheckNotifier(CheckNotifier checkNotifier) {
        this.checkNotifier = checkNotifier;
        return instance;
    }

    public DownloadNotifier getDownloadNotifier() {
        return downloadNotifier;
    }

    public AppUpgradeConfig setDownloadNotifier(DownloadNotifier downloadNotifier) {
        this.downloadNotifier = downloadNotifier;
        return instance;
    }

    public UpdateStrategy getUpdateStrategy() {
        return updateStrategy;
    }

    public AppUpgradeConfig setUpdateStrategy(UpdateStrategy updateStrategy) {
        this.updateStrategy = updateStrategy;
        return instance;
    }

    public InstallStrategy getInstallStrategy() {
        return installStrategy;
    }

    public AppUpgradeConfig setInstallStrategy(InstallStrategy installStrategy) {
        this.installStrategy = installStrategy;
        return instance;
    }

    public RestartHandler getRestartHandler() {
        return restartHandler;
    }

    /**
     * Unlike the other setters this returns void, so it cannot sit in a setter chain.
     */
    public void setRestartHandler(RestartHandler restartHandler) {
        this.restartHandler = restartHandler;
    }

    public UpdateChecker getUpdateChecker() {
        return updateChecker;
    }

    public AppUpgradeConfig setUpdateChecker(UpdateChecker updateChecker) {
        this.updateChecker = updateChecker;
        return instance;
    }

    public FileCreator getFileCreator() {
        return fileCreator;
    }

    public AppUpgradeConfig setFileCreator(FileCreator fileCreator) {
        this.fileCreator = fileCreator;
        return instance;
    }

    public FileChecker getFileChecker() {
        return fileChecker;
    }

    public AppUpgradeConfig setFileChecker(FileChecker fileChecker) {
        this.fileChecker = fileChecker;
        return instance;
    }

    public InstallNotifier getInstallNotifier() {
        return installNotifier;
    }

    public AppUpgradeConfig setInstallNotifier(InstallNotifier installNotifier) {
        this.installNotifier = installNotifier;
        return instance;
    }

    /**
     * Content provider queried by isDev; if no provider answers this URI the query returns null
     * and isDev reports false.
     */
    private final static String CONTENT_URL = "content://com.aldelin.appcloud.dev.tools/config";

    /**
     * Looks up rows named is_dev and returns true as soon as one row's code column equals the
     * string "true". A missing context, a missing provider, a null code value or any other
     * exception during the query yields false.
     */
    public static boolean isDev() {
        try {
            Uri uri = Uri.parse(CONTENT_URL);
            String[] columns = new String[]{"code"};
            String where = "name=?";
            String[] selection = new String[]{"is_dev"};
            Cursor query = mCcontext.getContentResolver().query(uri, columns, where, selection, null);
            if (query == null) {
                return false;
            }
            try {
                while (query.moveToNext()) {
                    String code = query.getString(0);
                    if (code.equals("true")) {
                        return true;
                    }
                }
            } finally {
                // The cursor is closed even when returning true from inside the loop.
                query.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        return false;
    }


    /**
     * Static and defaults to 9999; in this class it is only read and written through the accessors
     * below.
     */
    private static int randomRange = 9999;

    public static int getRandomRange() {
        return randomRange;
    }

    public static void setRandomRange(int randomRange) {
        AppUpgradeConfig.randomRange = randomRange;
    }
}
