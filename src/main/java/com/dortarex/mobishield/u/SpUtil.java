/*
 * Keeps settings in one private SharedPreferences file named by APP_CONFIG_NAME. Each put opens
 * that file, edits one key and applies. The upload status is an int under CONFIG_IS_UPLOAD_OLD.
 */
package com.dortarex.mobishield.u;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtil {

    public final static String APP_CONFIG_NAME = "mobishield";
    
    public final static String CONFIG_IS_UPLOAD_OLD = "isUploadOld";
    
    public static void putString(Context context, String key, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(APP_CONFIG_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        // apply writes to disk asynchronously, though later reads in this process see the new
        // value at once.
        editor.apply();
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(APP_CONFIG_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }
    
    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(APP_CONFIG_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }
    
    // 上传标志
    public static void setUploadStatus(Context context, int value){
    	// Stored as an int, so it must be read with getInt, as getUploadStatus does.
    	putInt(context, CONFIG_IS_UPLOAD_OLD, value);
    }

    // 上传标志
  	public static int getUploadStatus(Context context){
  		// Returns 0 when the status was never set, so a stored 0 cannot be told apart from an
  		// unset flag.
  		return context.getSharedPreferences(APP_CONFIG_NAME, Context.MODE_PRIVATE).getInt(CONFIG_IS_UPLOAD_OLD, 0);
  	}
    
}
