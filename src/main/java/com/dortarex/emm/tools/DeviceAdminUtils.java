/*
 * Wraps DevicePolicyManager calls for this app's admin component: asking for activation, locking,
 * wiping, resetting the password, and setting camera, password and screen-timeout policy.
 * initAciotn lazily caches the ComponentName and DevicePolicyManager in static fields. Each method
 * that uses them calls it first and changes policy only when the admin is active. The
 * String-returning methods answer "ok" or "DeviceManeger not active". enableAdmin also probes the
 * enterprise API, records the result in CommonDefine.isKnoxDevice and a preference, and then
 * either asks the user to activate the admin or activates the enterprise license.
 */
package com.dortarex.emm.tools;

import android.app.ActivityManager;
import android.app.admin.DevicePolicyManager;
import android.app.enterprise.EnterpriseDeviceManager;
import android.app.enterprise.license.EnterpriseLicenseManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.dortarex.emm.publics.CommonDefine;
import com.dortarex.emm.receiver.MyDeviceAdminReceiver;

public class DeviceAdminUtils {
    private static final String TAG = MobiUtils.getTag(DeviceAdminUtils.class);

    /**
     * Both fields are set once from the first Context passed to initAciotn and reused after that.
     */
    private static DevicePolicyManager mDPM;
    private static ComponentName mDeviceAdmin;

    /**
     * Lazily fills the two static fields; every method here that touches mDPM calls this first.
     */
    private static void initAciotn(Context context){
        if (mDeviceAdmin == null)
            mDeviceAdmin = new ComponentName(context, MyDeviceAdminReceiver.class);
        if (mDPM == null)
            mDPM = (DevicePolicyManager)context.getSystemService(Context.DEVICE_POLICY_SERVICE);
    }

    public static void enableAdmin(Context context){
        // If both enterprise objects are created, isKnoxDevice is set and saved to preferences;
        // any Exception clears the flag without saving it.
        try {
            new EnterpriseDeviceManager(context);
            EnterpriseLicenseManager.getInstance(context);
            CommonDefine.isKnoxDevice=true;
            CommonFunc.SetBooleanPreferences(context,CommonDefine.isKnoxDeviceKey,"DortaRex_Main",CommonDefine.isKnoxDevice);
        }catch(Exception e){
            CommonDefine.isKnoxDevice=false;
            e.printStackTrace();
        }

        // An inactive admin leads to the system activation prompt. Only an already active admin on
        // such a device goes on to license activation, and only while the knoxStatus preference is
        // false.
        if (!isAdminActive(context)) {
        	enableAndroidAdmin(context);
        } else{
            if(CommonDefine.isKnoxDevice){
                SharedPreferences settings = context.getSharedPreferences("Knox", Context.MODE_PRIVATE);
                if (!settings.getBoolean("knoxStatus",false)) {
                    enableKnoxAdmin(context);
                }
            }
        }
    }

