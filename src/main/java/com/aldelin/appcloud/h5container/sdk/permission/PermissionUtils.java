/*
 * Thin static helpers over the AndroidX compat permission APIs: a grant check, a request call, and
 * turning a request result into a single success or failure callback.
 */
package com.aldelin.appcloud.h5container.sdk.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionUtils {

    public static void requestPermissions(Activity activity,String[] PERMISSIONS,int REQUEST_PERMISSIONS_CODE) {
        ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_PERMISSIONS_CODE);
    }

    /**
     * Reports success only if every result equals PERMISSION_GRANTED; for example, results {0, -1}
     * (granted, denied) give onFailed. Zero permissions leave authorization true and yield
     * onSuccess, and a null listener drops the result.
     */
    public static void onRequestPermissionsResult(String[] permissions, int[] grantResults,OnPermissionRequestCallback listener) {
        boolean authorization = true;
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] !=  PackageManager.PERMISSION_GRANTED) {
                authorization = false;
            }
        }
        if(listener != null){
            if (!authorization) {
                listener.onFailed();
            }else{
                listener.onSuccess();
            }
        }
    }


    /**
     * Stops at the first permission not granted; called with no permissions it returns true.
     */
    public static boolean hasPermissions(Context context,String ...perms) {
        for(String perm:perms){
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
