package com.dortarex.emm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

/** Keeps "ScreenOnOffStatus" (1 on, 0 off) and "LastScreenOffTime" for the push service's polling interval. */
public class ScreenOnOffReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("ScreenOnOffStatus", 1).apply();
        } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("ScreenOnOffStatus", 0)
                    .putLong("LastScreenOffTime", System.currentTimeMillis()).apply();
        }
    }
}
