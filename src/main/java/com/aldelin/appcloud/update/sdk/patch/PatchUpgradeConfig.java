/*
 * Holds the patch-update settings as one process-wide singleton and turns them into the update
 * library's UpdateConfig. Callers first run createDefaultConfig with a context and a
 * BaseCheckWorker, then chain setters for the dispatch URL, the app key and the worker, callback,
 * notifier, strategy and file hooks. isReady gates the manager's checks on the context, dispatch
 * URL and app key. getConfig copies the fields into a single shared UpdateConfig. Static helpers
 * report the SDK version, a stored random range and a dev flag read from a content provider.
 */
package com.aldelin.appcloud.update.sdk.patch;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.aldelin.appcloud.update.sdk.custom.BaseCheckWorker;
import com.aldelin.appcloud.update.sdk.patch.impl.PatchUpgradeEventCallback;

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

public class PatchUpgradeConfig {
    /**
     * Content provider queried by isDev; its config rows are filtered by name.
     */
    private static final String CONTENT_URL = "content://com.aldelin.appcloud.dev.tools/config";
    private static final int VERSION_CODE = 1;
    private static final String VERSION_NAME = "1.0.0";
    private static volatile PatchUpgradeConfig instance = null;
    /**
     * Static so that getContext and isDev work without an instance; it is set only by
     * createDefaultConfig.
     */
    private static Context mCcontext;
    /**
     * One UpdateConfig shared by every getConfig call; each call overwrites its fields rather than
     * making a new object.
     */
    private static UpdateConfig DEFAULT;
    /**
     * Defaults to 9999; because it is static, setRandomRange changes it for the whole process.
     */
    private static int randomRange = 9999;
    public String urlDispatch;
    public String appKey;
    public String urlEventReport;
    private String areaCode;
    private UpdateChecker updateChecker;
    private BaseCheckWorker baseCheckWorker;
    /**
     * Worker types are kept as Class objects and handed to UpdateConfig as such, not instantiated
     * here.
     */
    private Class<? extends CheckWorker> checkWorker;
    private Class<? extends DownloadWorker> downloadWorker;
    private CheckCallback checkCallback;
    private DownloadCallback downloadCallback;
    private CheckNotifier checkNotifier;
    private DownloadNotifier downloadNotifier;
    private UpdateStrategy updateStrategy;
    private InstallStrategy installStrategy;
    private RestartHandler restartHandler;
    private FileCreator fileCreator;
    private FileChecker fileChecker;
    /**
     * Not copied into UpdateConfig; PatchUpgradeManager reads it directly when a patch result
     * arrives.
     */
    private IPatchResultCallBack patchResultCallBack;
    private InstallNotifier installNotifier;

    public static UpdateConfig getDefaultConfig() {
        if (DEFAULT == null) {
            DEFAULT = new UpdateConfig();
        }
        return DEFAULT;
    }

    private PatchUpgradeConfig() {
    }

    /**
     * Stores the context statically before fetching the singleton, so isReady can pass. Calling
     * again replaces both the context and the check worker on the same singleton.
     */
    public static PatchUpgradeConfig createDefaultConfig(Context ctx, BaseCheckWorker baseCheckWorker) throws Exception {
        mCcontext = ctx;
        instance = getInstance().setBaseCheckWorker(baseCheckWorker);
        return instance;

    }

    /**
     * Double-checked locking; the volatile field makes other threads see a fully built instance.
     */
    public static PatchUpgradeConfig getInstance() {
        if (instance == null) {
            synchronized (PatchUpgradeConfig.class) {
                if (instance == null) {
                    instance = new PatchUpgradeConfig();
                }
            }
        }
        return instance;
    }

    public static Context getContext() {
        return mCcontext;
    }

    /**
     * Needs a BaseCheckWorker, since getEntity is called on it first, and PatchUpgradeManager
     * checks for one before calling. The same worker also serves as the update parser. Any field
     * still null is passed on as null, and a new PatchUpgradeEventCallback is installed on every
     * call.
     */
    protected final UpdateConfig getConfig() {
        UpdateConfig defaultConfig = getDefaultConfig();
        defaultConfig.setCheckEntity(getBaseCheckWorker().getEntity());
        defaultConfig.setUpdateParser(getBaseCheckWorker());
        defaultConfig.setCheckWorker(getCheckWorker());
        defaultConfig.setDownloadWorker(getDownloadWorker());
        defaultConfig.setCheckCallback(getCheckCallback());
        defaultConfig.setDownloadCallback(getDownloadCallback());
        defaultConfig.setCheckNotifier(getCheckNotifier());
        defaultConfig.setDownloadNotifier(getDownloadNotifier());
        defaultConfig.setUpdateStrategy(getUpdateStrategy());
        defaultConfig.setInstallStrategy(getInstallStrategy());
        defaultConfig.setUpdateChecker(getUpdateChecker());
        defaultConfig.setFileCreator(getFileCreator());
        defaultConfig.setFileChecker(getFileChecker());
        defaultConfig.setUpgradeEventCallback(new PatchUpgradeEventCallback());
        return defaultConfig;
    }

    public BaseCheckWorker getBaseCheckWorker() {
        return baseCheckWorker;
    }

    public PatchUpgradeConfig setDispatchUrl(String url) {
        this.urlDispatch = url;
        // Returns the shared singleton rather than this; they are the same object once getInstance
        // has run, so chains keep working.
        return instance;
    }

    public String getDispatchUrl() {
        return urlDispatch;
    }

    public PatchUpgradeConfig setAppKey(String appKey) {
        this.appKey = appKey;
        return instance;
    }

    public String getUrlEventReport() {
        return urlEventReport;
    }