    public static void enableAndroidAdmin(Context context) {
        initAciotn(context);
        // Opens the system prompt in which the user confirms activation; isAdminActive stays false
        // until the user accepts.
        Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, mDeviceAdmin);
        context.startActivity(intent);
    }

    public static void enableKnoxAdmin(Context context){
        try{
            // Failures are printed and swallowed, so the method returns normally either way.
            EnterpriseLicenseManager.getInstance(context).activateLicense(CommonDefine.KnoxLicenseKey);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public static void disableAdmin(Context context){
        initAciotn(context);
        // Returns quietly when the admin is already inactive.
        if (!mDPM.isAdminActive(mDeviceAdmin))
            return;
        try {
            mDPM.removeActiveAdmin(mDeviceAdmin);
        }catch (Exception e){
        	e.printStackTrace();
        }
    }

    public static String resetPassword(Context context, String password) {
        initAciotn(context);
        if (mDPM.isAdminActive(mDeviceAdmin)) {
            // RESET_PASSWORD_REQUIRE_ENTRY blocks other admins from changing the password until
            // the user has entered it. The boolean result is not checked, so "ok" means only that
            // the admin was active.
            mDPM.resetPassword(password,DevicePolicyManager.RESET_PASSWORD_REQUIRE_ENTRY);
            return "ok";
        } else
            return "DeviceManeger not active";
    }
    
    public static void allowCamera(Context context, String cameraCmd) {
    	 
        initAciotn(context);
        boolean isActive = mDPM.isAdminActive(mDeviceAdmin);
        // Only the exact strings "false" and "true" change the camera policy; any other value, or
        // an inactive admin, leaves it unchanged. A null cameraCmd throws only when the admin is
        // active.
        if (isActive && cameraCmd.equals("false")) {
        	//disabled
        	mDPM.setCameraDisabled(mDeviceAdmin, true); 
        } else if (isActive && cameraCmd.equals("true")) {
          	//enable
        	mDPM.setCameraDisabled(mDeviceAdmin, false); 
        } 
        MobiLogger.i(TAG,"resetPassword--->end"); 	
    }
    
    public static void newPasswordPloy(Context context , String PASSWORD_MINI_NUMBER ,String PASSWORD_MINI_LENGTH ,
    		String  PASSWORD_EXPIRATION_DATE ,String PASSWORD_MAX_TRIAL, String PASSWORD_STRENGTH ,
    		String  PASSWORD_MINI_NO_LETTER ,String PASSWORD_MINI_SMALL_LETTER  ,String PASSWORD_MINI_BIG_LETTER  ,
    		String PASSWORD_CHANGE_NUMBER  ,
    		String PASSWORD_CHANGE_BIG_LETTER  , String PASSWORD_CHANGE_NO_LETTER ) {
        initAciotn(context);
        // The parsed value is discarded; its only effect is that a non-numeric value throws
        // NumberFormatException before any policy is touched.
        Integer.parseInt(PASSWORD_EXPIRATION_DATE);// 密码有效日数
        if (mDPM.isAdminActive(mDeviceAdmin)) {
            // Clears the current password before the new policy is applied.
            mDPM.resetPassword("", DevicePolicyManager.RESET_PASSWORD_REQUIRE_ENTRY);
         
             // A strength name not listed here leaves the password quality unchanged.
             if(PASSWORD_STRENGTH.equals("PASSWORD_QUALITY_COMPLEX")){//强度
            	 mDPM.setPasswordQuality(mDeviceAdmin, DevicePolicyManager.PASSWORD_QUALITY_COMPLEX);
             }else if(PASSWORD_STRENGTH.equals("PASSWORD_QUALITY_ALPHABETIC")){
            	 mDPM.setPasswordQuality(mDeviceAdmin, DevicePolicyManager.PASSWORD_QUALITY_ALPHABETIC);
             }else if(PASSWORD_STRENGTH.equals("PASSWORD_QUALITY_NUMERIC")){
            	 mDPM.setPasswordQuality(mDeviceAdmin, DevicePolicyManager.PASSWORD_QUALITY_NUMERIC);
             }else if(PASSWORD_STRENGTH.equals("PASSWORD_QUALITY_SOMETHING")){
            	 mDPM.setPasswordQuality(mDeviceAdmin, DevicePolicyManager.PASSWORD_QUALITY_SOMETHING);
             }else if(PASSWORD_STRENGTH.equals("PASSWORD_QUALITY_UNSPECIFIED")){
            	 mDPM.setPasswordQuality(mDeviceAdmin, DevicePolicyManager.PASSWORD_QUALITY_UNSPECIFIED);
             }else if(PASSWORD_STRENGTH.equals("PASSWORD_QUALITY_ALPHANUMERIC")){
            	 mDPM.setPasswordQuality(mDeviceAdmin, DevicePolicyManager.PASSWORD_QUALITY_ALPHANUMERIC);
             }
             // Each remaining value must parse as an int; a bad one throws partway through and
             // leaves the setters before it applied.
             mDPM.setPasswordMinimumLetters(mDeviceAdmin,Integer.parseInt( PASSWORD_MINI_BIG_LETTER));//最少字母
             mDPM.setPasswordMinimumLowerCase(mDeviceAdmin,Integer.parseInt(PASSWORD_MINI_SMALL_LETTER));//最少小写字母
             mDPM.setPasswordMinimumNonLetter(mDeviceAdmin,Integer.parseInt(PASSWORD_MINI_NO_LETTER));//最少非字母
             mDPM.setPasswordMinimumNumeric(mDeviceAdmin,Integer.parseInt(PASSWORD_MINI_NUMBER ));//最少数字
             mDPM.setPasswordHistoryLength(mDeviceAdmin,Integer.parseInt(PASSWORD_CHANGE_NUMBER ));//密码不能与前面n个重复
             mDPM.setPasswordMinimumSymbols(mDeviceAdmin,Integer.parseInt(PASSWORD_CHANGE_NO_LETTER ));//最少包含符号数
             mDPM.setPasswordMinimumUpperCase(mDeviceAdmin,Integer.parseInt(PASSWORD_CHANGE_BIG_LETTER ));//密码最少大写字母
             
             // The device is wiped after this many wrong entries; 0 turns the wipe off.
             mDPM.setMaximumFailedPasswordsForWipe(mDeviceAdmin, Integer.parseInt(PASSWORD_MAX_TRIAL));  //最大尝试密码错误
             mDPM.setPasswordMinimumLength(mDeviceAdmin,Integer.parseInt(PASSWORD_MINI_LENGTH));//最小密码长度
        }    
        
        // The set-password screen opens whether or not the admin was active.
        Intent intent = new Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD);
        context.startActivity(intent);
    }

    public static String forceLock(Context context) {
        initAciotn(context);
        if (mDPM.isAdminActive(mDeviceAdmin)) {
            mDPM.lockNow();
            return "ok";
        } else{
            return "DeviceManeger not active";
        }
    }

    public static String wipeData(Context context) {
        initAciotn(context);
        if (mDPM.isAdminActive(mDeviceAdmin)) {
            // WIPE_EXTERNAL_STORAGE also erases external storage along with the factory reset.
            mDPM.wipeData(DevicePolicyManager.WIPE_EXTERNAL_STORAGE);
            return "ok";
        }
        else
            return "DeviceManeger not active";
    }

    public static void setTimeout(Context context,String sec) {
        initAciotn(context);
        // Under the monkey test tool the method returns before any policy is set.
        if (ActivityManager.isUserAMonkey()) {
            // cannot lock screen when running in a monkey
            MobiLogger.e(TAG, "You can't lock my screen because you are a monkey!");
            return;
        }
        if (mDPM.isAdminActive(mDeviceAdmin)) {
            // sec is in seconds, so "30" becomes 30000 ms; a non-numeric string throws
            // NumberFormatException.
            long timeout = Long.parseLong(sec) * 1000;
            mDPM.setMaximumTimeToLock(mDeviceAdmin, timeout);
        }
    }

    public static boolean isAdminActive(Context context) {
        initAciotn(context);
        boolean adminActive = mDPM.isAdminActive(mDeviceAdmin);
        if (adminActive)
            return true;
        else
            return false;
    }

    /**
     * Returns true only when wall is true and fileName is non-null; no device setting is touched.
     */
    public static boolean setWallPaper(Context context, String fileName, boolean wall) {
        return wall && fileName != null;
    }
}
