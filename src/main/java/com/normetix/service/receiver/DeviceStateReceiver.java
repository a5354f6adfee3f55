/*
 * Reacts to system broadcasts in two steps: when connectivity changes and a network is active, it
 * broadcasts a query to the home screen unless the "has_been_quit" preference is set, and the
 * acknowledgement of that query starts SipService. On a package install it clears cached
 * rewriters, dynamic plugins and phone capability data, and it kills its own process if the new
 * package is the video plugin. isNetworkConnected supplies the network state for both the logging
 * and the connectivity branch.
 */
package com.normetix.service.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.priverel.voip.utils.LogUtils;
import com.normetix.utils.ExtraPlugins;
import com.normetix.utils.PhoneCapabilityTester;
import com.normetix.utils.PreferencesProviderWrapper;
import com.normetix.utils.RewriterPlugin;
import com.normetix.utils.SettingUtils;

public class DeviceStateReceiver extends BroadcastReceiver {

	private static final String THIS_FILE = "Device State";

	public static final String APPLY_NIGHTLY_UPLOAD = "com.normetix.action.APPLY_NIGHTLY";

	@Override
	public void onReceive(Context context, Intent intent) {

		Log.e("DeviceStateReceiver", "网络变化");

		// The fast-click guard only throttles these log lines and has no effect on the handling
		// below.
		if (!isNetworkConnected(context)) {
            if (SettingUtils.isNotFastClick()) {
                Log.e("DeviceStateReceiver", "网络断开");
            }
		} else {
            if (SettingUtils.isNotFastClick()) {
                Log.e("DeviceStateReceiver", "网络连接");
            }
		}

		PreferencesProviderWrapper prefWrapper = new PreferencesProviderWrapper(context);
        String action = intent.getAction();
		// The service is never started directly on connectivity; only the ack branch below starts
		// it.
		if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
			if (isNetworkConnected(context)) {
				boolean hasBeenQuit = prefWrapper.getPreferenceBooleanValue("has_been_quit", false);
				LogUtils.e(" if HAS_BEEN_QUIT = " + hasBeenQuit);
				if (!hasBeenQuit) {
					// Ask whether the home screen is still alive; its ack starts the service
					Intent intent1 = new Intent("ask_siphome_isexist");
					context.sendBroadcast(intent1);
				}
			}
		} else if (action.equals("ask_siphome_isexist_ack")) {
			LogUtils.d("Try to start service if not already started");
			context.startService(new Intent(context, com.normetix.service.SipService.class));
		}

		// This check is separate from the chain above, so it runs for any action that matches,
		// ignoring case.
		if (Intent.ACTION_PACKAGE_ADDED.equalsIgnoreCase(action)) {
			// 有新插件装上，那么我们刷新所有的插件变换器
			// Clear cache
			RewriterPlugin.clearAvailableRewriters();
			ExtraPlugins.clearDynPlugins();

			// Clear phone capabilies cache if any
			PhoneCapabilityTester.deinit();

			// The data string has the form "package:<name>", so
			// "package:com.priverel.voip.plugins.video" becomes "com.priverel.voip.plugins.video"
			// before the contains check.
			String packageName = intent.getDataString();
			if (packageName.startsWith("package:")) {
				packageName = packageName.replaceFirst("package:", "");
			}
			if (packageName.contains("com.priverel.voip.plugins.video")) {
				if (Intent.ACTION_PACKAGE_ADDED.equalsIgnoreCase(action)) {
					// Restart the process so the newly installed video plugin is picked up
					android.os.Process.killProcess(android.os.Process.myPid());
				}
			}

		}
	}

	/**
	 * Returns false for a null context or when there is no active network; otherwise it reports
	 * whether the active network is available.
	 */
	public boolean isNetworkConnected(Context context) {
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				return mNetworkInfo.isAvailable();
			}
		}
		return false;
	}

}
