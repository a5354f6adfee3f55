/*
 * Turns upgrade lifecycle events into Intents delivered to this same Android service, which
 * unpacks them in onStartCommand on the main thread and hands each to the matching EventUtil call.
 * The events are full and patch downloads and installs, plus install failures. The static starters
 * build an explicit Intent from the context held by AppUpgradeConfig, tagged with an action string
 * and with extras named by the public constants below. onStartCommand reads those same keys back,
 * so a starter and its branch must agree on action and extra names. Starters return quietly when
 * no context is available and absorb any Throwable, so reporting never interrupts the caller's own
 * work.
 */
package com.aldelin.appcloud.update.sdk.log;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.aldelin.appcloud.update.sdk.AppUpgradeConfig;

public class UpgradeLogService extends Service {

    private static final String TAG = UpgradeLogService.class.getSimpleName();
    //below are actions
    public static String ACTION_EVENT_DOWNLOAD = "action_event_download";

    public static String ACTION_EVENT_INSTALL = "action_event_install";

    public static String ACTION_EVENT_DOWNLOAD_ERROR = "action_event_download_error";

    public static String ACTION_EVENT_INSTALL_ERROR = "action_event_install_error";

    public static String ACTION_EVENT_PATCH_DOWNLOAD = "action_event_patch_download";

    public static String ACTION_EVENT_PATCH_INSTALL = "action_event_patch_install";

    /**
     * Matching in onStartCommand is by this string value, not by the constant's name, so any
     * sender must use the value exactly as written.
     */
    public static String ACTION_EVENT_PATCH_DOWNLOAD_ERROR = "action_event_patch_dowload_error";

    public static String ACTION_EVENT_PATCH_INSTALL_ERROR = "action_event_patch_install_error";

    //below are params
    public static String PATH = "path";

    /**
     * Like its neighbours, this holds an extra key, not data; starters write and onStartCommand
     * reads under the same key, so changing a value on one side only makes the reader get null for
     * strings or 0 for ints.
     */
    public static String ErrorReason = "error_reason";

    public static String packageName = "package_name";

    public static String packageVersion = "package_version";

    public static String patchVersion = "patch_version";



    /**
     * The null check avoids building an Intent with no context; the empty catch swallows any
     * failure from startService, so the caller's download flow continues even if the event is
     * lost.
     */
    public static void startService4DownloadEvent(String packageName,int packageVersion) {
        if(AppUpgradeConfig.getContext() == null){
            return;
        }

        try {
            Intent intent = new Intent(AppUpgradeConfig.getContext(), UpgradeLogService.class);
            intent.setAction(ACTION_EVENT_DOWNLOAD);
            intent.putExtra(UpgradeLogService.packageName, packageName);
            intent.putExtra(UpgradeLogService.packageVersion, packageVersion);
            AppUpgradeConfig.getContext().startService(intent);
        } catch (Throwable throwable) {
        }
    }

    /**
     * Same as the full download starter but under the patch action with an extra patch version;
     * onStartCommand drops the event when patchVersionCode is 0 or negative.
     */
    public static void startService4DownloadEvent4Patch(String packageName,int packageVersion,int patchVersionCode) {
        if(AppUpgradeConfig.getContext() == null){
            return;
        }

        try {
            Intent intent = new Intent(AppUpgradeConfig.getContext(), UpgradeLogService.class);
            intent.setAction(ACTION_EVENT_PATCH_DOWNLOAD);
            intent.putExtra(UpgradeLogService.packageName, packageName);
            intent.putExtra(UpgradeLogService.packageVersion, packageVersion);
            intent.putExtra(UpgradeLogService.patchVersion, patchVersionCode);
            AppUpgradeConfig.getContext().startService(intent);
        } catch (Throwable throwable) {
        }
    }

    /**
     * Mirrors the download starter with the install action; the package name and version travel as
     * extras and are read back with the same keys.
     */
    public static void startService4InstallEvent(String packageName,int packageVersion) {
        if(AppUpgradeConfig.getContext() == null){
            return;
        }

        try {
            Intent intent = new Intent(AppUpgradeConfig.getContext(), UpgradeLogService.class);
            intent.setAction(ACTION_EVENT_INSTALL);
            intent.putExtra(UpgradeLogService.packageName, packageName);
            intent.putExtra(UpgradeLogService.packageVersion, packageVersion);
            AppUpgradeConfig.getContext().startService(intent);
        } catch (Throwable throwable) {
        }
    }


