/*
 * Checks and requests groups of Android runtime permissions for the H5 container. Each group is
 * paired with a fixed request code. Each check method tests its group with
 * PermissionUtils.hasPermissions and calls onSuccess at once when every permission is held.
 * Otherwise it stores the callback in listeners under the group's code and asks the current
 * activity to request the group. onRequestResult later looks up the callback by the returned code,
 * hands the grant results to PermissionUtils and drops the entry, so results must come back with
 * the same code that was stored.
 */
package com.aldelin.appcloud.h5container.sdk.permission;

import android.Manifest;
import android.content.Context;
import android.os.Build;

import com.aldelin.appcloud.h5container.sdk.utils.H5Util;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Used as a lazily created singleton, so every caller that goes through getInstance shares one
 * pending-callback map.
 */
public class H5AbilityPermissionHelper {


    /**
     * Request codes, one per permission group. onRequestResult uses the code coming back from the
     * system as the key into listeners, so each code must stay distinct.
     */
    public static final int SDCARDPERMISSIONID = 1000;

    public static final int RECORDAUDIOPERMISSIONID = 1001;

    public static final int READPHONESTATEPERMISSIONID = 1002;

    public static final int LOCATIONPERMISSIONID = 1003;

    public static final int CALLPHONEPERMISSIONID = 1004;

    public static final int CAMERAPERMISSIONID = 1005;

    public static final int SMSPERMISSIONID = 1006;

    public static final int SHORTVIDEOPERMISSIONID = 1007;

    public static final int ALLPERMISSIONID = 1010;


    /**
     * Permission groups passed to hasPermissions and requestPermissions. A group counts as granted
     * only when every entry in it is granted.
     */
    private static final String[] SDCARDPERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static final String[] CAMERAPERMISSIONS = new String[]{
            Manifest.permission.CAMERA};

    private static final String[] CALLPHONEPERMISSIONS = new String[]{
            Manifest.permission.CALL_PHONE};

    private static final String[] SENDSMSPERMISSIONS = new String[]{
            Manifest.permission.SEND_SMS};


