/*
 * Lazily created singleton that stores two long intervals, one for log uploads and one for update
 * checks, in a single private SharedPreferences file, and returns a default when a value was never
 * written. The instance is built once under double-checked locking, so the Context given on the
 * first call decides which preferences file is opened, and Context arguments on later calls are
 * ignored. Writes go through small private setters that apply in the background on newer platforms
 * and commit synchronously otherwise.
 */
package com.aldelin.appcloud.plugin.sdk.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

public class SharePreferenceUtils {

    /**
     * 应用的 SharePreferences 文件名（位于 /data/data/packageName/shared_prefs/ 下）
     */
    private static final String FILE_NAME = "replugin_sdk_share";
    private static final String SP_KEY_LOG_UPLOAD_INTERVAL = "sp_key_log_upload_interval"; //log report 上报间隔
    private static final String SP_KEY_CHECK_INTERVAL = "sp_key_check_interval"; //插件更新检测时间间隔
    private SharedPreferences sharedPreferences;
    /**
     * Volatile so the double-checked locking in getInstance sees a fully constructed instance.
     */
    private static volatile SharePreferenceUtils instance;
    private static final long DEFAULT_UPLOAD_TIME_INTERVAL = 10; //默认上报间隔
    private static final long DEFAULT_CHECK_TIME_INTERVAL = 30; //默认检测间隔

    public static SharePreferenceUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (SharePreferenceUtils.class) {
                // Checked again under the lock so two threads that both passed the first check
                // still create only one instance.
                if (instance == null) {
                    instance = new SharePreferenceUtils(context);
                }
            }
        }

        return instance;
    }


    private SharePreferenceUtils(Context context) {
        sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private void set(String key, String value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        // apply only exists from Gingerbread on and writes in the background; older platforms fall
        // back to the blocking commit.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    private String get(String key, String defValue) {
        return sharedPreferences.getString(key, defValue);
    }


    private void set(String key, long value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(key, value);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    private long get(String key, long defValue) {
        return sharedPreferences.getLong(key, defValue);
    }

    public void setLogUploadInterval(long timeInterval) {
        set(SP_KEY_LOG_UPLOAD_INTERVAL, timeInterval);
    }

    public long getLogUploadInterval() {
        return get(SP_KEY_LOG_UPLOAD_INTERVAL, DEFAULT_UPLOAD_TIME_INTERVAL);
    }

    public void setCheckInterval(long timeInterval) {
        set(SP_KEY_CHECK_INTERVAL, timeInterval);
    }

    public long getCheckInterval() {
        return get(SP_KEY_CHECK_INTERVAL, DEFAULT_CHECK_TIME_INTERVAL);
    }
}
