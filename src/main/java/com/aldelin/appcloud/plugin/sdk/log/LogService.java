/*
 * Android Service that turns report requests into queued events. The static startService4 helpers
 * pack a package name and version, or a path, plugin name and error text, into an Intent with an
 * action. onStartCommand dispatches on that action to the matching EventUtil report method. For
 * install and install-error actions it also removes the matching PluginUtil record. Senders and
 * the receiver use the same public static key fields, so both ends agree on the extras.
 */
package com.aldelin.appcloud.plugin.sdk.log;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.aldelin.appcloud.plugin.sdk.PluginSdkContext;
import com.aldelin.appcloud.plugin.sdk.model.Plugin;
import com.aldelin.appcloud.plugin.sdk.utils.PluginUtil;

public class LogService extends Service {

  private static final String TAG = LogService.class.getSimpleName();

  /**
   * Action names tested in onStartCommand; each selects one EventUtil report.
   */
  public static String ACTION_EVENT_DOWNLOAD = "action_event_download";
  public static String ACTION_EVENT_INSTALL = "action_event_install";
  public static String ACTION_EVENT_OPEN_ERROR = "action_event_open_error";
  public static String ACTION_EVENT_INSTALL_ERROR = "action_event_install_error";

  /**
   * Extra keys; each is read in onStartCommand with the same field it was put under.
   */
  public static String PATH = "path";
  public static String ErrorReason = "error_reason";

  public static String packageName = "package_name";
  public static String packageVersion = "package_version";
  public static String pluginName = "plugin_name";

  /**
   * Any Throwable, such as one from a null context, is caught and dropped, so reporting never
   * fails the caller.
   */
  public static void startService4DownloadEvent(String packageName, int versionCode) {
    try {
      Intent service = new Intent(PluginSdkContext.getContext(), LogService.class);

      service.setAction(ACTION_EVENT_DOWNLOAD);

      service.putExtra(LogService.packageName, packageName);
      service.putExtra(LogService.packageVersion, versionCode);
      PluginSdkContext.getContext().startService(service);
    } catch (Throwable e) {
    }
  }

  public static void startService4InstallEvent(String packageName, int versionCode) {
    try {
      Intent service = new Intent(PluginSdkContext.getContext(), LogService.class);
      service.setAction(ACTION_EVENT_INSTALL);
      service.putExtra(LogService.packageName, packageName);
      service.putExtra(LogService.packageVersion, versionCode);
      PluginSdkContext.getContext().startService(service);
    } catch (Throwable e) {
    }
  }

  /**
   * Sends the plugin file path rather than package data; onStartCommand resolves the path to a
   * stored Plugin.
   */
  public static void startService4InstallErr(String path, String err) {
    try {
      Intent service = new Intent(PluginSdkContext.getContext(), LogService.class);
      service.setAction(ACTION_EVENT_INSTALL_ERROR);
      service.putExtra(PATH, path);
      service.putExtra(ErrorReason, err);
      PluginSdkContext.getContext().startService(service);
    } catch (Throwable e) {
    }
  }

  public static void startService4OpenErr(String pluginNameStr, String err) {
    try {
      Intent service = new Intent(PluginSdkContext.getContext(), LogService.class);
      service.setAction(ACTION_EVENT_OPEN_ERROR);
      service.putExtra(pluginName, pluginNameStr);
      service.putExtra(ErrorReason, err);
      PluginSdkContext.getContext().startService(service);
    } catch (Throwable e) {
    }
  }

  @Override
  public void onCreate() {
    super.onCreate();
    Log.d(TAG, "onCreate");
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    Log.d(TAG, "onStartCommand");
    // Android can restart a sticky service with a null intent, and that case is skipped.
    if (intent != null) {
      String action = intent.getAction();
      if (ACTION_EVENT_DOWNLOAD.equals(action)) {
        // A missing version extra defaults to 0.
        EventUtil.eventDownload(intent.getStringExtra(packageName),
            intent.getIntExtra(packageVersion, 0));
      } else if (ACTION_EVENT_INSTALL.equals(action)) {
        String pkgName = intent.getStringExtra(packageName);
        int pkgVersion = intent.getIntExtra(packageVersion, 0);
        // The Plugin is built from the extras only to identify the stored record to remove. The
        // removal happens before the install event is queued.
        Plugin plugin = new Plugin();
        plugin.setVersionCode(pkgVersion);
        plugin.setPackageName(pkgName);
        PluginUtil.remove(plugin);
        EventUtil.eventInstall(pkgName, pkgVersion);
      } else if (ACTION_EVENT_INSTALL_ERROR.equals(action)) {
        String path = intent.getStringExtra(PATH);
        String err = intent.getStringExtra(ErrorReason);
        // When no stored plugin matches the path, neither the event nor the removal happens.
        Plugin plugin = PluginUtil.get(path);
        if (plugin != null) {
          EventUtil.eventErrorInstall(plugin.getPackageName(), plugin.getVersionCode(), err);
          PluginUtil.remove(path);
        }
      } else if (ACTION_EVENT_OPEN_ERROR.equals(action)) {
        String pluginNameStr = intent.getStringExtra(pluginName);
        String err = intent.getStringExtra(ErrorReason);
        EventUtil.eventError(pluginNameStr, err);
      }

    }
    // START_STICKY asks the system to recreate the service after it is killed, which is why null
    // intents are handled above.
    return START_STICKY;
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }
}
