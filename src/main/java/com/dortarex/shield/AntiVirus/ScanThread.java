/*
 * Runs a virus scan on its own thread over installed apps and then over files collected from
 * storage, writing each detection to MobiShieldDB and reporting progress through
 * InterfaceAntiScan. run() clears the old virus list through the thread's own database instance,
 * then scan type 0 runs FastScan and any other type runs FullScan. Both walk the installed
 * packages first, scanning only non-system ones, and then the files, counting progress over one
 * combined total. The volatile m_bScanRun lets another thread stop the scan with
 * SetScanRunFlag(false); each loop checks it before every item and broadcasts "ACTION.SCANFINISH"
 * when it stops. FastScan scans apps by package name, while FullScan scans the APK at sourceDir
 * when it has one.
 */
package com.dortarex.shield.AntiVirus;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.SQLException;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.dortarex.emm.db.MobiShieldDB;
import com.dortarex.emm.publics.CommonDefine;
import com.dortarex.emm.tools.FileUtils;
import com.dortarex.emm.tools.MobiUtils;
import com.dortarex.mobishield.ShieldHelper;
import com.dortarex.mobishield.be.AntiInfo;

import java.util.List;

/******************************************************************************
 * @Class Name: ScanThread
 * @Functional description: Mobi_SCAN线程类
 *****************************************************************************/
public class ScanThread extends Thread {

    /**
     * Path of the file being scanned in the file loop.
     */
    private String strPath = "";

    /**
     * Name shown to the UI for the current item: the app label in the app loop, the file name in
     * the file loop.
     */
    private String strFileName = "";

    /**
     * File extension saved as the record type for files, where apps use "installpkg".
     */
    private String strFileType = "";

    private InterfaceAntiScan m_interfaceScan;

    private Context m_context;
    /**
     * Detections are written through this caller-supplied helper; ScanThread never opens or closes
     * it.
     */
    private MobiShieldDB mDbHelper;
    /**
     * Separate helper owned by this thread; StartScan opens it to clear the list and closes it
     * only after the scan has finished.
     */
    private MobiShieldDB db;
    private long lTime = 0;
    // 程序包管理器对象
    private PackageManager m_packageManager;

    /**
     * volatile so that a write from the UI thread through SetScanRunFlag is seen by the scan loops
     * without extra locking.
     */
    public volatile boolean m_bScanRun;

    /**
     * 0 selects FastScan and any other value FullScan; 2 also suppresses the ScanThreadBegin and
     * ScanThreadEnd callbacks.
     */
    int m_iScanType;

    /******************************************************************************
     * @Function name: ScanThread
     * @Functional description: ScanThread
     * @parameter: context，getfileinterface，packgaeinterface，db，scanType
     *****************************************************************************/
    public ScanThread(Context context, InterfaceAntiScan getfileinterface, PackageManager packgaeinterface,
                      MobiShieldDB db, int scanType) {
        m_context = context;

        // Stays false until run() starts, when it is set to true.
        m_bScanRun = false;

        m_interfaceScan = getfileinterface;

        m_packageManager = packgaeinterface;

        mDbHelper = db;

        // 扫描类型
        m_iScanType = scanType;

        this.db = new MobiShieldDB(m_context);

    }// end ScanThread

    /**
     * Passing false stops the loops before their next item; passing true before start() has no
     * effect because run() sets the flag itself.
     */
    public void SetScanRunFlag(boolean scanrunflag) {
        m_bScanRun = scanrunflag;

    }

    /******************************************************************************
     * @Function name: run
     * @Functional description: run
     * @parameter: none
     * @return
     *****************************************************************************/
    public void run() {
        // Prepares a Looper for this thread so code running on it can create a Handler;
        // Looper.loop() is never called.
        Looper.prepare();
        // 将运行标志设置为真，理解为查杀的时候不能再点扫描的情况
        m_bScanRun = true;

        // Type 2 runs without the begin and end callbacks, so no scan-state UI updates are
        // triggered.
        if (2 != m_iScanType) {
            m_interfaceScan.ScanThreadBegin();
        }

        try {

            StartScan();

        } catch (Exception ex) {

            ex.printStackTrace();
        }
        // 扫描类型不为2时，通知界面更新UI
        if (m_bScanRun == true && 2 != m_iScanType) {
            m_interfaceScan.ScanThreadEnd();
        }

    }// end run

