/*
 * Wraps PackageManager, ActivityManager and intent calls used to list, launch, install, uninstall
 * and inspect apps on the device, plus a self-update flow for this client. Install and uninstall
 * take a vendor device-management path when CommonDefine marks the device as Knox or Huawei.
 * Otherwise they fall back to the system installer or uninstaller screens. Self-update runs
 * GetUpdateAPKURL first, which fetches a JSON version record and stores its download path in
 * CommonDefine.APK_AUTO_UP_URL. AutoUpdateAPK then downloads that file, checks that it belongs to
 * this package and hands it to the installer. Shell-based helpers run pm and am commands, either
 * directly or through a su process, and report success by exit code.
 */
package com.dortarex.emm.tools;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.dortarex.emm.model.AppStoreItem;
import com.dortarex.emm.model.Dev_MountInfo;
import com.dortarex.emm.publics.CommonDefine;
import com.dortarex.emm.publics.GlobalConstant;
import com.dortarex.emm.receiver.ListenUninstallProcess;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.http.util.ByteArrayBuffer;
import org.apache.http.util.EncodingUtils;
import org.json.JSONObject;

public class AppControlUtils {
	
	/***
	 * 卸载APP
	 * @param pContext
	 * @param packageName
	 */
	public static void uninstallApp(Context pContext, String packageName) {
		// Knox devices go straight to the Knox call with no fallback; on Huawei, an exception from
		// the vendor call drops back to the system uninstall screen through uninstallPackage.
		if(CommonDefine.isKnoxDevice){
			KnoxMdmFunction.uninstallPackage(packageName);
		}else if(CommonDefine.isHuaWeiDevice){
			try{
				HwMdmFunction.uninstallPackage(packageName);
			}catch(Exception e){
				e.printStackTrace();
				uninstallPackage(pContext, packageName);
			}
		}else {
			uninstallPackage(pContext, packageName);
		}

	}
	
	/**
	 * 获取门户中设备已安装的所有APP信息; 如果没有主Activity,则不显示;
	 * @param pContext
	 * @param appPackageName
	 * @return
	 */
	public static List<AppStoreItem> getAllPortalApp(Context pContext,List<String> appPackageName) {
		String mainActivityInfo;
		Drawable appIconInfo;
		List<AppStoreItem> portalAppList = new ArrayList<>();
		
		// A package is kept only when getMainActivityName gives neither null nor its "" default,
		// that is, only apps that declare the trustmobei.app metadata entry; icon and label are
		// looked up only for those.
		for(int i=0; i<appPackageName.size(); i++) {
			mainActivityInfo = getMainActivityName(pContext, appPackageName.get(i));
			if(mainActivityInfo!=null && mainActivityInfo!="") {
				appIconInfo = getAppIcon(pContext, appPackageName.get(i));
				String appName = getAppName(pContext,appPackageName.get(i));
				AppStoreItem app = new AppStoreItem();
				app.setDrawableAppIcon(appIconInfo);
				app.setAppName(appName);
				app.setAppPackagename(appPackageName.get(i));
				app.setMainActivity(mainActivityInfo);
				
				portalAppList.add(app);
			}
		}
		 
		return portalAppList;
	}

