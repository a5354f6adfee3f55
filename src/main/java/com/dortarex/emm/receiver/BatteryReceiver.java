package com.dortarex.emm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.preference.PreferenceManager;

/** Keeps "BatteryStatus" (2 charging, 1 not) for the push service's polling interval. */
public class BatteryReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        boolean charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("BatteryStatus", charging ? 2 : 1).apply();
    }
}