    /**
     * Patch install events are reported only when patchVersionCode is positive; passing 0 sends
     * the Intent but nothing reaches EventUtil.
     */
    public static void startService4InstallEvent4Patch(String packageName,int packageVersion,int patchVersionCode) {
        if(AppUpgradeConfig.getContext() == null){
            return;
        }

        try {
            Intent intent = new Intent(AppUpgradeConfig.getContext(), UpgradeLogService.class);
            intent.setAction(ACTION_EVENT_PATCH_INSTALL);
            intent.putExtra(UpgradeLogService.packageName,packageName);
            intent.putExtra(UpgradeLogService.packageVersion, packageVersion);
            intent.putExtra(UpgradeLogService.patchVersion, patchVersionCode);
            AppUpgradeConfig.getContext().startService(intent);
        } catch (Throwable throwable) {
        }
    }

    /**
     * Install failures carry the file path and a reason instead of a package name; no version
     * extra is added, so the handler's getIntExtra for packageVersion returns its default 0.
     */
    public static void startService4InstallErr(String path, String errorReason) {
        if(AppUpgradeConfig.getContext() == null){
            return;
        }

        try {
            Intent intent = new Intent(AppUpgradeConfig.getContext(), UpgradeLogService.class);
            intent.setAction(ACTION_EVENT_INSTALL_ERROR);
            intent.putExtra(UpgradeLogService.PATH, path);
            intent.putExtra(UpgradeLogService.ErrorReason, errorReason);
            AppUpgradeConfig.getContext().startService(intent);
        } catch (Throwable throwable) {
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Log.d(TAG, "onCreate");
    }

    /**
     * Dispatches on the Intent's action, each branch reading back the extras its starter wrote
     * with ints defaulting to 0. Patch branches report only when patchVersionCode is above 0; for
     * example an Intent without the patch extra reads 0 and is ignored. An unrecognised action
     * falls through with no effect.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand");
        // A START_STICKY service restarted by the system after its process was killed can receive
        // a null Intent, so every read is guarded by this check.
        if (intent != null) {
            String action = intent.getAction();
            if (ACTION_EVENT_DOWNLOAD.equals(action)) {
                String packageName = intent.getStringExtra(UpgradeLogService.packageName);
                int packageVersion = intent.getIntExtra(UpgradeLogService.packageVersion, 0);
                EventUtil.eventDownload(packageName, packageVersion);

            } else if (ACTION_EVENT_PATCH_DOWNLOAD.equals(action)) {
                String packageName = intent.getStringExtra(UpgradeLogService.packageName);
                int packageVersion = intent.getIntExtra(UpgradeLogService.packageVersion, 0);
                int patchVersionCode = intent.getIntExtra(UpgradeLogService.patchVersion, 0);

                if(patchVersionCode > 0){
                    EventUtil.eventDownload4Patch(packageName, packageVersion,patchVersionCode);
                }

            } else if (ACTION_EVENT_INSTALL.equals(action)) {
                String packageName = intent.getStringExtra(UpgradeLogService.packageName);
                int packageVersion = intent.getIntExtra(UpgradeLogService.packageVersion, 0);
                EventUtil.eventInstall(packageName, packageVersion);

            } else if (ACTION_EVENT_PATCH_INSTALL.equals(action)) {
                String packageName = intent.getStringExtra(UpgradeLogService.packageName);
                int packageVersion = intent.getIntExtra(UpgradeLogService.packageVersion, 0);
                int patchVersionCode = intent.getIntExtra(UpgradeLogService.patchVersion, 0);

                if(patchVersionCode > 0){
                    EventUtil.eventInstall4Patch(packageName, packageVersion, patchVersionCode);
                }

            } else if (ACTION_EVENT_INSTALL_ERROR.equals(action)) {
                String path = intent.getStringExtra(UpgradeLogService.PATH);
                int packageVersion = intent.getIntExtra(UpgradeLogService.packageVersion, 0);
                String errorReason = intent.getStringExtra(UpgradeLogService.ErrorReason);
                EventUtil.eventErrorInstall(path, packageVersion, errorReason);

            } else if (ACTION_EVENT_PATCH_INSTALL_ERROR.equals(action)) {
                // This branch reads PATH, ErrorReason and both version extras; without a positive
                // patch version nothing is reported.
                String path = intent.getStringExtra(UpgradeLogService.PATH);
                int packageVersion = intent.getIntExtra(UpgradeLogService.packageVersion, 0);
                int patchVersionCode = intent.getIntExtra(UpgradeLogService.patchVersion, 0);
                String errorReason = intent.getStringExtra(UpgradeLogService.ErrorReason);

                if(patchVersionCode > 0){
                    EventUtil.eventErrorInstall4Patch(path, packageVersion, patchVersionCode,errorReason);
                }
            }
        }


        // START_STICKY asks the system to recreate the service if it is killed; nothing here calls
        // stopSelf, so the service stays started after its first event.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is driven only through
        // startService.
        return null;
    }
}
