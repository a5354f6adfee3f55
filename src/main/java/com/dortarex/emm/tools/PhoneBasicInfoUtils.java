/*
 * Gathers device, storage, network, telephony and installed-app facts on Android and returns them
 * as strings, numbers or AppInfoItem lists. Most methods read one platform service, system file or
 * content provider per call, and raw byte counts go through formatFileSize or getMemoryByUnitType
 * to become text. The app-list builders walk PackageManager data, size each APK with getAppSize
 * and sort by label with AppInfoSort. getAppList stores the full list in the static appInfoList
 * and then asks for per-package size stats by reflection. Each result returns through
 * PkgSizeObserver as a MSGWHAT_GETSTATS message carrying PackageStats under ATTR_PACKAGE_STATS,
 * which getAppInfoItem unpacks. getToken and getGprsTraffic keep values in SharedPreferences
 * between calls.
 */
package com.dortarex.emm.tools;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.provider.CallLog;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;

import com.dortarex.emm.model.AppInfoItem;
import com.dortarex.emm.model.PhoneInfoItem;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.text.Collator;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Every member is static. appInfoList and resultIndex hold state between getAppList and the
 * per-package size results that arrive after it returns.
 */
public class PhoneBasicInfoUtils {
    /**
     * Bundle key under which PkgSizeObserver stores the PackageStats and getAppInfoItem reads it
     * back; both sides must use this same key or the stats come back null.
     */
    private final static String ATTR_PACKAGE_STATS="PackageStats";
    /**
     * Message.what value of each size-stats message, so a Handler passed to getPkginfo can tell
     * these results apart from its other messages.
     */
    public final static int MSGWHAT_GETSTATS = 30;
    /**
     * Index in appInfoList that getAppListResult writes the next size result to; it goes back to 0
     * after the last entry.
     */
    private static int resultIndex=0;
    /**
     * Set by getAppList to the list it builds; null until getAppList has run at least once.
     */
    private static List<AppInfoItem> appInfoList = null;

    /**
     * 获取android手机SDK版本号
     */
    public static int getAndroidSDKVersion() {
        // Build.VERSION.SDK holds the API level as a string; if it does not parse, the 0 set here
        // is returned instead of an exception.
        int int_version = 0;
        try {
            int_version = Integer.valueOf(Build.VERSION.SDK);
        } catch (NumberFormatException e) {
        }
        return int_version;
    }

    public static String getPhoneBaseInfo(Context context) {
        // getToken caches its value after the first call, so every upload from this install
        // carries the same token.
        String token = PhoneBasicInfoUtils.getToken(context);
        String phoneBaseInfoUploadXml = XmlUtils.buildPhoneBasicInfoUploadXml("Acknowledged", token, context);

        return phoneBaseInfoUploadXml;
    }

    /**
     * 获取型号
     */
    public static String getDeviceName() {
        // Reads Build.MODEL, the model string, not the device codename held in Build.DEVICE.
        return TextUitl.getRealStr(Build.MODEL);
    }

    /**
     * 获取厂商
     */
    public static String getModel() {
        // Returns Build.BRAND even though the method is named getModel; getDeviceName is the one
        // that returns the model.
        return TextUitl.getRealStr(Build.BRAND);
    }

    /**
     * 获取系统版本
     */
    public static String getOSVersion() {
        return TextUitl.getRealStr(Build.VERSION.RELEASE);
    }

