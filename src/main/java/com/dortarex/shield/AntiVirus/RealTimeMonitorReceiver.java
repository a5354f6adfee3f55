/*
 * Reacts to package install and removal broadcasts. On each broadcast it first reads a
 * version-control entry for the package from the "AppVersionController" preferences and, when one
 * exists, records in the "AppVersionSet" string set whether CommonFunc.GetUpdateAPKURL succeeded.
 * On install it starts a background scan of the new package, broadcasts "action.APKINSTALL", and
 * starts a blacklist or whitelist thread depending on the "appBwStatus" preference. On removal it
 * deletes the package's virus rows from MobiShieldDB. The scan thread either records a detection,
 * opens ActivityMonitorPrompt and uploads a report on another thread, or posts a notification
 * saying the app is safe.
 */
package com.dortarex.shield.AntiVirus;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.dortarex.emm.R;
import com.dortarex.emm.db.MobiShieldDB;
import com.dortarex.emm.publics.CommonDefine;
import com.dortarex.emm.tools.CommonFunc;
import com.dortarex.emm.tools.HttpManager;
import com.dortarex.emm.tools.MobiLogger;
import com.dortarex.emm.tools.MobiUtils;
import com.dortarex.emm.tools.PhoneBasicInfoUtils;
import com.dortarex.emm.tools.XmlUtils;
import com.dortarex.emm.ui.SafeManagerActivity;
import com.dortarex.mobishield.ShieldHelper;
import com.dortarex.mobishield.be.AntiInfo;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONStringer;

public class RealTimeMonitorReceiver extends BroadcastReceiver {
    private String m_strFileName;
    /**
     * Set to the detection time in ScanPackage and passed to UploadVirusData, where it becomes the
     * report's startTime.
     */
    private long m_lTime;
    /**
     * Replaced with a new instance both in onReceive and in ScanPackage; the removal branch uses a
     * local variable of the same name that shadows this field.
     */
    private MobiShieldDB m_dbHelper;
    private static final String m_strPkgRemove = Intent.ACTION_PACKAGE_REMOVED;
    private static final String m_strPkgAdded = Intent.ACTION_PACKAGE_ADDED;
    private SharedPreferences AppVersionController;
    private Set<String> appVersionSet;
    /**
     * Read per package and split at commas: index 0 is used as the version and index 1 as the
     * update URL.
     */
    private String pkgVersionControllerInfo;           //直接跳转下载的版本控制
    /**
     * Result of GetUpdateAPKURL: true adds the package to "AppVersionSet", false removes it.
     */
    private boolean updateFlag = false;
    private long nowDate;


    @Override
    public void onReceive(final Context context, final Intent intent) {
        nowDate = System.currentTimeMillis();
        m_dbHelper = new MobiShieldDB(context);
        // 接收Intent传过来的行为字符串
        final String strAction = intent.getAction();
        final Uri uri = intent.getData();
        // For package broadcasts the data URI has the form "package:com.example.app", so the
        // scheme-specific part is the bare package name "com.example.app".
        final String packageName = uri.getSchemeSpecificPart();

        AppVersionController = context.getSharedPreferences("AppVersionController", Context.MODE_PRIVATE);
        // The empty-string default means the package has no version-control entry, and the whole
        // block is skipped.
        pkgVersionControllerInfo = AppVersionController.getString(packageName,"");
        if(!pkgVersionControllerInfo.equals("")){
            // A stored value such as "3,X" gives version "3" and URL "X"; the value needs at least
            // one comma, otherwise reading str[1] throws ArrayIndexOutOfBoundsException.
            String str[] = pkgVersionControllerInfo.split(",");
            String version = str[0];
            MobiLogger.e("AppVersion", version);
            String updateUrl = str[1];
            MobiLogger.e("AppVersion", updateUrl);
            updateFlag = CommonFunc.GetUpdateAPKURL(context,updateUrl,packageName,version);
            // Copied into a new HashSet because Android forbids modifying the set returned by
            // getStringSet; editing the copy and putting it back is what gets persisted.
            appVersionSet = new HashSet<String>(AppVersionController.getStringSet("AppVersionSet", new HashSet<String>()));
            if(!updateFlag){
                appVersionSet.remove(packageName);
                // commit() writes synchronously, so the set is stored before the install or
                // removal handling below runs.
                AppVersionController.edit().putStringSet("AppVersionSet",appVersionSet).commit();
            }else {
                appVersionSet.add(packageName);
                AppVersionController.edit().putStringSet("AppVersionSet",appVersionSet).commit();
            }

        }

        if (strAction.equals(m_strPkgAdded) && packageName != null) {

            // The scan runs on its own thread because onReceive runs on the main thread and
            // scanning the APK can take a long time.
            new ThreadScanPackage(context, packageName).start();
            // 发送应用安装广播
            context.sendBroadcast(new Intent("action.APKINSTALL"));

            // 根据黑白名单状态检查新安装的应用
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            // The "null" default matches neither "B" nor "W", so with no stored status no list
            // check is started.
            final String strAppsAppBwStatus = preferences.getString("appBwStatus", "null");
            if (strAppsAppBwStatus.equals("B")){
                new ThreadScanBlacklist(context, packageName).start();
            } else if (strAppsAppBwStatus.equals("W")){     //白名单检查
                new ThreadScanWhitelist(context, packageName).start();
            }
        } else if (strAction.equals(m_strPkgRemove)) {
            // This local instance shadows the m_dbHelper field; it is opened, used and closed
            // within this branch.
            MobiShieldDB m_dbHelper=new MobiShieldDB(context);
            m_dbHelper.open();
            // Removes the rows recorded for the uninstalled package, so its detections stop
            // appearing in the virus list.
            m_dbHelper.delVirtusBypackageName(packageName);
            m_dbHelper.close();
        }
    }