    private static final String[] LOCATIONPERMISSIONS = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};

    private static final String[] RECORDAUDIOPERMISSIONS = new String[]{
            Manifest.permission.RECORD_AUDIO};

    private static final String[] READPHONESTATEPERMISSIONS = new String[]{
            Manifest.permission.READ_PHONE_STATE};

    /**
     * Chosen once when the class loads. On API 33 (TIRAMISU) and up the group is phone state,
     * camera and audio; below it the two storage permissions are added, making five.
     */
    private static final String[] SHORTVIDEOPERMISSIONS = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            ? new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}
            : new String[]{Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Seven entries, one representative per group above; hasAllPermissions needs every one of them
     * granted.
     */
    private static final String[] ALLPERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.SEND_SMS,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Synchronized so that two threads calling at once cannot each create an instance and end up
     * with separate listener maps.
     */
    public static synchronized H5AbilityPermissionHelper getInstance() {
        if (instance == null) {
            instance = new H5AbilityPermissionHelper();
        }
        return instance;
    }


    /**
     * Pending callbacks keyed by request code, at most one per code. A second request with the
     * same code before the result arrives overwrites the first, and only the later callback is
     * told. ConcurrentHashMap rejects null values, so a check method that has to request throws
     * when given a null callback.
     */
    private ConcurrentHashMap<Integer, OnPermissionRequestCallback> listeners = new ConcurrentHashMap<>();


    private static H5AbilityPermissionHelper instance;

    private H5AbilityPermissionHelper() {
    }

    /**
     * The has* methods only read the current grant state through the given context; they never
     * prompt or touch listeners.
     */
    public boolean hasCameraPermissions(Context context) {
        return PermissionUtils.hasPermissions(context, CAMERAPERMISSIONS);
    }

    public boolean hasRecordPermissions(Context context) {
        return PermissionUtils.hasPermissions(context, RECORDAUDIOPERMISSIONS);
    }

    public boolean hasLocationPermissions(Context context) {
        return PermissionUtils.hasPermissions(context, LOCATIONPERMISSIONS);
    }

    public boolean hasSDCardPermissions(Context context) {
        return PermissionUtils.hasPermissions(context, SDCARDPERMISSIONS);
    }

    public boolean hasReadPhoneStatePermissions(Context context) {
        return PermissionUtils.hasPermissions(context, READPHONESTATEPERMISSIONS);
    }

    public boolean hasCallPhonePermissions(Context context) {
        return PermissionUtils.hasPermissions(context, CALLPHONEPERMISSIONS);
    }

    public boolean hasSendSMSStatePermissions(Context context) {
        return PermissionUtils.hasPermissions(context, SENDSMSPERMISSIONS);
    }

    /**
     * 检测所有危险权限
     */

    public boolean hasAllPermissions(Context context) {
        return PermissionUtils.hasPermissions(context, ALLPERMISSIONS);
    }

    /**
     * When everything is granted, onSuccess runs synchronously on the caller's thread and nothing
     * is stored. Otherwise the request goes to H5Util.getCurrentActivity() rather than to the
     * passed context, which is used only for the check. The other check methods follow this same
     * shape with their own group and code.
     */
    public void checkAllPermissions(Context context, OnPermissionRequestCallback requestCallback) {
        if (hasAllPermissions(context)) {
            requestCallback.onSuccess();
        } else {
            listeners.put(ALLPERMISSIONID, requestCallback);
            PermissionUtils.requestPermissions(H5Util.getCurrentActivity(), ALLPERMISSIONS, ALLPERMISSIONID);
        }
    }


    public void checkSendSMSStatePermissions(Context context, OnPermissionRequestCallback requestCallback) {
        if (hasSendSMSStatePermissions(context)) {
            requestCallback.onSuccess();
        } else {
            listeners.put(SMSPERMISSIONID, requestCallback);
            PermissionUtils.requestPermissions(H5Util.getCurrentActivity(), SENDSMSPERMISSIONS, SMSPERMISSIONID);
        }
    }

    public void checkCallPhonePermissions(Context context, OnPermissionRequestCallback requestCallback) {
        if (hasCallPhonePermissions(context)) {
            requestCallback.onSuccess();
        } else {
            listeners.put(CALLPHONEPERMISSIONID, requestCallback);
            PermissionUtils.requestPermissions(H5Util.getCurrentActivity(), CALLPHONEPERMISSIONS, CALLPHONEPERMISSIONID);
        }
    }


    public void checkLocationPermissions(Context context, OnPermissionRequestCallback requestCallback) {
        if (hasLocationPermissions(context)) {
            requestCallback.onSuccess();
        } else {
            listeners.put(LOCATIONPERMISSIONID, requestCallback);
            PermissionUtils.requestPermissions(H5Util.getCurrentActivity(), LOCATIONPERMISSIONS, LOCATIONPERMISSIONID);
        }
    }

    /**
     * Unlike the other checks, this one succeeds outright on API 33 and above without reading the
     * grant state, so no request is made there.
     */
    public void checkSDCardPermissions(Context context, OnPermissionRequestCallback requestCallback) {
        // From Android 13 on the storage permissions are never granted and no longer govern files.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || hasSDCardPermissions(context)) {
            requestCallback.onSuccess();
        } else {
            listeners.put(SDCARDPERMISSIONID, requestCallback);
            PermissionUtils.requestPermissions(H5Util.getCurrentActivity(), SDCARDPERMISSIONS, SDCARDPERMISSIONID);
        }
    }

    public void checkRecordPermissions(Context context, OnPermissionRequestCallback requestCallback) {
        if (hasRecordPermissions(context)) {
            requestCallback.onSuccess();
        } else {
            listeners.put(RECORDAUDIOPERMISSIONID, requestCallback);
            PermissionUtils.requestPermissions(H5Util.getCurrentActivity(), RECORDAUDIOPERMISSIONS, RECORDAUDIOPERMISSIONID);
        }
    }


    public void checkReadPhoneStatePermissions(Context context, OnPermissionRequestCallback requestCallback) {
        if (hasReadPhoneStatePermissions(context)) {
            requestCallback.onSuccess();
        } else {
            listeners.put(READPHONESTATEPERMISSIONID, requestCallback);
            PermissionUtils.requestPermissions(H5Util.getCurrentActivity(), READPHONESTATEPERMISSIONS, READPHONESTATEPERMISSIONID);
        }
    }


    public void checkCameraPermissions(Context context, OnPermissionRequestCallback requestCallback) {
        if (hasCameraPermissions(context)) {
            requestCallback.onSuccess();
        } else {
            listeners.put(CAMERAPERMISSIONID, requestCallback);
            PermissionUtils.requestPermissions(H5Util.getCurrentActivity(), CAMERAPERMISSIONS, CAMERAPERMISSIONID);
        }

    }

    /**
     * Uses the API-dependent SHORTVIDEOPERMISSIONS array, so three permissions are checked and
     * requested on API 33 and up, and five below it.
     */
    public void checkShortVideoPermissions(Context context, OnPermissionRequestCallback requestCallback) {
        if (PermissionUtils.hasPermissions(context, SHORTVIDEOPERMISSIONS)) {
            requestCallback.onSuccess();
        } else {
            listeners.put(SHORTVIDEOPERMISSIONID, requestCallback);
            PermissionUtils.requestPermissions(H5Util.getCurrentActivity(), SHORTVIDEOPERMISSIONS, SHORTVIDEOPERMISSIONID);
        }

    }


    /**
     * Always asks, without checking the grant state first. The outcome reaches the callback
     * through onRequestResult under CAMERAPERMISSIONID, replacing any camera callback still
     * pending.
     */
    public synchronized void requestCameraPermissions(OnPermissionRequestCallback requestCallback) {
        listeners.put(CAMERAPERMISSIONID, requestCallback);
        PermissionUtils.requestPermissions(H5Util.getCurrentActivity(), CAMERAPERMISSIONS, CAMERAPERMISSIONID);
    }

    /**
     * Must be fed the code, permissions and results the activity receives for a request started
     * here. A null or empty grantResults, which the system reports when a request is interrupted,
     * returns before the lookup. The callback then stays stored until a later request with the
     * same code replaces it.
     */
    public synchronized void onRequestResult(int requestCode, String[] perms, int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return;
        }
        // A code with no stored callback yields null, which PermissionUtils ignores. The entry is
        // removed only after dispatch, so a stored callback is told once per delivered result.
        PermissionUtils.onRequestPermissionsResult(perms, grantResults, listeners.get(requestCode));
        listeners.remove(requestCode);
    }


}