    // 判断手机是否为android5.0以上版本 ture为5.0以上 false 为5.0以下
    public static boolean compareSdkVersion() {
        boolean compareFlg = false;

        // LOLLIPOP is API level 21, so any device at API 21 or higher gives true.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            compareFlg = true;
        }
        return compareFlg;
    }

    // 获取应用列表
    public static List<AppInfoItem> getAppInfoList(Context context) {
        // 应用名称
        List<AppInfoItem> appItemList = new ArrayList<AppInfoItem>();

        // Keeps only packages whose flags lack FLAG_SYSTEM. Flag 0 requests no extra PackageInfo
        // sections, which is enough for the label, icon, package name and versionName read below.
        PackageManager packageManager = context.getPackageManager();
        // 已安装的应用
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);

        for (int i = 0; i < packageInfos.size(); i++) {
            AppInfoItem appInfoItem = null;
            PackageInfo packageInfo = packageInfos.get(i);

            // 应用名称
            String appName = packageInfo.applicationInfo.loadLabel(packageManager).toString();
            // 应用图标
            Drawable appIcon = packageInfo.applicationInfo.loadIcon(packageManager);
            // 包名
            String packageName = packageInfo.packageName;
            // 版本号
            String version = packageInfo.versionName;

            // 判断是否是系统应用
            boolean isSystemApp = false;
            int flags = packageInfo.applicationInfo.flags;
            // Here the local isSystemApp ends up true exactly when FLAG_SYSTEM is clear. The block
            // below therefore keeps only non-system packages and stores each with
            // setIsSystem(false).
            if ((flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                // 系统应用
                isSystemApp = false;
            } else {
                // 非系统应用
                isSystemApp = true;
            }
            // 过滤系统应用
            if (isSystemApp) {
                // 应用大小
                int appSize = getAppSize(packageInfo.applicationInfo.sourceDir);
                if (appSize != 0) {
                    appInfoItem = new AppInfoItem();
                    appInfoItem.setAppIcon(appIcon);
                    appInfoItem.setAppName(appName);
                    appInfoItem.setPkgName(packageName);
                    appInfoItem.setAppSize(appSize);
                    appInfoItem.setAppVersion(version);
                    appInfoItem.setIsSystem(false);

                    appItemList.add(appInfoItem);
                }
            }
        }

        // Sorting runs once, after the whole list is built, and orders items by label under the
        // default-locale Collator.
        Collections.sort(appItemList, new AppInfoSort());

        return appItemList;
    }

    // 获取应用列表
    public static List<AppInfoItem> getAllAppInfoList(Context context) {
        // 应用名称
        List<AppInfoItem> appItemList = new ArrayList<AppInfoItem>();

        // Unlike getAppInfoList, this also keeps system packages. It records the exact APK byte
        // count as codeSize and attaches each app's permissions from AppControlUtils.
        PackageManager packageManager = context.getPackageManager();
        // 已安装的应用
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);

        for (int i = 0; i < packageInfos.size(); i++) {
            AppInfoItem appInfoItem = null;
            PackageInfo packageInfo = packageInfos.get(i);

            // 应用名称
            String appName = packageInfo.applicationInfo.loadLabel(packageManager).toString();
            // 应用图标
            Drawable appIcon = packageInfo.applicationInfo.loadIcon(packageManager);
            // 包名
            String packageName = packageInfo.packageName;
            // 版本号
            String version = packageInfo.versionName;

            // 判断是否是系统应用
            boolean isSystemApp = false;
            int flags = packageInfo.applicationInfo.flags;
            if ((flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                // 系统应用
                isSystemApp = true;
            } else {
                // 非系统应用
                isSystemApp = false;
            }
            // 应用大小
            int appSize = getAppSize(packageInfo.applicationInfo.sourceDir);
            // 应用大小 (单位字节)
            long appByte = getAppByte(packageInfo.applicationInfo.sourceDir);
            if (appSize != 0) {
                appInfoItem = new AppInfoItem();
                appInfoItem.setAppIcon(appIcon);
                appInfoItem.setAppName(appName);
                appInfoItem.setPkgName(packageName);
                appInfoItem.setAppSize(appSize);
                appInfoItem.setAppVersion(version);
                // codeSize here is the APK file length in bytes as a decimal string, for example
                // "2457600". It is not the PackageStats code size that getAppInfoItem produces
                // later.
                appInfoItem.setCodeSize("" + appByte);
                // The permission lookup reads getPkgName, so it must come after setPkgName above.
                appInfoItem.setPermission(AppControlUtils.getAppPermission(context,appInfoItem.getPkgName()));

                // 判断是否为系统应用
                if (isSystemApp) {
                    appInfoItem.setIsSystem(true);
                } else {
                    appInfoItem.setIsSystem(false);
                }
                appItemList.add(appInfoItem);
            }
        }

        Collections.sort(appItemList, new AppInfoSort());

        return appItemList;
    }

    // 获取正在运行的进程列表
    public static List<AppInfoItem> getRunningAppList(Context context) {
        // Running processes are matched to installed apps by process name. A process whose name
        // equals no ApplicationInfo.processName is skipped.
        PackageManager packageManager = context.getPackageManager();

        // app概要 级别。=0跳过 实例图标，设备标签等 不应该在应用程序
        List<ApplicationInfo> installedApplications =
                packageManager.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
        List<AppInfoItem> appList = new ArrayList<AppInfoItem>();

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        for (int i = 0; i < runningAppProcesses.size(); i++) {
            AppInfoItem appInfoItem = null;
            String processName = runningAppProcesses.get(i).processName;

            ApplicationInfo applicationInfo = getApplicationInfo(installedApplications, processName);
            if (applicationInfo == null) {
                continue;
            }

            PackageInfo packageInfo;
            try {
                // The extra flags also fetch activities, services and permissions, although only
                // the label, icon, version, source path and flags are read below.
                packageInfo = packageManager.getPackageInfo(applicationInfo.packageName,
                        PackageManager.GET_ACTIVITIES | PackageManager.GET_UNINSTALLED_PACKAGES
                                | PackageManager.GET_SERVICES | PackageManager.GET_PERMISSIONS);

                String appName = packageInfo.applicationInfo.loadLabel(packageManager).toString();
                String pkgName = packageInfo.packageName;
                String appVersion = packageInfo.versionName;
                Drawable appIcon = packageInfo.applicationInfo.loadIcon(packageManager);
                // 应用大小
                int appSize = getAppSize(packageInfo.applicationInfo.sourceDir);
                // This continue sits inside the try, so it skips the rest of this process,
                // including the duplicate check.
                if (appSize == 0) {
                    continue;
                }
                // 判断是否是系统应用
                boolean isSystemApp = false;
                int flags = packageInfo.applicationInfo.flags;
                if ((flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    // 系统应用
                    isSystemApp = true;
                } else {
                    // 非系统应用
                    isSystemApp = false;
                }
                // 是否是重复数据
                if (!isDuplicate(appList, appName)) {
                    // An item is added only when its label is not already in appList. Several
                    // processes of one app, or two apps that share a label, therefore yield a
                    // single item.
                    appInfoItem = new AppInfoItem();
                    appInfoItem.setAppIcon(appIcon);
                    appInfoItem.setAppName(appName);
                    appInfoItem.setPkgName(pkgName);
                    appInfoItem.setAppVersion(appVersion);
                    appInfoItem.setIsSystem(isSystemApp);
                    appInfoItem.setAppSize(appSize);

                    // 添加到应用列表
                    appList.add(appInfoItem);
                }
            } catch (PackageManager.NameNotFoundException e) {
                // A package that disappears between the two lookups is logged and left out of the
                // list.
                e.printStackTrace();
            }
        }

        Collections.sort(appList, new AppInfoSort());

        return appList;
    }

    // 获取正在运行的服务列表
    public static List<AppInfoItem> getRunningService(Context context) {
        // Builds the same kind of list as getRunningAppList, but starting from running services
        // instead of running processes.
        List<AppInfoItem> appList = new ArrayList<AppInfoItem>();
        // 术语“服务”泛指执行用户输入的情况下不与用户交互的应用程序组件 从而远程处理 所有服务的功能 包括远程处理。
        PackageManager pm = context.getPackageManager();

        List<ApplicationInfo> installedApplications =
                pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        // The argument 30 caps how many running services the call returns, so services beyond that
        // count are never examined.
        List<ActivityManager.RunningServiceInfo> runningServices = activityManager.getRunningServices(30);

        for (int i = 0; i < runningServices.size(); i++) {
            AppInfoItem appInfoItem = null;
            // RunningServiceInfo.process names the hosting process, so services are mapped to apps
            // by the same process-name match used for running processes.
            String processName = runningServices.get(i).process;
            ApplicationInfo applicationInfo = getApplicationInfo(installedApplications, processName);
            if (applicationInfo == null) {
                continue;
            }
            PackageInfo packageInfo;
            try {
                packageInfo = pm.getPackageInfo(applicationInfo.packageName,
                        PackageManager.GET_ACTIVITIES | PackageManager.GET_UNINSTALLED_PACKAGES
                                | PackageManager.GET_SERVICES | PackageManager.GET_PERMISSIONS);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                // On a failed lookup this entry is skipped. Everything after the try therefore
                // runs only with a valid packageInfo.
                continue;
            }

            // 获取应用名称
            String appName = packageInfo.applicationInfo.loadLabel(pm).toString();
            // 获取包名称
            String pkgName = packageInfo.packageName;
            // 获取版本
            String appVersion = packageInfo.versionName;
            // 获取图标
            Drawable appIcon = packageInfo.applicationInfo.loadIcon(pm);
            // 应用大小
            int appSize = getAppSize(packageInfo.applicationInfo.sourceDir);
            if (appSize == 0) {
                continue;
            }
            // 判断是否为系统应用
            boolean isSystemApp = false;
            int flags = packageInfo.applicationInfo.flags;
            if ((flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                // 系统应用
                isSystemApp = true;
            } else {
                // 非系统应用
                isSystemApp = false;
            }
            // Same label-based duplicate rule as getRunningAppList: an app hosting several listed
            // services appears once.
            if (!isDuplicate(appList, appName)) {
                appInfoItem = new AppInfoItem();
                appInfoItem.setAppIcon(appIcon);
                appInfoItem.setAppName(appName);
                appInfoItem.setPkgName(pkgName);
                appInfoItem.setAppVersion(appVersion);
                appInfoItem.setIsSystem(isSystemApp);
                appInfoItem.setAppSize(appSize);

                appList.add(appInfoItem);
            }
        }
        Collections.sort(appList, new AppInfoSort());

        return appList;
    }

    /**
     * Linear search that returns the first app whose processName equals the given name, so callers
     * make processes-times-apps comparisons. A null name returns null at once because equals is
     * called on it.
     */
    private static ApplicationInfo getApplicationInfo(List<ApplicationInfo> list, String processName) {
        if (processName == null) {
            return null;
        }

        for (ApplicationInfo appInfo : list) {
            if (processName.equals(appInfo.processName)) {
                return appInfo;
            }
        }

        return null;
    }

    // 判断是否是重复数据
    private static boolean isDuplicate(List<AppInfoItem> appList, String appName) {
        // Matches by display label with String.equals, so the comparison is exact and
        // case-sensitive; package names are not compared.
        for (int i = 0; i < appList.size(); i++) {
            if (appList.get(i).getAppName().equals(appName)) {
                return true;
            }
        }

        return false;
    }

    // 得到应用大小
    private static int getAppSize(String appPath) {
        File file = new File(appPath);
        long length = file.length();
        if (length < 1024) {
            return 1;
        } else {
            // The length is divided before it is cut to int. Files under 1024 bytes, including a
            // missing file of length 0, count as 1 KB. For example, 3072 bytes gives 3.
            return (int) (length / 1024);
        }
    }

    // 得到应用大小
    public static long getAppByte(String appPath) {
        // Exact file length in bytes. File.length reports 0 for a path that does not exist, and
        // that 0 is returned here.
        File file = new File(appPath);
        return file.length();
    }

    /**
     * 获取手机设备信息
     */
    public static PhoneInfoItem getPhoneEssInfo() {
        // Copies the raw Build fields without passing them through TextUitl.getRealStr, unlike
        // getDeviceName, getModel and getOSVersion.
        PhoneInfoItem phone = new PhoneInfoItem();
        phone.setBrand(android.os.Build.BRAND);// 设备厂商
        phone.setDevice(android.os.Build.DEVICE);// 手机设备名
        phone.setModel(android.os.Build.MODEL);// 模块型号
        phone.setProduct(android.os.Build.PRODUCT);// 市场名称
        phone.setVersion(android.os.Build.VERSION.RELEASE);// 版本
        phone.setSdk_int(android.os.Build.VERSION.SDK_INT);// SDK版本
        return phone;
    }

    /**
     * 获取手机位置信息
     */
    public static String[] getGPSInfo(Context context) {
        // Slots are 0 longitude, 1 latitude and 2 accuracy in metres, each as Double text. All
        // three stay null if an exception is thrown before they are set.
        String[] mGpsInfo = new String[3];
        try {
            LocationManager locationManager =
                    (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_FINE);
            criteria.setAltitudeRequired(false);
            criteria.setBearingRequired(false);
            criteria.setCostAllowed(true);
            criteria.setPowerRequirement(Criteria.POWER_LOW);
            // enabledOnly true limits the choice to providers that are currently enabled, picking
            // one that best fits fine accuracy and low power.
            String providor = locationManager.getBestProvider(criteria, true); // 获取经纬度
            Location location = locationManager.getLastKnownLocation(providor);
            // Each round sleeps 10 seconds and there is no attempt limit. The calling thread
            // blocks until some provider has a last-known fix, so this must run off the main
            // thread.
            while (location == null) {
                Thread.sleep(10 * 1000);
                // Each retry prefers the network provider when it is enabled and otherwise asks
                // the provider chosen above again.
                if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    Log.d("getGPSInfo", "NETWORK_PROVIDER");
                    location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                } else {
                    Log.i("getGPSInfo", "NETWORK_PROVIDER useless");
                    location = locationManager.getLastKnownLocation(providor);
                }
                Log.i("getGPSInfo", "location == null");
            }
            mGpsInfo[0] = Double.toString(location.getLongitude());
            mGpsInfo[1] = Double.toString(location.getLatitude());
            mGpsInfo[2] = Double.toString(location.getAccuracy());
        } catch (Exception e) {
            e.printStackTrace();

        }
        return mGpsInfo;
    }

    /**
     * Collator.getInstance uses the default locale, so label order follows local collation rules
     * rather than raw char codes. A fresh Collator is fetched on every compare.
     */
    public static class AppInfoSort implements Comparator<AppInfoItem> {
        @Override
        public int compare(AppInfoItem appInfo1, AppInfoItem appInfo2) {
            String appName1 = appInfo1.getAppName();
            String appName2 = appInfo2.getAppName();

            return Collator.getInstance().compare(appName1, appName2);
        }
    }

    /**
     * 转换文件大小
     * 
     * @param fileS
     * @return
     */
    public static String formatFileSize(long fileS) {

        // Each branch divides by its unit and then keeps two digits after the point by cutting the
        // float's text, not by rounding. 1536 gives 1.5, padded to "1.5000", pos 1, cut at 4 to
        // "1.50KB". 1234567 gives 1.177375..., cut to "1.17MB". The "000" pad keeps substring in
        // range when the float prints a single decimal.
        String fileSizeString = "";

        // 1024 * 1024 * 1024 is 1073741824, which still fits in an int; it is widened to long when
        // compared with fileS.
        if (fileS >= 1024 * 1024 * 1024) {
            float temp = (float) fileS / (1024 * 1024 * 1024);
            int pos = String.valueOf(temp).indexOf(".");
            fileSizeString = (String.valueOf(temp) + "000").substring(0, pos + 3) + "GB";
        } else if (fileS >= 1024 * 1024) {
            float temp = (float) fileS / (1024 * 1024);
            int pos = String.valueOf(temp).indexOf(".");
            fileSizeString = (String.valueOf(temp) + "000").substring(0, pos + 3) + "MB";
        } else if (fileS >= 1024) {
            float temp = (float) fileS / 1024;
            int pos = String.valueOf(temp).indexOf(".");
            fileSizeString = (String.valueOf(temp) + "000").substring(0, pos + 3) + "KB";
        } else if (fileS < 1024) {
            // Values under 1024 are printed as whole bytes, for example 512 gives "512B". Negative
            // values also land here.
            fileSizeString = Long.toString(fileS) + "B";
        }
        return fileSizeString;
    }


    // 包名统计
    private static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                default:
                    break;
            }
        }
    };

    /**
     * getPackageSizeInfo is looked up by reflection on the runtime PackageManager class with a
     * (String, IPackageStatsObserver) signature. The stats arrive later through the observer and
     * are forwarded to handler. If the method is missing or the call throws, the exception is
     * printed and no message is ever sent, so callers must not wait for one.
     */
    public static void getPkginfo(Context ctx, final String pkgName, Handler handler) {
        PackageManager pm = ctx.getPackageManager();
        // 获取对象 方法 参数列表
        Method getFileSizeMethod;
        try {
            getFileSizeMethod = pm.getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
            // 实例化对象 参数 参数列表
            getFileSizeMethod.invoke(pm, pkgName, new PkgSizeObserver(handler));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binder callback object handed to getPackageSizeInfo. It forwards each result to the Handler
     * given at construction.
     */
    public static class PkgSizeObserver extends IPackageStatsObserver.Stub {
        private Handler mHandler;

        public PkgSizeObserver(Handler handler) {
            mHandler = handler;
        }

        @Override
        public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {
            // obtainMessage takes a pooled Message already targeted at mHandler. The PackageStats
            // travels as a Parcelable in its data Bundle, and the succeeded flag is not passed on.
            Message msg = mHandler.obtainMessage(MSGWHAT_GETSTATS);
            Bundle bn = new Bundle();
            bn.putParcelable(ATTR_PACKAGE_STATS, pStats);
            msg.setData(bn);
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Returns null when the message carries no PackageStats. unitType 0 stores byte counts as
     * decimal strings, such as "40960". Any other value stores formatFileSize text, such as
     * "40.00KB". Only the three size fields of the returned item are set.
     */
    public static AppInfoItem getAppInfoItem(Message msg,int unitType) {
        AppInfoItem appInfo = null;
        PackageStats ps = msg.getData().getParcelable(ATTR_PACKAGE_STATS);
        if (ps != null){
            appInfo = new AppInfoItem();
            if (unitType == 0){
                appInfo.setCodeSize(""+ps.codeSize);
                appInfo.setDataSize(""+ps.dataSize);
                appInfo.setCacheSize(""+ps.cacheSize);
            }else{
                appInfo.setCodeSize(formatFileSize(ps.codeSize));
                appInfo.setDataSize(formatFileSize(ps.dataSize));
                appInfo.setCacheSize(formatFileSize(ps.cacheSize));
            }
        }
        return appInfo;
    }

    private static void getAppListResult(Message msg){
        // Results are matched by position: the n-th message handled is written to appInfoList
        // entry n. This requires callbacks to arrive in the order getAppList sent the requests,
        // with none missing.
        AppInfoItem appInfo = getAppInfoItem(msg, 0);

        // appInfoList must already be set by getAppList and the message must carry stats.
        // Otherwise appInfoList or appInfo is null and this line or the next throws a
        // NullPointerException.
        AppInfoItem appInfoItem = appInfoList.get(resultIndex);
        appInfoItem.setCacheSize(appInfo.getCacheSize());
        appInfoItem.setCodeSize(appInfo.getCodeSize());
        appInfoItem.setDataSize(appInfo.getDataSize());

        // Wrapping to 0 after the last entry lets the next getAppList round start writing from the
        // top of the list again.
        resultIndex += 1;
        if (resultIndex == appInfoList.size()) {
            resultIndex = 0;
        }
    }

    /***
     * 获取本机 wlan0 的 MAC 地址
     */
    public static String getLocalMacAddress(Context context) {
        try {
            // Only the interface named wlan0, in any letter case, is used. The method returns at
            // that first match, so no other interface is formatted.
            for (NetworkInterface netInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // 只取 wlan0 网络接口的Mac地址
                if (!netInterface.getName().equalsIgnoreCase("wlan0")) {
                    continue;
                }
                byte[] mac = netInterface.getHardwareAddress();

                if (mac == null) {
                    // wlan0 present but without a hardware address gives the empty string. No
                    // wlan0 at all, or any exception, falls through to the fixed value at the end.
                    return "";
                }

                StringBuilder buf = new StringBuilder();
                for (byte aMac : mac) {
                    // Each byte becomes two upper-case hex digits and a colon, so 6 bytes give 18
                    // characters, and dropping the last colon leaves 17. For a negative byte, %X
                    // prints its unsigned value, so (byte)0xA4 gives "A4".
                    buf.append(String.format("%02X:", aMac));
                }
                if (buf.length() > 0) {
                    buf.deleteCharAt(buf.length() - 1);
                }
                return buf.toString();
            }
        } catch (Exception e) {
        }
        return "02:00:00:00:00:00";
    }

    /**
     * 获取本地ip地址
     * @param context
     */
    public static String getLocalIPAddress(Context context) {
        WifiManager wifiManager=(WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String ipAddress=intToIp(wifiInfo.getIpAddress());
        return ipAddress;
    }

    private static String intToIp(int i) {
        return (i & 0xFF ) + "." + ((i >> 8 ) & 0xFF) + "." + ((i >> 16 ) & 0xFF) + "." + ( i >> 24 & 0xFF) ;
    }

    /***
     * 获取机器(蓝牙适配器)地址
     */
    public static String getBluetoothMacAddress(Context context) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A device without Bluetooth has no default adapter. The resulting null is then passed to
        // TextUitl.getRealStr instead of calling getAddress.
        String blueMac = adapter == null ? null : adapter.getAddress();
        return TextUitl.getRealStr(blueMac);
    }

    /***
     * 获取ROM总内存 根据单位类型获取 (当前单位 为字节 b)
     */
    public static String getTotalRomMemo(Context ctx,int unitType) {
        // 获取ROM，也就是存储器根目录
        File path_Rom = Environment.getDataDirectory();
        // 一个模拟linux的文件系统的类，使我们能够方便快速地获取文件系统存储空间
        StatFs stfs_Rom = new StatFs(path_Rom.getPath());
        // 每个block的大小
        long longBlockSize_Rom = stfs_Rom.getBlockSize();
        // block总数
        long longTotalBlockSize_Rom = stfs_Rom.getBlockCount();
        // 计算总内存
        long longTotalMemroySize_Rom = longTotalBlockSize_Rom * longBlockSize_Rom;
        // Data-partition total is block count times block size, both long. For example, 1000000
        // blocks of 4096 bytes give 4096000000 bytes, which unitType then renders.
        return TextUitl.getRealStr(getMemoryByUnitType(longTotalMemroySize_Rom, unitType));
    }

    /***
     * 获取ROM可用内存 根据单位类型获取 (当前单位 为字节 b)
     */
    public static String getAvaiRomMemo(Context ctx,int unitType) {
        // 获取ROM，也就是存储器根目录
        File path_Rom = Environment.getDataDirectory();
        // 一个模拟linux的文件系统的类，使我们能够方便快速地获取文件系统存储空间
        StatFs stfs_Rom = new StatFs(path_Rom.getPath());
        // 每个block的大小
        long longBlockSize_Rom = stfs_Rom.getBlockSize();
        // 可用block的大小
        long longAvailableBlockSize_Rom = stfs_Rom.getAvailableBlocks();
        // 计算可用内存大小
        long longAvailableMemroySize_Rom = longAvailableBlockSize_Rom * longBlockSize_Rom;
        // Free space counts only the blocks available to apps, times block size, and is rendered
        // with the same unitType rules as getTotalRomMemo.
        return TextUitl.getRealStr(getMemoryByUnitType(longAvailableMemroySize_Rom, unitType));
    }

    /***
     * 获取总SD卡内存 根据单位类型获取 (当前单位 为字节 b)
     */
    public static String getTotalSDCardMemo(int unitType) {
        // Stays 0 unless external storage is mounted, so a missing or unmounted card reports zero
        // in the chosen unit, for example "0B" with unitType 1.
        long longTotalMemroySize = 0;
        // 判断SR卡是否已经就绪
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // 获取sd卡的根目录
            File path_sd = Environment.getExternalStorageDirectory();
            // 一个模拟linux的文件系统的类，使我们能够方便快速地获取文件系统存储空间
            StatFs stfs_SD = new StatFs(path_sd.getPath());
            // 每个block的大小
            long longBlockSize_SD = stfs_SD.getBlockSize();
            // block总数
            long longTotalBlockSize_SD = stfs_SD.getBlockCount();
            // 计算总内存大小
            longTotalMemroySize = longTotalBlockSize_SD * longBlockSize_SD;
        }
        return TextUitl.getRealStr(getMemoryByUnitType(longTotalMemroySize, unitType));
    }

    /***
     * 获取可用SD卡空间 根据单位类型获取 (当前单位 为字节 b)
     */
    public static String getAvaiSDCardMemo(int unitType) {
        // Same mount check as getTotalSDCardMemo, using available blocks instead of the total
        // count.
        long longAvailableMemroySize = 0;
        // 判断SR卡是否已经就绪
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // 获取sd卡的根目录
            File path_sd = Environment.getExternalStorageDirectory();
            // 一个模拟linux的文件系统的类，使我们能够方便快速地获取文件系统存储空间
            StatFs stfs_SD = new StatFs(path_sd.getPath());
            // 每个block的大小
            long longBlockSize_SD = stfs_SD.getBlockSize();
            // 可用block的大小
            long longAvailableBlockSize_SD = stfs_SD.getAvailableBlocks();
            // 计算可用内存大小
            longAvailableMemroySize = longAvailableBlockSize_SD * longBlockSize_SD;
        }
        return TextUitl.getRealStr(getMemoryByUnitType(longAvailableMemroySize, unitType));
    }

    /** 获取内存 根据单位类型获取 int unitType */
    private static String getMemoryByUnitType(long mem, int unitType) {
        // Unit 1 gives formatFileSize text. Unit 2 gives GiB as a plain float string, so
        // 2147483648 gives "2.0". Unit 0 and any other value give the raw byte count.
        switch (unitType) {
            case 1:
                return formatFileSize(mem);

            case 2:
                return String.valueOf((float) mem / (1024 * 1024 * 1024));

            case 0:
                return "" + mem;
            default:
                return "" + mem;
        }
    }

    /**
     * 获取RAM  内存
     */
    public static String getAvailMemory(Context context) {//获取android当前可用内存大小
        // availMem is in bytes; Formatter.formatFileSize turns it into a short size string for the
        // context's locale.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return Formatter.formatFileSize(context, mi.availMem);// 将获取的内存大小规格化
    }

    public static String getTotalMemory(Context context) {
        //系统内存信息文件
        String memInfoPath = "/proc/meminfo";
        String firstLine;
        String[] fields;
        long initial_memory = 0;
        try {
            // The first line of /proc/meminfo has the form "MemTotal:  3882048 kB". Splitting on
            // whitespace runs puts the number at index 1, which is in kB and is multiplied by 1024
            // to get bytes.
            FileReader fileReader = new FileReader(memInfoPath);

            BufferedReader reader = new BufferedReader(fileReader, 8192);
            firstLine = reader.readLine();

            fields = firstLine.split("\\s+");
            for (String num : fields) {
                Log.i(firstLine, num + "\t");
            }
            initial_memory = Long.valueOf(fields[1]).longValue() * 1024; //获得系统总内存，单位是KB，乘以1024转换为Byte
            reader.close();

        } catch (IOException e) {

        }
        // On an IOException initial_memory stays 0, so the formatted result is a zero size.
        return Formatter.formatFileSize(context, initial_memory);// Byte转换为KB或者MB，内存大小规格化
    }


    /**
     * 获取通话时长
     */
    public static long getCallDuration(Context ctx) {
        // Sums the DURATION column, which is in seconds, over incoming and outgoing calls; other
        // call types add nothing. Rows of 60 s incoming and 30 s outgoing give 90.
        ContentResolver cr1 = ctx.getContentResolver();
        // 通过CallLog.Calls.CONTENT_URI可访问通讯录通话详情
        Cursor cursor = cr1.query(CallLog.Calls.CONTENT_URI,
                new String[] { CallLog.Calls.DURATION, CallLog.Calls.TYPE, CallLog.Calls.DATE }, null, null,
                CallLog.Calls.DATE + " DESC");
        // moveToFirst is false for an empty log, so the loop is skipped and 0 is returned.
        boolean isExist = cursor.moveToFirst();

        long inDuration = 0, outDuration = 0, allDuration = 0;
        while (isExist) {
            int callType = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.TYPE));
            long duration = cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DURATION));
            switch (callType) {
                case CallLog.Calls.INCOMING_TYPE:
                    inDuration += duration; // 接听时长
                    break;
                case CallLog.Calls.OUTGOING_TYPE:
                    outDuration += duration; // 播出时长
                    break;
                default:
            }
            isExist = cursor.moveToNext();
        }
        allDuration = inDuration + outDuration; // 总通话时长
        if (cursor != null) {
            cursor.close();
        }
        return allDuration;
    }

    /***
     * 得到所有短信的条数
     */
    public static int getAllSmsCounts(Context ctx) {
        // The count is the number of rows the sms provider returns; the projection and sort order
        // do not change it. A null cursor leaves 0.
        int smsCounts = 0;
        ContentResolver cr = ctx.getContentResolver();
        String[] projection = new String[] { "_id", "address", "person", "body", "date", "type" };
        Uri uri = Uri.parse("content://sms");
        Cursor cursor = cr.query(uri, projection, null, null, "date desc");

        if (cursor != null) {
            smsCounts = cursor.getCount();
            cursor.close();
        }
        return smsCounts;
    }

    /***
     * 得到所有彩信的条数
     */
    public static int getAllMmsCounts(Context ctx) {
        int mmsCounts = 0;
        ContentResolver cr = ctx.getContentResolver();
        Cursor cursor = null;
        try {
            Uri uri = Uri.parse("content://mms");
            // Any exception, for example from a missing provider or a denied permission, is
            // printed and leaves the count at 0. The finally block closes the cursor on every
            // path.
            cursor = cr.query(uri, null, null, null, null);
            if (cursor != null) {
                mmsCounts = cursor.getCount();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return mmsCounts;
    }

    /***
     * 是否当前处于 漫游状态
     */
    public static boolean isRoaming(Context ctx) {
        // False when there is no active network or it is not connected, so roaming is reported
        // only for a live connection.
        boolean isRoaming = false;
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
        if (activeNetInfo != null) {
            if (activeNetInfo.isConnected()) {
                isRoaming = activeNetInfo.isRoaming(); // 判断是否处于漫游状态
            }
        }
        return isRoaming;
    }


    /***
     * 获取SIM卡IMEI/IMSI/ICCID/PhoneNumber
     */
    public static String getSIMInfo(Context ctx, String infoType) {
        // Starts as the four-character text "null". An unmatched infoType or a caught exception
        // leaves that value to be returned.
        String result = "null";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            /*
             * 1.获取IMEI码，IMEI是International Mobile Equipment Identity （国际移动设备标识）
             * 2.获取IMSI号，IMSI是International Mobile Subscriber Identification Number (国际移动用户识别码) 3
             * .手机号码 4. ICCID SIM卡唯一标识：Integrate circuit card identity (集成电路卡识别码/集成电路卡识别码)
             * 5.SIMCarrierNetwork SIM卡 运营商
             */
            if (infoType == "IMEI") {
                result = telephonyManager.getDeviceId();
            } else if (infoType == "IMSI") {
                result = telephonyManager.getSubscriberId();
            } else if (infoType == "PhoneNumber") {
                result = telephonyManager.getLine1Number();
            } else if (infoType == "ICCID") {
                result = telephonyManager.getSimSerialNumber();
            } else if (infoType == "SIMCarrierNetwork") {
                // For the carrier lookup, the subscriber ID's leading digits are compared with
                // fixed prefix groups, each mapped to one carrier-name string. A null or unmatched
                // ID leaves "null".
                String IMSI = telephonyManager.getSubscriberId();
                if (IMSI != null) {
                    if (IMSI.startsWith("46000") || IMSI.startsWith("46002") || IMSI.startsWith("46007")) {
                        result = "中国移动";
                    } else if (IMSI.startsWith("46001") || IMSI.startsWith("46006")) {
                        result = "中国联通";
                    } else if (IMSI.startsWith("46003") || IMSI.startsWith("46005") || IMSI.startsWith("46011")) {
                        result = "中国电信";
                    } else if (IMSI.startsWith("46020")) {
                        result = "中国铁通";
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return TextUitl.getRealStr(result);
    }

    /***
     * @Title: isOMS
     * @Description: This method is to get out whether the mobile phone is
     *               support oms.
     * @param context
     * @return boolean
     */
    public static boolean isOMS(Context context) {
        // True whenever this provider query returns a cursor at all, even an empty one. Only
        // NullPointerException is caught, so any other exception reaches the caller.
        Uri uri = Uri.parse("content://message_summary/");
        try {
            Cursor cursor =
                    context.getContentResolver().query(uri, null, null, null, "date DESC limit 1");
            if (null != cursor) {
                cursor.moveToFirst();
                cursor.close();
                Log.i("SFW", "This phone is oms.");
                return true;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            Log.i("SFW", "This phone is not oms.");
        }
        return false;
    }


    /**
     * 获取当前 网络流量
     */
    public static String getGprsTraffic(Context ctx) {
        // Results are mobile traffic in MiB as text with two decimals.
        String totalFlowStr;
        double totalFlow = 0;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ctx);
        DecimalFormat df = new DecimalFormat("#0.00");
        SharedPreferences.Editor editor;
        long gprs_after_reboot; // 开机至今总流量
        long gprs_before_shutdown; // 移动网络在关机前的总流量
        long gprs_before_current; // 移动网络在当前总流量
        // TrafficStats returns -1 when mobile counters are unsupported, and the result is then
        // "0.00".
        if (TrafficStats.getMobileRxBytes() == -1) {
            gprs_before_shutdown = preferences.getLong("gprs", 0);
            totalFlow = 0.0;
        } else {

            // Mobile received plus transmitted bytes since boot. A non-zero total is saved under
            // "gprs" in the default shared preferences.
            gprs_after_reboot = TrafficStats.getMobileRxBytes() + TrafficStats.getMobileTxBytes();
            if ((gprs_after_reboot != 0)) {
                editor = preferences.edit();
                editor.putLong("gprs", gprs_after_reboot);
                editor.commit();
            } else {
                gprs_before_shutdown = preferences.getLong("gprs", 0);
            }
            gprs_before_current = gprs_after_reboot;
            // Bytes divided twice by 1024 give MiB, so 5242880 bytes is formatted as "5.00".
            totalFlow = (double) gprs_before_current / 1024 / 1024;
        }
        totalFlowStr = df.format(totalFlow);
        return totalFlowStr;

    }

    /***
     * 是否获取Root权限
     */
    public static boolean getPhoneRoot() {
        // Reports whatever ShellCommand.canSU returns.
        ShellCommand cmd = new ShellCommand();
        if (cmd.canSU()) {
            return true;
        } else {
            return false;
        }
    }

    /***
     * 是否存在 /system/bin/su
     */
    public static boolean getAndroidPhoneRoot() {
        // Checks only this one path, so an su binary placed anywhere else is not detected.
        if (new File("/system/bin/su").exists()) {
            return true;
        }
        return false;
    }



    /**
     * 手机序列号
     */
    public static String getSerialNumber() {
        return android.os.Build.SERIAL;
    }


    /**
     * 获取token 安全码 = MD5(手机序列号 + "null" + ANDROID_ID) 的前16位
     */
    public static String getToken(Context context) {
        // The token is built only when none is stored under key "token" in the private
        // "serialToken" preferences. Later calls return the stored value even if the serial or
        // Android ID changes.
        String serial = PhoneBasicInfoUtils.getSerialNumber();
        String brandName = "null";
        String androidId = Settings.System.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        String token = "";
        String tag = "serialToken";
        SharedPreferences sp = context.getSharedPreferences(tag, Context.MODE_PRIVATE);
        token = sp.getString("token", "");
        // Clearing the app's data removes this preference file, so the next call builds a new
        // token from the current values.
        if (TextUtils.isEmpty(token)) {
            token = serial + brandName + androidId;
            token = CommonFunc.encodeByMD5(token).substring(0, 16);
            sp.edit().putString("token", token).commit();
        }
        return token;
    }
    /**
     *  获取制造商
     */
    public static String maker(){
        return Build.MANUFACTURER;
    }

    /**
     * Runs the getprop command and returns only its first output line. An IOException returns
     * null, and readLine also gives null when the command prints nothing.
     */
    public static String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        try {
            Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
        }
        return line;
    }



    public static String getAppList(Context context) {
        // Replaces the shared appInfoList, then sends one asynchronous size request per package to
        // the static handler. The XML is built at once from the list as it stands, so codeSize
        // holds the APK byte count from getAllAppInfoList, and this call does not fill in data or
        // cache sizes.
        appInfoList = PhoneBasicInfoUtils.getAllAppInfoList(context);
        for (AppInfoItem appInfoItem : appInfoList
                ) {
            String pkgName = appInfoItem.getPkgName();
            PhoneBasicInfoUtils.getPkginfo(context,pkgName,handler);
        }
        String token = PhoneBasicInfoUtils.getToken(context);
        return XmlUtils.buildAppListUploadXml("Acknowledged", token, appInfoList);
    }
}