    /**
     * Reads the list file "appBwFilename" from the app's private storage, parses it with
     * XmlUtils.parseWBlistXml using type 2, and calls MobiUtils.installApp(false, package) when
     * the parsed list is null or empty.
     */
    private class ThreadScanWhitelist extends Thread {
        private String m_strPackage;
        private Context m_context;
        public ThreadScanWhitelist(Context context, String strPackage) {
            m_strPackage = strPackage;
            m_context = context;
        }

        public void run() {
            MobiLogger.i("ThreadScanWhitelist","run");
            MobiLogger.d("m_strPackage", m_strPackage);
            if(m_strPackage == null) {
                return;
            }
            FileInputStream fis = null;
            try {
                // When the file does not exist, fis stays null and that null stream is still
                // handed to the parser.
                fis = m_context.openFileInput("appBwFilename");
            }catch (FileNotFoundException f){
                f.printStackTrace();
            }
            ArrayList xmllist;
            xmllist = XmlUtils.parseWBlistXml(m_context,fis, 2);
            MobiLogger.e("applist", "whitelist: " +  xmllist);
            // Only a null or empty list leads to the installApp(false, ...) call; a non-empty list
            // never does, whether or not it contains the package.
            if(xmllist==null||xmllist.isEmpty()){//列表为空,卸载这个app
                MobiUtils.installApp(false, m_strPackage);
            }else {
                Iterator wlclist = xmllist.iterator();
                while (wlclist.hasNext()) {
                    if (wlclist.next().equals(m_strPackage)){
                        break;
                    }
                }
            }
        }
    }

    private class ThreadScanBlacklist extends Thread {
        private String m_strPackage;
        private Context m_context;
        public ThreadScanBlacklist(Context context, String strPackage) {
            m_strPackage = strPackage;
            m_context = context;
        }

        public void run() {


        }
    }

    /**
     * Wraps ScanPackage so that any exception it throws only prints a stack trace and ends this
     * thread instead of reaching the thread's uncaught-exception handler.
     */
    private class ThreadScanPackage extends Thread {
        private Context m_context;
        private String m_strPackage;

        public ThreadScanPackage(Context context, String strPackage) {
            m_context = context;
            m_strPackage = strPackage;
        }