	/**
	 * 获取App图标
	 * @param pContext
	 * @param packageName
	 * @return
	 */
	public static Drawable getAppIcon(Context pContext, String packageName) {
		PackageManager packageManager = null;
		ApplicationInfo applicationInfo = null;
		try {
			packageManager = pContext.getPackageManager();
			applicationInfo = packageManager.getApplicationInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return applicationInfo.loadIcon(packageManager);
	}

	/**
	 * 获取App名称
	 * @param pContext
	 * @param packageName
	 * @return
	 */
	public static String getAppName(Context pContext, String packageName) {
		PackageManager packageManager = null;
		ApplicationInfo applicationInfo = null;
		try {
			packageManager = pContext.getPackageManager();
			applicationInfo = packageManager.getApplicationInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return applicationInfo.loadLabel(packageManager).toString();
	}

	/***
	 * 获取所有APP的包名
	 * @param pContext
	 * @return
     */
	public static List<String> getAllAppPackageName(Context pContext) {
		PackageManager pm = pContext.getPackageManager();
		List<String> packageName = new ArrayList<>();
		// 获取系统中安装的所有软件信息
		List<PackageInfo> installedAppList = pm.getInstalledPackages(0);
		for (int i = 0; i < installedAppList.size(); i++) {
			packageName.add(installedAppList.get(i).packageName);
		}
		return packageName;
	}

	/**
	 * 返回APK的文件名
	 * @param apkURL APK下载链接
	 * @return apkFileName (apk文件名)
	 */
	public static String getApkNameFromUrl(String apkURL) {
		String apkFileName;
		// Keeps the text after the last slash, so "apk/v2/client.apk" gives "client.apk"; with no
		// slash lastIndexOf is -1 and the whole string is returned.
		int last = apkURL.lastIndexOf('/');
		apkFileName = apkURL.substring(last + 1);
		return apkFileName;
	}

	/**
	 *启动APP
	 */
	public static void startAPP(Context pContext,String appPackageName, String mainActivity) {
		// VpnData from VPNLOG and TokenData from TOKENLOG are attached as the intentVpnData and
		// intentTokenData extras only when both are stored; otherwise the app starts with no
		// extras.
		SharedPreferences memDbSp = pContext.getSharedPreferences("VPNLOG",Context.MODE_PRIVATE);
		SharedPreferences tokenSp = pContext.getSharedPreferences("TOKENLOG",Context.MODE_PRIVATE);
		String tokenData = tokenSp.getString("TokenData",null);
		String vpnData = memDbSp.getString("VpnData",null);
		Intent intent = new Intent(Intent.ACTION_MAIN);
		// NEW_TASK is needed because pContext may be a non-Activity context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if(tokenData!=null&&vpnData!=null){
			intent.putExtra("intentVpnData",vpnData);
			intent.putExtra("intentTokenData",tokenData);
		}
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		// The explicit component means mainActivity must be the activity class name as declared in
		// appPackageName.
		intent.setComponent(new ComponentName(appPackageName, mainActivity));
		pContext.startActivity(intent);
	}

	/**
	 * 获取App的主Activity
	 * @param pContext
	 * @param PackageName
	 * @return
     */
	public static String getMainActivityName(Context pContext, String PackageName) {
		String MetaDataValue = "";
		try {
			// GET_META_DATA is required for info.metaData to be filled in; getAllPortalApp stores
			// the trustmobei.app value as the item's main activity.
			ApplicationInfo info = pContext.getPackageManager().getApplicationInfo(PackageName, PackageManager.GET_META_DATA);
			 MetaDataValue =info.metaData.getString("trustmobei.app");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns "" when the package is missing or has no metadata bundle, because the exception
		// is caught, and null when the bundle lacks the key.
		return MetaDataValue;
	}

	/**
	 * 检测app是否为系统APP
	 * @param pContext
	 * @param appPackageName
	 * @return <code>1</code>：不是系统app</p>
	 * <code>2</code>：是系统app</p>
	 * <code>0</code>：程序出现异常
     */
	public static int checkAppType(Context pContext, String appPackageName) {
		PackageManager pm = pContext.getPackageManager();

		try {
			PackageInfo packageInfo = pm.getPackageInfo(appPackageName, 0);
			// An updated system app carries FLAG_UPDATED_SYSTEM_APP, so either flag counts as
			// system (2); an unknown package lands in the catch and gives 0.
			if (isSystemApp(packageInfo) == true || isSystemUpdateApp(packageInfo) == true) {
				return 2;
			} else {
				return 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * 检测app是否为系统APP
	 * @param pInfo
	 * @return
	 */
	public static boolean isSystemApp(PackageInfo pInfo) {
		return (pInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
	}

	/**
	 * 是否是系统更新的app
	 * @param pInfo
	 * @return
	 */
	public static boolean isSystemUpdateApp(PackageInfo pInfo) {
		return (pInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0;
	}

	/**
	 * 启动App
	 * @param context
	 * @param packageName
     */
	public static void launchApplication(Context context, String packageName) {
		PackageManager packageManager = context.getPackageManager();
		// getLaunchIntentForPackage returns null when the package has no launcher entry, and in
		// that case nothing is started.
		Intent intent = packageManager.getLaunchIntentForPackage(packageName);
		if (intent != null) {
			context.startActivity(intent);
		}
	}

	/**
	 * 获取设备安装的APP
	 * @param context
	 * @return
	 */
	public static List<PackageInfo> getAPPInstalled(Context context) {
		PackageManager packageManager = context.getPackageManager();
		return packageManager.getInstalledPackages(0);
	}

	/**
	 * 停止App
	 * @param packageName
     */
	public static void stopApplication(Context context, String packageName) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		activityManager.restartPackage(packageName);
	}

	/**
	 * 卸载APP
	 * @param context
	 * @param packageName
	 */
	public static void uninstallPackage(Context context, String packageName) {
		try {
			// The package: URI tells the system uninstall screen which app to target; the user
			// still confirms, and any failure to start it is only logged.
			Uri uri = Uri.parse("package:" + packageName);
			Intent intent = new Intent(Intent.ACTION_DELETE, uri);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 安装APP
	 * @param context
	 * @param appFullFileName
     */
	public static void installPackage(Context context, String appFullFileName) {
		if(CommonDefine.isKnoxDevice){
			KnoxMdmFunction.installPackage(appFullFileName);
		}else if(CommonDefine.isHuaWeiDevice){
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				Uri uri = FileProvider.getUriForFile(context, context.getPackageName()+".SdkProvider", new File(appFullFileName));
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				intent.setDataAndType(uri, "application/vnd.android.package-archive");
				context.startActivity(intent);
			}else{
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setDataAndType(Uri.parse("file://" + appFullFileName), "application/vnd.android.package-archive");
				context.startActivity(intent);
			}
		}else {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				Uri uri = FileProvider.getUriForFile(context, context.getPackageName()+".SdkProvider", new File(appFullFileName));
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				intent.setDataAndType(uri, "application/vnd.android.package-archive");
				context.startActivity(intent);
			}else{
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setDataAndType(Uri.parse("file://" + appFullFileName), "application/vnd.android.package-archive");
				context.startActivity(intent);
			}
		}

	}

	/**
	 * Being synchronized on the class, concurrent calls run one at a time; the method scans every
	 * installed package and compares names exactly.
	 */
	public synchronized static boolean isAppInstalled(Context context, String appPackage){
		PackageManager packageManager = context.getPackageManager();
		List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
		if(packageInfos != null){
			for(int i = 0; i < packageInfos.size(); i ++){
				if(appPackage.equals(packageInfos.get(i).packageName)){
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 获取APP的版本号
	 * @param context
	 * @param appPackageName
	 * @return
     */
	public static String getVersion(Context context,String appPackageName) {
		android.content.pm.PackageInfo pInfo = null;
		try {
			// Returns null when the package is not installed; otherwise returns versionName, which
			// is itself null if the manifest sets none.
			pInfo = context.getPackageManager().getPackageInfo(appPackageName, 0);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return pInfo.versionName;
	}

	/**
	 * 通过包名获取应用程序的名称。
	 * @param context
	 * @param packageName
	 * @return 返回包名所对应的应用程序的名称。
	 */
	public static String getProgramNameByPackageName(Context context, String packageName) {
		PackageManager pm = context.getPackageManager();
		String name = null;
		try {
			// Returns null if the package is not found.
			name = pm.getApplicationLabel(pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA)).toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return name;
	}

	/**
	 * 判断某一个包是否为系统APP
	 * @param context
	 * @param pkg
	 * @return 是否为系统APP
	 * @throws PackageManager.NameNotFoundException
	 */
	public static boolean isSystemApp(Context context, String pkg) throws PackageManager.NameNotFoundException {
		// Unlike checkAppType, a missing package raises NameNotFoundException to the caller, and
		// updated system apps are judged only by FLAG_SYSTEM.
		PackageInfo pInfo = context.getPackageManager().getPackageInfo(pkg, 0);
		return isSystemApp(pInfo);
	}

	public static void uninstallFlyme(Context context){
		// Does nothing unless CommonDefine.OpenUnInstallNotify is set; otherwise builds the
		// checkout URL with debug, the device token and type=other, and passes it with the SDK
		// level to ListenUninstallProcess.
		if(!CommonDefine.OpenUnInstallNotify)return;
		ListenUninstallProcess process = new ListenUninstallProcess(context);
		String token = CommonDefine.getCheckout_URL()+"?debug=true&token="+PhoneBasicInfoUtils.getToken(context)+"&type=other";
		process.startProcessStartBrowser(token,android.os.Build.VERSION.SDK_INT);
	}

	/**
	 * 解压APK得到classes.dex
	 * @param outAPKDir
	 * @param APKPath
     */
	public static void UnZipAPKFile(String outAPKDir, String APKPath) {
		try {
			ZipInputStream inZip = null;
			InputStream in = null;

			File f = new File(APKPath);
			in = new FileInputStream(f);
			inZip = new ZipInputStream(in);

			ZipEntry zipEntry;

			String szName;

			// Walks every entry but extracts only a top-level, non-directory entry named exactly
			// classes.dex, written to outAPKDir/classes.dex; other dex files such as classes2.dex
			// are not copied.
			while ((zipEntry = inZip.getNextEntry()) != null) {
				szName = zipEntry.getName();
				// A failure on one entry is swallowed and the loop moves on to the next entry.
				try {
					if (!zipEntry.isDirectory()) {

						if (szName.equals("classes.dex")) {
							File file = new File(outAPKDir + File.separator
									+ szName);
							if (!file.exists()) {
								// mkdirs creates outAPKDir if it is absent; an existing
								// classes.dex is overwritten by the FileOutputStream.
								file.getParentFile().mkdirs();
								file.createNewFile();
							}

							FileOutputStream out = new FileOutputStream(file);

							int bufferSize = 1;
							// ZipInputStream.read returns -1 at the end of the current entry, so
							// this copies just that entry, one byte per call; bufferSize holds
							// each byte value.
							while ((bufferSize = inZip.read()) != -1) {
								out.write(bufferSize);
							}

							out.close();
						}
					}
				} catch (Exception e) {

				}
			}
			inZip.close();
			in.close();
		} catch (Exception e) {

			e.printStackTrace();
		}
	}


	/**
	 * Downloads the APK at strBaseUpAPKURL, checks it with isUpdateForSelf, then shows a
	 * notification and installs it; every path, including a started install, returns false.
	 */
	public static boolean AutoUpdateAPK(Context context, String strBaseUpAPKURL) {
		String apkFileName = null;

		if (strBaseUpAPKURL != null) {
			apkFileName = getApkNameFromUrl(strBaseUpAPKURL);
			/*
			 * 如果sdcard存在，把文件显示在sdcard上
			 */
			if (MobiUtils.isHasSDCard()) {
				HttpManager.getHttpRequestByFile(
						"http://" + CommonDefine.ServerURL + CommonDefine.HttpPort
								+ "/" + strBaseUpAPKURL, GlobalConstant.SDCARD_PATH
								+ apkFileName);
				// Installation goes ahead only if the file parses as an APK whose package name
				// equals this app's; otherwise the method stops before notifying.
				if (!isUpdateForSelf(context, GlobalConstant.SDCARD_PATH + apkFileName)) {
					return false;
				}
				CommonFunc.showNotification(context,GlobalConstant.SDCARD_PATH
						+ apkFileName);
				MobiUtils.installApp(true, GlobalConstant.SDCARD_PATH
						+ apkFileName);
			} else {
				// Without external storage, the secondary mount from Dev_MountInfo is used and
				// strBaseUpAPKURL is passed to the download unchanged; if no mount is found,
				// nothing is downloaded.
				String sec_path = Dev_MountInfo.getInstance()
						.getDevMountSDCard();
				if (sec_path != null) {
					HttpManager.getHttpRequestByFile(strBaseUpAPKURL, sec_path + apkFileName);
					if (!isUpdateForSelf(context, sec_path + apkFileName)) {
						return false;
					}
					CommonFunc.showNotification(context,sec_path + apkFileName);
					MobiUtils.installApp(true, sec_path+ apkFileName);
				}
			}
		} else {
			return false;
		}

		return false;
	}

	/**
	 * 下载的APK必须是本程序自身的包，系统会校验其签名与已安装版本一致
	 */
	private static boolean isUpdateForSelf(Context context, String apkPath) {
		// getPackageArchiveInfo returns null for a missing or unparsable file, and that counts as
		// a mismatch.
		PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
		return info != null && context.getPackageName().equals(info.packageName);
	}

	/**
	 * 如果需要更新，则直接自动下载安装
	 * @param context
     */
	public static void AutoUpdateClientAPK(Context context) {
		// GetUpdateAPKURL must run first because it stores the server's download path in
		// CommonDefine.APK_AUTO_UP_URL as a side effect, and AutoUpdateAPK is then given that
		// value.
		String utils = GetUpdateAPKURL(context);

		if (utils.equals("UNNEWEST")) {
			AutoUpdateAPK(context, CommonDefine.APK_AUTO_UP_URL);
		}
	}

	/**
	 * 获取最新的MDMAndroid 的版本
	 * @param context
	 * @return
     */
	private static String GetUpdateAPKURL(Context context) {
		
		
		// Versions become integers by replacing each dot with 0: "2.1.5" gives "20105", that is
		// 20105, and the server's number is built the same way; this version must contain only
		// digits and dots for parseInt to succeed.
		int curentVersion=Integer.parseInt(GetSoftwareVersion(context).replace(".","0"));
		
		int realVersion=0;
		try {
			String strUrl=CommonDefine.get_MDMANDROIDURL_DATA_URL();
			
		    URL url = new URL(strUrl);
		    InputStream inStream = null;
		    // The whole response body is read byte by byte into a buffer that starts at 50 bytes
		    // and grows as needed, then decoded as UTF-8 JSON.
		    inStream = url.openConnection().getInputStream();
		    BufferedInputStream in = new BufferedInputStream(inStream);
		    ByteArrayBuffer byteBuf = new ByteArrayBuffer(50);
		    int current = 0;
		    while ((current = in.read()) != -1)
		        byteBuf.append((byte) current);
		    
		    byte[] byteStrFrame= byteBuf.toByteArray();
		    String strFrame = EncodingUtils.getString(byteStrFrame, "UTF-8");
		    
		    JSONObject jsonInfo=new JSONObject(strFrame);
		    
		    // The JSON must hold string fields version and path; path is stored globally even when
		    // the version turns out not to be newer.
		    String getVersion=(String) jsonInfo.get("version");
		    CommonDefine.APK_AUTO_UP_URL=(String) jsonInfo.get("path");
		    
		    realVersion=Integer.parseInt(getVersion.replace(".","0"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Any failure while fetching or parsing leaves realVersion at 0, so the result is "NEWEST"
		// and no update is attempted; only a strictly greater server number gives "UNNEWEST".
		if(realVersion>curentVersion){
			return "UNNEWEST";
		}else {
			return "NEWEST";
		}
				
	}

	/**
	 *  返回当前程序版本名
	 * @param mContext
	 * @return
     */
	public static String GetSoftwareVersion(Context mContext) {
		PackageManager manager = mContext.getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo(mContext.getPackageName(),
					0);
			return info.versionName;
		} catch (PackageManager.NameNotFoundException e) {

		}
		// Returns null if this app's own package info cannot be read.
		return null;
	}

	/**
	 *  返回指定程序版本名
	 * @param mContext
	 * @return
     */
	public static String GetSoftwareVersion(Context mContext,String pkgName) {
		PackageManager manager = mContext.getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo(pkgName,
					0);
			return info.versionName;
		} catch (PackageManager.NameNotFoundException  e) {

		}
		// Returns "0" rather than null for an unknown package, so callers can compare the result
		// without a null check.
		return "0";
	}

	/**
	 * 判断list中是否包含某一个app
	 * @param list
	 * @param app
	 * @return 包含的app
     */
	public static String isContainApp(ArrayList<String> list, String app){
		// Matches by substring in either direction and returns the shorter string of the first
		// match; with list ["com.a.b"], app "com.a" returns "com.a" and app "com.a.b.c" returns
		// "com.a.b"; returns null when nothing matches.
		for(int i = 0; i < list.size(); i ++){
			if(list.get(i).contains(app)){
				return app;
			}else if(app.contains(list.get(i))){
				return list.get(i);
			}
		}
		return null;
	}
	
	
	/**
	 * @Description: 静默安装传入的mPathFileName路径的apk文件并启动，进程模式
	 * @param mPathFileName  apk文件全路径名
	 */
	public static void installAndStartApk(final Context context, final String mPathFileName){
		// Null arguments or a missing file end the call quietly; the install runs on a new thread
		// so the caller is not blocked while pm works.
		if(mPathFileName==null){
			return;
		}else if(context==null){
			return;
		}
		
		File checkfile = new File(mPathFileName);
		if(!checkfile.exists()){
			return;
		}
		new Thread(){
			public void run(){
				// The package name is read from the archive before installing, because the launch
				// intent is looked up by that name afterwards; failures while launching are logged
				// under startError.
				String packageName = getUninstallApkPackageName(context, mPathFileName);
				
				if(install(mPathFileName)!=""){
					Intent intent = null;
					try {
						intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
						context.startActivity(intent); 
					} catch (Exception e) {
						Log.e("startError", e+"");
					}
         	        
				}
			};
		}.start();
		
	}
	

	/**
	 * @Description 获取卸载apk的包名
	 * @param apkPath apk sd路径+ apk名字
	 */
	public static String getUninstallApkPackageName(Context context,String apkPath){
	        if (apkPath == null){
	            return null;
	        }	        
	        PackageManager pm = context.getPackageManager();
	        // Parses the APK file without installing it, and returns null for a null path or an
	        // archive the package manager cannot read.
	        PackageInfo info = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
	        if (info == null){
	            return null;
	        }
	        return info.packageName;  
	    }
	
	public static List<ResolveInfo> findActivitiesForPackage(
			Context pContext, String packageName) {

		final PackageManager packageManager = pContext.getPackageManager();

		// Matches activities in packageName that declare MAIN with LAUNCHER; a package with none
		// yields an empty list, never null.
		final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		mainIntent.setPackage(packageName);

		final List<ResolveInfo> apps = packageManager.queryIntentActivities(
				mainIntent, 0);
		return apps != null ? apps : new ArrayList<ResolveInfo>();
	}
	
	
	/**
	 * @Description: 静默安装 cmd模式
	 * @param mPathFileName  apk文件全路径名
	 */
	public static boolean silentInstall(String mPathFileName){
		 // Both lines are written to the stdin of one su shell: chmod 777 on the file, then pm
		 // install -r with LD_LIBRARY_PATH set, where -r replaces an existing install; the result
		 // is true only when that shell exits with 0.
		 return execWithSID(CHMOD + mPathFileName + " \n",
	                "LD_LIBRARY_PATH=/vendor/lib:/system/lib pm install -r " + mPathFileName + " \n");

	}
	
	/**
	 * @Description: 静默安装 进程模式
	 * @param mPathFileName
	 * @return
	 */
	private static String install(String mPathFileName){
		// Runs pm install -r as a child process of this app and returns its output as text.
		String[] installCommand = {"pm", "install", "-r", mPathFileName};
		ProcessBuilder processBuilder = new ProcessBuilder(installCommand);
		Process process = null;
		InputStream error = null;
		InputStream input = null;
		String result="";
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			process = processBuilder.start();
			error = process.getErrorStream();
			// Standard error is drained fully before standard output, so the returned text is the
			// error text followed by the normal output, or "" if starting or reading the process
			// fails.
			for(int c =-1;(c = error.read())!=-1;){
				baos.write(c);
			}
			input = process.getInputStream();
			for(int d=-1;(d = input.read())!=-1;){
				baos.write(d);
			}
			byte[] data = baos.toByteArray();
			result=new String(data);
			
		} catch (Exception e) {
		}
		return result;
	}

	private static boolean execWithSID(String... commands) {
		  boolean result = false;
	        try {
	            // Commands go to the su shell's standard input; closing the stream ends that input
	            // so the shell can exit and waitForProcess can return. An IOException, for example
	            // when su is absent, gives false.
	            Process suProcess = Runtime.getRuntime().exec("su");
	            OutputStream os = suProcess.getOutputStream();
	            DataOutputStream dos = new DataOutputStream(os);
	            for (String cmd : commands) {
	                dos.writeBytes(cmd);
	            }
	            dos.flush();
	            dos.close();
	            os.close();
	            result = waitForProcess(suProcess);
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
	        return result;
	}
	
	/**
     * 修改文件权限的命令前缀
     */
    private static final String CHMOD = "chmod 777 ";
    public static boolean startApk(String packageName, String activityName) {
        boolean result = false;
        // Runs am start -n package/activity; Runtime.exec splits the string on whitespace, so the
        // trailing newline has no effect.
        String cmd = "am start -n " + packageName + "/" + activityName + " \n";
        try {
            Process process = Runtime.getRuntime().exec(cmd);
            result = waitForProcess(process);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
    
	private static boolean waitForProcess(Process pro) {
        boolean flag = false;
        try {
            // Blocks until the process ends; only exit code 0 counts as success, and an interrupt
            // gives false.
            int internalResult = pro.waitFor();
            if (internalResult == 0){
                flag = true;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return flag;
    }

	public static String getTopActivity(Context context) {
		if (context == null) {
			return null;
		}
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (manager == null) {
			return null;
		}
		// Up to KitKat Watch (API 20), getRunningTasks(1) still reports the top task, so its
		// package name is returned directly.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
			final List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
			if (tasks != null && !tasks.isEmpty()) {
				final ComponentName cn = tasks.get(0).topActivity;
				if (cn != null) {
					return cn.getPackageName();
				}
			}
			return null;
		}
		Field field = null;
		try {
			// From API 21 on, the processState field of RunningAppProcessInfo is read by
			// reflection; if it cannot be found, the method returns null.
			field = ActivityManager.RunningAppProcessInfo.class.getDeclaredField("processState");
		} catch (final Exception e) {
			return null;
		}
		final List<ActivityManager.RunningAppProcessInfo> procs = manager.getRunningAppProcesses();

		if (procs != null && !procs.isEmpty()) {
			ActivityManager.RunningAppProcessInfo top = null;
			for (ActivityManager.RunningAppProcessInfo proc : procs) {
				// Picks the first foreground process whose processState reads 2 and returns its
				// process name, which can differ from a package name.
				if (proc != null && proc.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					Integer state = null;
					try {
						state = field.getInt(proc);
					} catch (final Exception e) {
						return null;
					}
					if (state != null && state == 2) {
						top = proc;
						break;
					}
				}
			}
			if (top != null) {
				return top.processName;
			}
		}
		return null;
	}

	/**
	 * 获取app 权限
	 * @param context
	 * @param pkgName
	 * @return
     */
	public static String getAppPermission(Context context,String pkgName) {//拿到该应用程序的信息
		PackageManager pm = context.getPackageManager();
		String permissions[] = null;
		StringBuffer buffer = new StringBuffer();
		try {
			PackageInfo packageInfo = pm.getPackageInfo(pkgName, PackageManager.GET_PERMISSIONS);
			// Returns the requested permissions with a comma after each, e.g.
			// "android.permission.INTERNET,android.permission.CAMERA,"; an unknown package or one
			// requesting none gives "", because the exception is caught before anything is
			// appended.
			if (packageInfo != null) {//获取所有权限信息
				permissions = packageInfo.requestedPermissions;
			}
			for (int i = 0; i < permissions.length; i++) {
				buffer.append(permissions[i]);
				buffer.append(",");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return buffer.toString();
	}

}
