/*
 * Scores one installed package for risky behavior by adding fixed points for suspicious traits and
 * declared permissions, and records each hit on a PackageBehavior. BehaviorScan drives the run: it
 * loads the permission list first, then label, activity and launch-intent facts, then per-uid
 * traffic. These facts are cached in instance fields that the scoring reads afterwards. The fields
 * keep the results of the last run, so a second BehaviorScan on the same object starts from them
 * rather than from the constructor defaults.
 */
package com.dortarex.shield.AntiVirus;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.dortarex.emm.tools.CommonFunc;
import com.dortarex.emm.tools.PhoneBasicInfoUtils;

public class BehaviorScanEngine {
    private Context m_context;
    private String m_strPkgName;
    private String[] m_arrPermissions;
    private String m_strAppName;
    private boolean m_bHasActivity;
    private boolean m_bHasShortcut;
    private long m_lUploadTraffic;
    private long m_lDownloadTraffic;
    
    // --------------启动项分值 --------------
    private static final int VALUE_AUTORUN = 10;
    // --------------隐私权限项分值 --------------
    private static final int VALUE_USE_SMS = 5;
    private static final int VALUE_USE_BLUETOOTH = 5;
    private static final int VALUE_USE_GPS = 5;
    private static final int VALUE_USE_SDCARD = 5;
    private static final int VALUE_USE_INTERNET = 5;
    private static final int VALUE_USE_CALLLOG = 5;
    private static final int VALUE_USE_CONTACTS = 5;
    private static final int VALUE_USE_MICROPHONE = 5;
    private static final int VALUE_USE_CAMERA = 5;
    // --------------隐藏特征项分值 --------------
    private static final int VALUE_ILLEGAL_APP_NAME = 20;
    private static final int VALUE_HAVE_NO_ACTIVITY = 35;
    private static final int VALUE_HAVE_NO_SHORTCUT = 60;
    private static final int VALUE_ABNORMAL_TRAFFIC = 10;

    /**
     * Activity and shortcut default to present and traffic to zero, so a package whose details
     * cannot be read scores nothing for those traits.
     */
    public BehaviorScanEngine(Context context, String strPkgName)
    {
        m_context = context;
        m_strPkgName = strPkgName;
        m_lUploadTraffic = 0;
        m_lDownloadTraffic = 0;
        m_bHasActivity = true;
        m_bHasShortcut = true;
    }
    
    private void GetPkgPermissions(){
        PackagePermissions permissions = new PackagePermissions(m_context, m_strPkgName);
        m_arrPermissions = permissions.GetPermissions();
    }
    
