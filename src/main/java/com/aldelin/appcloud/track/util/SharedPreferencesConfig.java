package com.aldelin.appcloud.track.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The trace settings the server sends (intervals in millis, switches, off-screen whitelist,
 * notification), kept in "track_remote_config"; each getter falls back to the given default.
 */
public class SharedPreferencesConfig {

    private static SharedPreferencesConfig instance;
    private final SharedPreferences sp;

    private SharedPreferencesConfig(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("track_remote_config", Context.MODE_PRIVATE);
    }

    public static synchronized SharedPreferencesConfig getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPreferencesConfig(context);
        }
        return instance;
    }

    public void setGatherInterval(int millis) { sp.edit().putInt("gatherInterval", millis).apply(); }
    public int getGatherInterval(int defValue) { return sp.getInt("gatherInterval", defValue); }

    public void setUpdateTrackerInterval(long millis) { sp.edit().putLong("updateTrackerInterval", millis).apply(); }
    public long getUpdateTrackerInterval(long defValue) { return sp.getLong("updateTrackerInterval", defValue); }

    public void setUpdatePointInterval(long millis) { sp.edit().putLong("updatePointInterval", millis).apply(); }
    public long getUpdatePointInterval(long defValue) { return sp.getLong("updatePointInterval", defValue); }

    public void setFenceSwitch(boolean on) { sp.edit().putBoolean("fenceSwitch", on).apply(); }
    public boolean getFenceSwitch(boolean defValue) { return sp.getBoolean("fenceSwitch", defValue); }

    public void setStepSwitch(boolean on) { sp.edit().putBoolean("stepSwitch", on).apply(); }
    public boolean getStepSwitch(boolean defValue) { return sp.getBoolean("stepSwitch", defValue); }

    public void setNotificationSwitch(boolean on) { sp.edit().putBoolean("notificationSwitch", on).apply(); }
    public boolean getNotificationSwitch(boolean defValue) { return sp.getBoolean("notificationSwitch", defValue); }

    public void setNotificationType(String type) { sp.edit().putString("notificationType", type).apply(); }
    public String getNotificationType() { return sp.getString("notificationType", "ring"); }

    public void setForbidOffScreenWhitelist(String whitelist) { sp.edit().putString("forbidOffScreenWhitelist", whitelist).apply(); }
    public String getForbidOffScreenWhitelist() { return sp.getString("forbidOffScreenWhitelist", ""); }
}
