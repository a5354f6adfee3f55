/*
 * Process-wide singleton over one private SharedPreferences file storing two long settings, the
 * log upload interval and the check interval, which read as 10 and 30 until set. The first
 * getInstance call fixes which Context opens the file; later calls ignore their argument. Writes
 * use apply on Gingerbread and later and commit on older systems.
 */
package com.aldelin.appcloud.update.sdk.log.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

public class SharePreferenceUtils {

    /**
     * volatile makes the double-checked locking in getInstance hand other threads a fully
     * constructed instance.
     */
    private static volatile SharePreferenceUtils instance = null;

    private SharedPreferences sharedPreferences;

    private static final String FILE_NAME = "appmanager_sdk_share";

    private static final String SP_KEY_LOG_UPLOAD_INTERVAL = "sp_key_log_upload_interval";
    private static final String SP_KEY_CHECK_INTERVAL = "sp_key_check_interval";

    private static final long DEFAULT_UPLOAD_TIME_INTERVAL = 10; //默认上报间隔
    private static final long DEFAULT_CHECK_TIME_INTERVAL = 30 ; //默认检查间隔

    /**
     * The outer null check skips locking once the instance exists; the inner one stops two threads
     * that both saw null from each creating one.
     */
    public static SharePreferenceUtils getInstance(Context context) {
        if(instance == null){
            synchronized (SharePreferenceUtils.class){
                if(instance == null){
                    instance = new SharePreferenceUtils(context);
                }
            }
        }

        return instance;
    }

    private SharePreferenceUtils(Context context){
        sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private void set(String key, String value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        // apply is available from API 9 and saves to disk in the background after updating memory
        // at once; commit writes synchronously and is the only choice on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    private String get(String key, String defaultValue){
        return sharedPreferences.getString(key, defaultValue);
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

    private long get(String key, long defaultValue){
        return sharedPreferences.getLong(key, defaultValue);
    }

    public void setLogUploadInterval(long interval){
        set(SP_KEY_LOG_UPLOAD_INTERVAL,interval);
    }

    /**
     * Returns 10 until setLogUploadInterval stores a value; the key is read with getLong, so it
     * must only ever be written as a long.
     */
    public long getLogUploadInterval(){
        return get(SP_KEY_LOG_UPLOAD_INTERVAL,DEFAULT_UPLOAD_TIME_INTERVAL);
    }

    public void setCheckInterval(long interval){
        set(SP_KEY_CHECK_INTERVAL,interval);
    }

    /**
     * Returns 30 until setCheckInterval stores a value; like the upload interval, the stored value
     * must be a long or getLong throws ClassCastException.
     */
    public long getCheckInterval(){
        return get(SP_KEY_CHECK_INTERVAL,DEFAULT_CHECK_TIME_INTERVAL);
    }


}