        public void run() {
            try {
                ScanPackage(m_context, m_strPackage);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    // 当有程序报名被获取的时候触发方法
    private int ScanPackage(Context context, String strPackage) {
        // A fresh helper is created on this thread; each branch below opens it before use and
        // closes it when done.
        m_dbHelper = new MobiShieldDB(context);
        // 获得应用程序的包管理器
        PackageManager p_manager = context.getPackageManager();
        try {
            // 获取程序的包信息
            final PackageInfo p_pinfo = p_manager.getPackageInfo(strPackage, 0);
            // 获取程序安装的路径
            String strFilePath = p_pinfo.applicationInfo.sourceDir;
            // 获取程序的名称
            String strShortName = p_manager.getApplicationLabel(p_pinfo.applicationInfo).toString();
            byte[] signature = CommonFunc.getInstalledAPKSignature(context, strPackage);
            byte[] signatureMD5 = MobiUtils.getMD5(signature);    //新记录签名值
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(strPackage, 0);
            // 获取文件路径
            String filePath = applicationInfo.sourceDir;
            AntiInfo info;
            // Prefers scanning the APK at sourceDir; scanPkg by package name is used only when
            // that path is empty or null.
            if (!TextUtils.isEmpty(filePath)) {
                info = ShieldHelper.getInstance().scanFile(filePath);
            } else {
                info = ShieldHelper.getInstance().scanPkg(context, strPackage);
            }
            if(info!=null){
                m_dbHelper.open();
                String strVirusName = info.getName();
                String recordId = String.valueOf(info.getId());
                m_lTime = System.currentTimeMillis();
                long lVirusRowID = -1;
                // Returns the path saved earlier for this package under record type "installpkg",
                // or null if it has no record.
                String oldInstallPath = m_dbHelper.queryPath(strPackage,"installpkg");
                // Only when a record exists, the path is cut at its last "-":
                // "/data/app/com.a-1/base.apk" becomes "/data/app/com.a".
                if (oldInstallPath!= null && strFilePath.lastIndexOf("-") >= 0)
                    strFilePath = strFilePath.substring(0,strFilePath.lastIndexOf("-"));
                // No earlier record creates a new row and stores its id in lVirusRowID; with an
                // earlier record the id stays -1 and updateDel(..., 0) is applied to the matching
                // path or, if they differ, to the old path.
                if (oldInstallPath == null){
                    lVirusRowID = m_dbHelper.createlist(strShortName,strFilePath, m_lTime, "installpkg", 0,strVirusName,strPackage,0);
                }else {
                    if (strFilePath.equals(oldInstallPath)){
                        m_dbHelper.updateDel(strFilePath,0);
                    }else {
                        m_dbHelper.updateDel(oldInstallPath,0);
                    }
                }
                // Stores the engine's record id; info.getId() is turned into a string first.
                m_dbHelper.AddScanRecord(recordId);
                Bundle bundle = new Bundle();
                Intent i = new Intent();
                i.setClass(context, ActivityMonitorPrompt.class);
                // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a non-Activity
                // context such as a receiver.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // 将 包名，文件名，路径，病毒， 传递到跳出界面的Activity
                bundle.putLong("Mobi_VirusRowID", lVirusRowID);
                bundle.putString("Mobi_pakgname", strPackage);
                bundle.putString("Mobi_filename", strShortName);
                bundle.putString("Mobi_filepath", strFilePath);
                bundle.putString("Mobi_virusname", strVirusName);
                i.putExtras(bundle);
                context.startActivity(i);
                // The database is closed before the upload, which runs on its own thread and does
                // not use it.
                m_dbHelper.close();
                // The package name is sent as the report's path value.
                UploadVirusData(context,strPackage,strVirusName,m_lTime);
            }else {
                // No threat was found: a notification reports the app as safe and leads to
                // SafeManagerActivity.
                m_dbHelper.open();
                String strAppLabel = p_pinfo.applicationInfo.loadLabel(p_manager).toString();
                String strContentTitle =  context.getString(R.string.MobiShield);
                String strContentText = String.format(context.getString(R.string.APP_IS_SAFE), strAppLabel);
                NotificationManager manager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
                Notification.Builder builder = new Notification.Builder(context);

                if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP){
                    builder.setSmallIcon(R.drawable.mobishield);
                }   else {
                    builder.setSmallIcon(R.drawable.mobishield);
                }
                builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.mobishield));
                builder.setContentTitle(strContentTitle);
                builder.setContentText(strContentText);
                builder.setAutoCancel(true); //设置点击之后Notification自动消失
                builder.setWhen(System.currentTimeMillis()); //设置Notification的时间

                Intent MainActivityPath = new Intent(context, SafeManagerActivity.class);
                MainActivityPath.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // VIRUSPAGE = 1 is read by SafeManagerActivity; FLAG_ACTIVITY_SINGLE_TOP reuses an
                // instance already on top instead of stacking a new one.
                MainActivityPath.putExtra("VIRUSPAGE", 1);

                // With request code 0 and FLAG_UPDATE_CURRENT, a repeated call reuses the same
                // PendingIntent and replaces its extras.
                PendingIntent contentIntent =  PendingIntent.getActivity(context,0, MainActivityPath ,PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setContentIntent(contentIntent);
                // The fixed id 20000 makes each new "app is safe" notification replace the
                // previous one rather than piling up.
                manager.notify(20000, builder.build());
                m_dbHelper.close();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The result is always 0, whether the package was found or not.
        return 0;
    }

    /*****************************************************************
     * @Function name: UploadVirusData
     * @Functional description: 上传病毒数据
     * @Parameter: context, strFileName, strVirusName, time
     *****************************************************************/
    public void UploadVirusData(final Context context,final String strFileName,final String strVirusName,final long time) {
        // Builds a report such as {"startTime":..., "endTime":..., "killType":"quick",
        // "CommandUUID":"", "token":..., "virusData":[{"name":..., "path":...,
        // "isClear":"false"}]} and posts it from a new thread so the caller is not blocked by
        // network I/O.
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONStringer stringer;
                try {
                    stringer = new JSONStringer();
                    stringer.object()
                            .key("startTime")
                            .value(CommonFunc.getTime(time))
                            .key("endTime")
                            .value(CommonFunc.getSystemTime())
                            .key("killType")
                            .value("quick")
                            .key("CommandUUID")
                            .value("")
                            .key("token")
                            .value(PhoneBasicInfoUtils.getToken(context))
                            .key("virusData")
                            .array();

                    // One entry per call: the array always holds exactly this single virus object.
                    stringer.object()
                            .key("name")
                            .value(strVirusName)
                            .key("path")
                            .value(strFileName)
                            .key("isClear")
                            .value("false")
                            .endObject();
                    // The array must be closed before the outer object; JSONStringer throws
                    // JSONException if the nesting is closed out of order.
                    stringer.endArray();
                    stringer.endObject();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // If building the JSON failed, nothing is uploaded.
                    return;
                }

                // Without a network connection the report is dropped; there is no queue or retry,
                // and upload errors only print a stack trace.
                if (HttpManager.getNetStatus(context)) {
                    try {
                        HttpManager.UploadDataReturnString(CommonDefine.getUPLOAD_VIRUS(), stringer.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }


}