    /**
     * Fills in the label, activity and launch-intent facts. On NameNotFoundException the name
     * stays null and both flags keep their earlier values. A null activities array means no
     * activity was declared, and a null launch intent means the package has no launcher entry.
     */
    private void GetAppInfo(){
        PackageManager pkgManager = null;
        try {
            pkgManager = m_context.getPackageManager();
            PackageInfo pi = pkgManager.getPackageInfo(m_strPkgName, PackageManager.GET_ACTIVITIES | PackageManager.GET_RECEIVERS | PackageManager.GET_SERVICES | PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA);
            ApplicationInfo ai = pi.applicationInfo;
            CharSequence cs = ai.loadLabel(pkgManager);
            m_strAppName = cs.toString();
            //判断是否有activity
            if(pi.activities == null)
                m_bHasActivity = false;
            //判断应用是否有快捷方式
            Intent localIntent = new Intent();
            localIntent = pkgManager.getLaunchIntentForPackage(m_strPkgName);
            if(localIntent == null)
                m_bHasShortcut = false;
        } catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }
    }
    
    /**
     * Reads received and sent byte counts by the package's uid, using NetTrafficCounter_15 below
     * SDK 8 and NetTrafficCounter_20 otherwise. If the package is not found, both totals keep
     * their earlier values.
     */
    private void GetTrafficInfo(){
        try {
            PackageManager pkgManager = m_context.getPackageManager();
            PackageInfo pi = pkgManager.getPackageInfo(m_strPkgName, PackageManager.GET_META_DATA);
            ApplicationInfo ai = pi.applicationInfo;
            if(CommonFunc.GetSDKVersion() < 8){
                //Android 1.5、1.6
                m_lDownloadTraffic = NetTrafficCounter_15.GetRxByteByUid(ai.uid);
                m_lUploadTraffic = NetTrafficCounter_15.GetTxByteByUid(ai.uid);
            }
            else{
                m_lDownloadTraffic = NetTrafficCounter_20.GetRxByteByUid(ai.uid);
                m_lUploadTraffic = NetTrafficCounter_20.GetTxByteByUid(ai.uid);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Returns null when the permission list cannot be read, before any app info is fetched.
     * Otherwise the score is a plain sum: for example, a package with no launch intent that
     * declares INTERNET and RECEIVE_BOOT_COMPLETED scores 60 + 5 + 10 = 75.
     */
    public PackageBehavior BehaviorScan()
    {
        int iValue = 0;
        PackageBehavior behavior = new PackageBehavior();
        GetPkgPermissions();
        if(m_arrPermissions == null)
            return null;
        GetAppInfo();
        //非OMS系统时才收集流量
        if(!PhoneBasicInfoUtils.isOMS(m_context))
            GetTrafficInfo();
        
        // 包名
        behavior.SetPkgName(m_strPkgName);
        // 名字是否规范，是否以google、android命名应用
        boolean bflag = false;
        // The name penalty is added at most once. Once the package name matches either prefix,
        // bflag stops the empty-label check below from adding another 20.
        if(m_strPkgName.contains("com.google") || m_strPkgName.contains("com.android")){
            bflag = true;
            behavior.SetLegalAppName(0);
            iValue += VALUE_ILLEGAL_APP_NAME;
        }
        // 应用名
        behavior.SetAppName(m_strAppName);
        // 1是正常的，0是异常的
        if(!bflag && (m_strAppName == null || m_strAppName.equals(""))){
            iValue += VALUE_ILLEGAL_APP_NAME;
            behavior.SetLegalAppName(0);
        }
        //true是正常的，false是异常的
        if(!m_bHasActivity){
                iValue += VALUE_HAVE_NO_ACTIVITY;
                behavior.SetHasActivity(0);
        }
        // 1是正常的，0是异常的
        if(!m_bHasShortcut){         
                iValue += VALUE_HAVE_NO_SHORTCUT;
                behavior.SetHasShortcut(0);
        }
        
        // Bluetooth, location and SMS each cover several permission names, and these flags make
        // each group score only once, so declaring both BLUETOOTH and BLUETOOTH_ADMIN still adds
        // just 5. The other permissions have no flag and add their points for every matching entry
        // in the array.
        boolean bBluetoothFlag = false;
        boolean bGPSFlag = false;
        boolean bSMSFlag = false;
        
        for(int index=0; index < m_arrPermissions.length; index++){
            
            String strPermission = m_arrPermissions[index];
            // Null entries in the permission array are skipped instead of being compared.
            if(strPermission == null)
                continue;

            //自启动权限
            if(strPermission.equals("android.permission.RECEIVE_BOOT_COMPLETED")){
                iValue += VALUE_AUTORUN;
                behavior.SetAutoRun(1);
            }
            
            //蓝牙共享权限
            if(!bBluetoothFlag && (strPermission.equals("android.permission.BLUETOOTH") 
                    || strPermission.equals("android.permission.BLUETOOTH_ADMIN")) ){
                bBluetoothFlag = true;
                iValue += VALUE_USE_BLUETOOTH;
                behavior.SetBlueTooth(1);
            }
            
            //SD卡权限
            if(strPermission.equals("android.permission.WRITE_EXTERNAL_STORAGE")){
                iValue += VALUE_USE_SDCARD;
                behavior.SetSDCard(1);
            }
            
            //网络权限
            if(strPermission.equals("android.permission.INTERNET")){
                iValue += VALUE_USE_INTERNET;
                behavior.SetInternet(1);
            }
            
            // GPS权限
            if(!bGPSFlag && (strPermission.equals("android.permission.ACCESS_GPS") 
                    || strPermission.equals("android.permission.ACCESS_MOCK_LOCATION") 
                    || strPermission.equals("android.permission.ACCESS_MOCK_LOCATION")
                    || strPermission.equals("android.permission.ACCESS_FINE_LOCATION")
                    || strPermission.equals("android.permission.ACCESS_COARSE_LOCATION") ) ){
                bGPSFlag = true;
                iValue += VALUE_USE_GPS;
                behavior.SetGPS(1);
            }

            //短信权限
            if(!bSMSFlag && (strPermission.equals("android.permission.READ_SMS") 
                    || strPermission.equals("android.permission.SEND_SMS") 
                    || strPermission.equals("android.permission.RECEIVE_SMS") ) ){
                bSMSFlag = true;
                iValue += VALUE_USE_SMS;
                behavior.SetSMS(1);
            }
            
            //通讯录权限
            if(strPermission.equals("android.permission.READ_CONTACTS")){
                iValue += VALUE_USE_CONTACTS;
                behavior.SetContacts(1);
            }
            
            //通话记录权限
            if(strPermission.equals("android.permission.PROCESS_OUTGOING_CALLS")){
                iValue += VALUE_USE_CALLLOG;
            	behavior.SetCallLog(1);
            }
            
            //麦克风权限
            if(strPermission.equals("android.permission.RECORD_AUDIO")){
                iValue += VALUE_USE_MICROPHONE;
                behavior.SetMicroPhone(1);
            }
            
            // 相机权限
            if(strPermission.equals("android.permission.CAMERA")){
                iValue += VALUE_USE_CAMERA;
                behavior.SetCamera(1);
            }
        }
        behavior.SetDownloadTraffic(m_lDownloadTraffic);
        behavior.SetUploadTraffic(m_lUploadTraffic);
        // Upload above download adds 10, for example 200 bytes sent against 100 received. When
        // traffic was not read both counts are 0, so nothing is added.
        if(m_lDownloadTraffic < m_lUploadTraffic){
            iValue += VALUE_ABNORMAL_TRAFFIC;
            behavior.SetAbnormalTraffic(1);
        }
        
        behavior.SetValues(iValue);
        
        return behavior;
    }
}
