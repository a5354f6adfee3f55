/*
 * Reacts to the result broadcasts for turning kiosk mode on or off through the enterprise device
 * policy API. On the enable result, it adds a home-screen shortcut for the package stored under
 * singleApp in the mainsp preferences. On the disable result, it deletes that shortcut and clears
 * singleApp. An empty or missing singleApp skips both.
 */
package com.dortarex.emm.receiver;

import android.app.enterprise.ApplicationPolicy;
import android.app.enterprise.EnterpriseDeviceManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * 开启或取消 KIOK 模式，回掉的广播
 *
 */
public class KIOSKReceiver extends BroadcastReceiver {

	public final static String       TAG      = KIOSKReceiver.class.getSimpleName();
	private             Context      mContext;
	private             SharedPreferences appMainSp;
	private             String       singleApp;

	@Override
	public void onReceive(Context context, Intent intent) {
		mContext = context;
		appMainSp = context.getSharedPreferences("mainsp", Context.MODE_PRIVATE);
		singleApp = appMainSp.getString("singleApp","");
		if (intent == null) {
			return;
		}
		String action = intent.getAction();
		if (action == null) {
			return;
		}
		if (action.equals("edm.intent.action.enable.kiosk.mode.result")) {
			addApplicationShortcut(context);
		} else if (action.equals("edm.intent.action.disable.kiosk.mode.result")) {
			removeApplicationShortcut(context);
		}
	}

	void addApplicationShortcut(Context context) {
		// The cast relies on the enterprise_policy service being present on the device.
		EnterpriseDeviceManager edm = (EnterpriseDeviceManager) context.getSystemService("enterprise_policy");
		ApplicationPolicy edmApplicationPolicy = edm.getApplicationPolicy();
		if (singleApp != null && !singleApp.isEmpty()){
			edmApplicationPolicy.addHomeShortcut(singleApp, null);
		}
	}

	void removeApplicationShortcut(Context context) {
		EnterpriseDeviceManager edm = (EnterpriseDeviceManager) context.getSystemService("enterprise_policy");
		ApplicationPolicy edmApplicationPolicy = edm.getApplicationPolicy();
		if (singleApp != null && !singleApp.isEmpty()){
			edmApplicationPolicy.deleteHomeShortcut(singleApp, null);
			// Cleared only after the shortcut is deleted, so a later enable result adds nothing
			// until singleApp is stored again.
			appMainSp.edit().putString("singleApp","").commit();
		}
	}

}