    public PatchUpgradeConfig setEventReportUrl(String urlEventReport) {
        this.urlEventReport = urlEventReport;
        return instance;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAreaCode() {
        return areaCode;
    }

    /**
     * Returns void, so it ends a setter chain. PatchUgradeUtil reads the area code when building a
     * request.
     */
    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    /**
     * Example: with the context and app key set but a dispatch URL of "", the result is false
     * because the empty URL fails the length check. The event report URL is not required.
     */
    public boolean isReady() {
        return mCcontext != null && urlDispatch != null && urlDispatch.length() > 0
                && appKey != null && appKey.length() > 0;
    }

    public PatchUpgradeConfig setBaseCheckWorker(BaseCheckWorker baseCheckWorker) {
        this.baseCheckWorker = baseCheckWorker;
        return instance;
    }

    public Class<? extends CheckWorker> getCheckWorker() {
        return checkWorker;
    }

    public PatchUpgradeConfig setCheckWorker(Class<? extends CheckWorker> checkWorker) {
        this.checkWorker = checkWorker;
        return instance;
    }

    public Class<? extends DownloadWorker> getDownloadWorker() {
        return downloadWorker;
    }

    public PatchUpgradeConfig setDownloadWorker(Class<? extends DownloadWorker> downloadWorker) {
        this.downloadWorker = downloadWorker;
        return instance;
    }

    public CheckCallback getCheckCallback() {
        return checkCallback;
    }

    public PatchUpgradeConfig setCheckCallback(CheckCallback checkCallback) {
        this.checkCallback = checkCallback;
        return instance;
    }

    public DownloadCallback getDownloadCallback() {
        return downloadCallback;
    }

    public PatchUpgradeConfig setDownloadCallback(DownloadCallback downloadCallback) {
        this.downloadCallback = downloadCallback;
        return instance;
    }

    public CheckNotifier getCheckNotifier() {
        return checkNotifier;
    }

    public PatchUpgradeConfig setCheckNotifier(CheckNotifier checkNotifier) {
        this.checkNotifier = checkNotifier;
        return instance;
    }

    public DownloadNotifier getDownloadNotifier() {
        return downloadNotifier;
    }

    public PatchUpgradeConfig setDownloadNotifier(DownloadNotifier downloadNotifier) {
        this.downloadNotifier = downloadNotifier;
        return instance;
    }

    public UpdateStrategy getUpdateStrategy() {
        return updateStrategy;
    }

    public PatchUpgradeConfig setUpdateStrategy(UpdateStrategy updateStrategy) {
        this.updateStrategy = updateStrategy;
        return instance;
    }

    public InstallStrategy getInstallStrategy() {
        return installStrategy;
    }

    public PatchUpgradeConfig setInstallStrategy(InstallStrategy installStrategy) {
        this.installStrategy = installStrategy;
        return instance;
    }

    public RestartHandler getRestartHandler() {
        return restartHandler;
    }

    /**
     * Returns void unlike most setters. PatchUpgradeManager applies the handler to the
     * UpdateBuilder it creates, not through getConfig.
     */
    public void setRestartHandler(RestartHandler restartHandler) {
        this.restartHandler = restartHandler;
    }

    public UpdateChecker getUpdateChecker() {
        return updateChecker;
    }

    public PatchUpgradeConfig setUpdateChecker(UpdateChecker updateChecker) {
        this.updateChecker = updateChecker;
        return instance;
    }

    public FileCreator getFileCreator() {
        return fileCreator;
    }

    public PatchUpgradeConfig setFileCreator(FileCreator fileCreator) {
        this.fileCreator = fileCreator;
        return instance;
    }

    public FileChecker getFileChecker() {
        return fileChecker;
    }

    public PatchUpgradeConfig setFileChecker(FileChecker fileChecker) {
        this.fileChecker = fileChecker;
        return instance;
    }

    public PatchUpgradeConfig setPatchResultCallBack(IPatchResultCallBack patchResultCallBack) {
        this.patchResultCallBack = patchResultCallBack;
        return instance;
    }

    public IPatchResultCallBack getPatchResultCallBack() {
        return patchResultCallBack;
    }

    public InstallNotifier getInstallNotifier() {
        return installNotifier;
    }

    public PatchUpgradeConfig setInstallNotifier(InstallNotifier installNotifier) {
        this.installNotifier = installNotifier;
        return instance;
    }

    /**
     * 是否开发模式
     */
    public static boolean isDev() {
        try {
            // Asks the provider for the code column of rows named is_dev, and returns true as soon
            // as any row holds exactly "true".
            Uri uri = Uri.parse(CONTENT_URL);
            String[] projection = {"code"};
            String[] selectionArgs = {"is_dev"};
            String selection = "name=?";
            Cursor cursor = mCcontext.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            // A null cursor, as when no provider answers the URI, is read as not dev mode.
            if (cursor == null) {
                return false;
            } else {
                try {
                    while (cursor.moveToNext()) {
                        String code = cursor.getString(0);
                        if (code.equals("true")) {
                            return true;
                        }
                    }
                    return false;
                } finally {
                    // Closes the cursor on every way out of the loop, including an early true
                    // return or an exception from a null code value.
                    cursor.close();
                }
            }
        } catch (Exception e) {
            // Any failure, including a null context before createDefaultConfig has run, is logged
            // and read as not dev mode.
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 获取版本号
     */
    public static int getSDKVersion() {
        return VERSION_CODE;
    }

    public static int getRandomRange() {
        return randomRange;
    }

    public static void setRandomRange(int range) {
        // There is no range check; any int, including zero or a negative value, is stored.
        randomRange = range;
    }
}
