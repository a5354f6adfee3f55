/*
 * Applies the Bluetooth black/white list when a remote device connects. onReceive passes the
 * upper-cased address of each ACL_CONNECTED device to forbidBluetooth. That method reads the mode
 * from bluetoothBwStatus in the default preferences and the list text from the private file
 * bluetoothBwFilename, then calls NetControlUtils.setBluetooth.
 */
package com.dortarex.emm.receiver;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.dortarex.emm.publics.MyApp;
import com.dortarex.emm.tools.NetControlUtils;
import com.dortarex.emm.tools.PhoneBasicInfoUtils;
import com.dortarex.emm.tools.TextUitl;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class BluetoothReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();
		// android.bluetooth.device.action.ACL_CONNECTED
		if (action.equals(android.bluetooth.BluetoothDevice.ACTION_ACL_CONNECTED)) {
			// 取得蓝牙设备
			BluetoothDevice btDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

			Log.e("csy",btDevice.getName() + " " + "ACTION_ACL_CONNECTED" + btDevice.getAddress());
			forbidBluetooth(btDevice.getAddress().toUpperCase());

		} else if (action.equals(android.bluetooth.BluetoothDevice.ACTION_ACL_DISCONNECTED)) {
			BluetoothDevice btDevice1 = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			Log.e("csy",btDevice1.getName() + " " + "ACTION_ACL_DISCONNECTED");

		}

	}

	/**
	 * Mode N or "null" turns Bluetooth on. B turns it off when the list text contains the remote
	 * address or this device's own address; W turns it off when it contains neither. Any other
	 * mode changes nothing. The match uses contains on the whole file text, so an address anywhere
	 * in it counts.
	 */
	private static void forbidBluetooth(String SmacAddress) {

		Log.e("csy", "address: " +SmacAddress);

		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(MyApp.myAppContext);
		String isAppBwStatus = sp.getString("bluetoothBwStatus", "N");
		if (isAppBwStatus.equals("null") || isAppBwStatus.equals("N")) {

			NetControlUtils.setBluetooth(true);
		} else {

			String mem_mac = PhoneBasicInfoUtils.getBluetoothMacAddress(MyApp.myAppContext);
			mem_mac = mem_mac.toUpperCase();

			FileInputStream fis = null;
			try {
				fis = MyApp.myAppContext.openFileInput("bluetoothBwFilename");
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			}
			String result = TextUitl.inputStream2String(fis);
			if (isAppBwStatus.equals("B")) {
				if (result.contains(SmacAddress) || result.contains(mem_mac)) {
					NetControlUtils.setBluetooth(false);
				}
			} else if (isAppBwStatus.equals("W")) {
				if (!result.contains(SmacAddress) && !result.contains(mem_mac)) {
					NetControlUtils.setBluetooth(false);
				}
			}
		}
	}
}