    /******************************************************************************
     * @Function name: StartScan
     * @Functional description:开始扫描，清空病毒列表后按扫描类型进行快速或全盘扫描
     * @parameter: none
     * @return int 0
     *****************************************************************************/
    private int StartScan() {
        try {
            db.open();
            try {
            // Clears all previous virus entries first, so after the scan the list holds only this
            // run's detections.
            db.delAllVirtuslist();

            if (m_iScanType == 0) {
                try {

                    FastScan();
                } catch (Exception e) {
                    Log.e("csy",String.valueOf(e.getMessage()));
                    e.printStackTrace();
                }
            } else {

                try{
                FullScan();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            } finally {
                // The finally block closes the database even when the scan throws.
                db.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /******************************************************************************
     * @Function name: FullScan
     * @Functional description:全盘查杀
     * @parameter: none
     * @return int 0
     *****************************************************************************/
    private int FullScan() {
        // 收集文件夹和SD卡文件
        List<String> filesFound = FileUtils.getSDCardList(m_context);
        // 获取安装应用程序的包信息，用于程序的病毒查杀
        List<PackageInfo> list = m_packageManager.getInstalledPackages(PackageManager.GET_SIGNATURES);
        // 文件和应用程序的总和
        int iSum = list.size() + filesFound.size();
        // 应用程序的计数器
        int iCount = 0;
        CommonDefine.GETFILERUN =false;
        Log.e("csy","文件总数："+iSum);
        // With 30 apps and 200 files iSum is 230: apps report progress 1 to 30 and files report 31
        // to 230.
        for (; iCount < list.size() ; iCount++) {
            if (m_bScanRun) {
                PackageInfo finfo =  list.get(iCount);
                String strPackage = list.get(iCount).applicationInfo.packageName;
                String strFilePath = list.get(iCount).applicationInfo.sourceDir;
                strFileName = m_packageManager.getApplicationLabel(list.get(iCount).applicationInfo).toString();
                // signatures[0] is filled because the package list was fetched with
                // GET_SIGNATURES.
                byte[] signature = list.get(iCount).signatures[0].toByteArray();
                byte[] signatureMD5 = MobiUtils.getMD5(signature);    //新记录签名值
                //判断应用程序是否是系统的, 如果是系统的,不检测,不是系统的再检测
                boolean bSearch = false;
                ApplicationInfo systemApplication = list.get(iCount).applicationInfo;

                // A zero FLAG_SYSTEM bit means a non-system app, which is scanned; system apps
                // skip the scan but still reach the UI and progress update with bSearch false.
                if ((finfo.applicationInfo.flags&ApplicationInfo.FLAG_SYSTEM) <=0  ){
                    try{
                        Log.e("scanapp", "包名:"+ strPackage);
                        Log.e("scanapp", "路径:"+ strFilePath);
                        Log.e("scanapp", "应用名:"+ strFileName);
                        Log.e("scanapp", "签名:"+ signatureMD5.toString());
                        Log.e("scanapp", "分割线:========================================");
                        // 获取应用的文件路径
                        String filePath = m_context.getPackageManager().getApplicationInfo(strPackage, 0).sourceDir;
                        AntiInfo info;
                        if (!TextUtils.isEmpty(filePath)) {
                            info = ShieldHelper.getInstance().scanFile(filePath);
                        }else {
                            info = ShieldHelper.getInstance().scanPkg(m_context, strPackage);
                        }
                        if (info != null) {
                            info.getLevel();
                            String strVirusName = info.getName();
                            String recordId = String.valueOf(info.getId());
                            lTime = System.currentTimeMillis();

                            // The app label and APK path are stored under record type
                            // "installpkg"; the row id returned is not kept.
                            mDbHelper.createlist(strFileName,strFilePath, lTime,"installpkg", 0,strVirusName,strPackage,0);
                            mDbHelper.AddScanRecord(recordId);
                            bSearch = true;
                        }

                    } catch (Exception e) {
                        // A scan error is logged, and the app is then skipped without UI or progress
                        // updates. The inner continue is reached only if logging itself throws.
                        try{
                            Log.e("csy","错误1："+e.getMessage());
                            e.printStackTrace();
                        }catch (Exception e2){
                            Log.e("csy","错误2："+e2.getMessage());
                            e2.printStackTrace();
                            continue;
                        }
                        continue;
                    }
                }

                m_interfaceScan.UpadateScanFileThread(strFileName,bSearch, false);

                m_interfaceScan.UpdateProgressThread(iSum, (iCount+1));

                try {
                    // Pauses 40 ms per app; an interrupt only prints a trace and the scan goes on.
                    Thread.sleep(40);
                } catch (InterruptedException e) {

                    e.printStackTrace();
                }
            } else {
                // Stopping during the app loop sends this broadcast. The file loop then does not
                // send it again.
                Intent service = new Intent();
                service.setAction("ACTION.SCANFINISH");
                service.putExtra("type", "SCANFINISH");
                m_context.sendBroadcast(service);
                Log.e("csy","跳出");
                break;
            }
        }


        for (int iFile = 0; iFile < filesFound.size(); iFile++) {
            if (m_bScanRun) {
                // 取出文件路径
                strPath = filesFound.get(iFile);
                // 获取文件名称
                strFileName = FileUtils.GetFileNameFromPath(strPath);
                // 获取文件扩展名
                strFileType = FileUtils.GetFileExtion(strPath);

                boolean bSearch = false;
                // 根据文件路径，获取文件包名，如果不存在就获取不了
                String strPackageName = getPackageName(m_context, strPath);

                try {
                    AntiInfo info = ShieldHelper.getInstance().scanFile(strPath);
                    if (info != null) {
                        String strVirusName = info.getName();
                        String recordId = String.valueOf(info.getId());
                        lTime = System.currentTimeMillis();
                        // Files are recorded with their extension as the type, unlike apps, which
                        // use "installpkg".
                        mDbHelper.createlist(strFileName, strPath, lTime, strFileType, 0, strVirusName, strPackageName, 0);
                        mDbHelper.AddScanRecord(recordId);
                        bSearch = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failing file is skipped without a UI or progress update, so the progress
                    // value can jump past it.
                    continue;
                }
                // 更新UI界面
                m_interfaceScan.UpadateScanFileThread(strFileName, bSearch, false);

                // The offset list.size() continues the count after the apps, so the last file
                // reports exactly iSum.
                m_interfaceScan.UpdateProgressThread(iSum, (iFile + list.size() + 1));

                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            } else {
                Intent service = new Intent();
                service.setAction("ACTION.SCANFINISH");
                service.putExtra("type", "SCANFINISH");
                // iCount equals list.size() only when the app loop ran to the end without
                // stopping, and only then does this loop send the broadcast.
                if (iCount == list.size()) m_context.sendBroadcast(service);
                break;
            }
        }
        return 0;
    }

    /**
     * Follows the same two-loop flow, progress count and stop handling as FullScan, but each
     * non-system app is scanned by package name through scanPkg instead of by APK path, and scan
     * errors only print a stack trace.
     */
    private int FastScan() {

        // 收集文件夹和SD卡文件
        List<String> filesFound = FileUtils.getSDCardList(m_context);
        // 获取安装应用程序的包信息，用于程序的病毒查杀
        List<PackageInfo> list = m_packageManager.getInstalledPackages(PackageManager.GET_SIGNATURES);
        // 文件和应用程序的总和
        int iSum = list.size() + filesFound.size();
        // 应用程序的计数器
        int iCount = 0;
        CommonDefine.GETFILERUN =false;
        Log.e("csy","文件总数："+iSum);
        for (; iCount < list.size() ; iCount++) {
            if (m_bScanRun) {
                PackageInfo finfo =  list.get(iCount);
                String strPackage = list.get(iCount).applicationInfo.packageName;
                String strFilePath = list.get(iCount).applicationInfo.sourceDir;
                strFileName = m_packageManager.getApplicationLabel(list.get(iCount).applicationInfo).toString();
                byte[] signature = list.get(iCount).signatures[0].toByteArray();
                byte[] signatureMD5 = MobiUtils.getMD5(signature);    //新记录签名值
                //判断应用程序是否是系统的, 如果是系统的,不检测,不是系统的再检测
                boolean bSearch = false;
                ApplicationInfo systemApplication = list.get(iCount).applicationInfo;

                if ((finfo.applicationInfo.flags&ApplicationInfo.FLAG_SYSTEM) <=0  ){
                    try{
                        Log.e("scanapp", "包名:"+ strPackage);
                        Log.e("scanapp", "路径:"+ strFilePath);
                        Log.e("scanapp", "应用名:"+ strFileName);
                        Log.e("scanapp", "签名:"+ signatureMD5.toString());
                        Log.e("scanapp", "分割线:========================================");
                        // Scanning by package name is what separates this method from FullScan,
                        // which scans the APK file when it has its path.
                        AntiInfo info = ShieldHelper.getInstance().scanPkg(m_context, strPackage);
                        Log.e("scanapp", "扫描完成分割线:========================================");
                        if (info != null) {
                            Log.e("scanapp", "获取名称:========================================");
                            String strVirusName = info.getName();
                            String recordId = String.valueOf(info.getId());
                            lTime = System.currentTimeMillis();
                            mDbHelper.createlist(strFileName,strFilePath, lTime,"installpkg", 0,strVirusName,strPackage,0);
                            mDbHelper.AddScanRecord(recordId);
                            bSearch = true;
                        }

                    } catch (Exception e) {
                        try{
                            e.printStackTrace();
                        }catch (Exception e2){
                            e2.printStackTrace();
                            continue;
                        }
                        // As in FullScan, an app whose scan throws is skipped without a UI or
                        // progress update.
                        continue;
                    }
                }

                m_interfaceScan.UpadateScanFileThread(strFileName,bSearch, false);

                m_interfaceScan.UpdateProgressThread(iSum, (iCount+1));

                try {
                    Thread.sleep(40);
                } catch (InterruptedException e) {

                    e.printStackTrace();
                }
            } else {
                Intent service = new Intent();
                service.setAction("ACTION.SCANFINISH");
                service.putExtra("type", "SCANFINISH");
                m_context.sendBroadcast(service);
                Log.e("csy","跳出");
                break;
            }
        }


        // The file pass matches FullScan's, except that each path is logged before it is scanned.
        for (int iFile = 0; iFile < filesFound.size(); iFile++) {
            if (m_bScanRun) {
                // 取出文件路径
                strPath = filesFound.get(iFile);
                // 获取文件名称
                strFileName = FileUtils.GetFileNameFromPath(strPath);
                // 获取文件扩展名
                strFileType = FileUtils.GetFileExtion(strPath);

                boolean bSearch = false;
                // 根据文件路径，获取文件包名，如果不存在就获取不了
                String strPackageName = getPackageName(m_context, strPath);

                try {
                    Log.e("scanapp", "文件位置："+ strPath);
                    AntiInfo info = ShieldHelper.getInstance().scanFile(strPath);
                    if (info != null) {
                        String strVirusName = info.getName();
                        String recordId = String.valueOf(info.getId());
                        lTime = System.currentTimeMillis();
                        mDbHelper.createlist(strFileName, strPath, lTime, strFileType, 0, strVirusName, strPackageName, 0);
                        mDbHelper.AddScanRecord(recordId);
                        bSearch = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    continue;
                }
                // 更新UI界面
                m_interfaceScan.UpadateScanFileThread(strFileName, bSearch, false);

                // Files report progress from list.size() + 1 up to iSum, after the apps.
                m_interfaceScan.UpdateProgressThread(iSum, (iFile + list.size() + 1));

                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            } else {
                Intent service = new Intent();
                service.setAction("ACTION.SCANFINISH");
                service.putExtra("type", "SCANFINISH");
                // The broadcast is sent here only if the app loop finished, so a stop is reported
                // once.
                if (iCount == list.size()) m_context.sendBroadcast(service);
                break;
            }
        }
        return 0;
    }

    /******************************************************************************
     * @Function name: getPackageName
     * @Functional description:根据文件路径获取包名
     * @parameter: context,filepath
     * @return String，包名；或者null
     *****************************************************************************/
    private String getPackageName(Context context, String filePath) {
        // 根据文件路径，得到文件包名
        PackageManager pManager = context.getPackageManager();
        // getPackageArchiveInfo parses the file as an APK and returns null when it is not one or
        // cannot be read, which becomes this method's null result.
        PackageInfo pInfo = pManager.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
        if (pInfo != null)
            return pInfo.packageName;
        else
            return null;
    }

} // end ScanThread
