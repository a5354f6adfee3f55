/*
 * Turns a device-management client into a facade whose state sits in static fields. getInstance
 * stores the context, server host and ports, then loads configuration. Login authenticates, checks
 * access rules, parses the user config and uploads device info. On success it starts antivirus,
 * the background services and a network broadcast receiver. The other methods reuse the same
 * static context for compliance checks, service start and stop, screen launches, Wi-Fi and
 * Bluetooth policy flags and virus database updates. Only getInstance assigns myContext, so it
 * must run before any method that reads it.
 */
package com.dortarex.emm.tool;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.dortarex.emm.R;
import com.dortarex.emm.db.MobiShieldDB;
import com.dortarex.emm.publics.CommonDefine;
import com.dortarex.emm.publics.MyApp;
import com.dortarex.emm.receiver.NetStateReceiver;
import com.dortarex.emm.service.AutoUpdateService;
import com.dortarex.emm.service.GpsService;
import com.dortarex.emm.service.PushService;
import com.dortarex.emm.service.ServiceAutoRun;
import com.dortarex.emm.service.ServiceNetTraffic;
import com.dortarex.emm.service.ServiceProcessScan;
import com.dortarex.emm.service.ServiceRealTimeMonitor;
import com.dortarex.emm.service.TopWindowService;
import com.dortarex.emm.tools.CommonFunc;
import com.dortarex.emm.tools.DataCleanManager;
import com.dortarex.emm.tools.DeviceAdminUtils;
import com.dortarex.emm.tools.ExecuteParseConfig;
import com.dortarex.emm.tools.FileUtils;
import com.dortarex.emm.tools.HttpManager;
import com.dortarex.emm.tools.InitAntivirusDB;
import com.dortarex.emm.tools.MobiLogger;
import com.dortarex.emm.tools.OkHtttpUtils;
import com.dortarex.emm.tools.ParseConfig;
import com.dortarex.emm.tools.PhoneBasicInfoUtils;
import com.dortarex.emm.tools.ServieceUtil;
import com.dortarex.emm.tools.ShellUtils;
import com.dortarex.emm.tools.UStats;
import com.dortarex.emm.tools.WiFiTools;
import com.dortarex.emm.tools.XmlUtils;
import com.dortarex.emm.ui.AppStoreActivity;
import com.dortarex.emm.ui.MCMActivity;
import com.dortarex.emm.ui.MessageActivity;
import com.dortarex.emm.ui.SafeManagerActivity;
import com.dortarex.emm.widget.sweetalert.SweetAlertDialog;
import com.dortarex.mobishield.ShieldHelper;
import com.dortarex.mobishield.UpdateCallBack;
import com.dortarex.shield.AntiVirus.OperateLogItem;
import com.dortarex.shield.AntiVirus.UpdateManager;
import com.dortarex.tpm_impl.tpn_impl.TpnClientService;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class EmmSDKMethod
{
	/**
	 * Replaced with a new object on every getInstance call, so it is not one shared object;
	 * netStateReceiver and isUpdate belong to whichever instance the caller holds.
	 */
	private static EmmSDKMethod EMMsdkInstance= null;
	/**
	 * Set by startReceive and reset to null by stopReceive; null means nothing is registered,
	 * which lets stopReceive skip the unregister call.
	 */
	private BroadcastReceiver netStateReceiver;
	private WiFiTools wifiAdmin;

	/**
	 * Assigned only in getInstance; setContext does not change it, so static methods called before
	 * getInstance see null here.
	 */
	private static Context myContext;
	private static SharedPreferences appMainSp;
	private static SharedPreferences mdmSp;
	/**
	 * Opened lazily by setAllowWIFI and setAllowbluetooth as the "dict1" preferences, where
	 * allowWifi and allowBluetooth are kept as "true" or "false" text.
	 */
	private static SharedPreferences mdmChSp1;
	private static SharedPreferences mdmChSp2;
	private static SharedPreferences mdmChSp3;
	private static SharedPreferences mdmChSp4;
	private static SharedPreferences mdmChSp5;
	private static SharedPreferences mdmChSp6;
	private static SharedPreferences mdmChSp7;
	private static SharedPreferences serviceConfigSP;
	private static SharedPreferences wifiBlackOrWhite;


	private static HashMap<String, String> dicXmlMap1;
	private static HashMap<String, String> dicXmlMap2;
	private static HashMap<String, String> dicXmlMap3;
	private static HashMap<String, String> dicXmlMap4;
	private static HashMap<String, String> dicXmlMap5;
	private static HashMap<String, String> dicXmlMap6;
	private static HashMap<String, String> dicXmlMap7;

	/**
	 * Login returns these codes; it also returns 14 when access rules fail and passes through any
	 * config parse result other than 10.
	 */
	private static final int SCANNIN_GREQUEST_CODE = 1;
	private static final int LOGIN_SUCCESSFUL = 2;
	private static final int PWD_WRONG = 3;
	private static final int NET_ERROR = 4;
	private static final int ACCOUNT_LOGIN_FAILED = 5;
	private static final int UPLOAD_PLIST_FAILED = 6;
	private static final int CONNECT_TIME_OUT = 7;


	/**
	 * Copied from the getInstance arguments into static fields, so every instance shares the last
	 * values given.
	 */
	private static String myTcpPort;
	private static String myUdpPort;
	private static String myServerURL;
	private static String myHttpPort;
	private static String myHttpsPort;
	private static String myUserName;
	private static String myPassWord;
	/**
	 * Read through getErrorMsg and cleared to an empty string on a successful login; the timeout
	 * path and passed-through config codes leave the previous message in place.
	 */
	private static String errorMessage;
	/**
	 * Keeps ClickUpdateVirusDB from starting a second update on the same instance; it is set
	 * before the network check and cleared when offline, on complete and on fail.
	 */
	private boolean isUpdate = false;


	private static int type;
	private static HashMap<String, String> payloadInfo;
	public static final int ANIMATION_TIME = 1000;
	/**
	 * 私有构造函数
	 */
	private EmmSDKMethod() {
		
	}

	/**
	 * 获取EMMsdk实例
	 * @param context
	 * @param globalHostName
	 * @param httPort
	 * @param httpsPort
	 * @param tcpPort
	 * @param udpPort
	 * @return
	 */

	public static EmmSDKMethod getInstance(Context context, String globalHostName, String httPort, String httpsPort, String tcpPort, String udpPort)
	{
		// Each call builds a fresh instance and overwrites every stored connection field, even
		// when an instance already exists.
		EMMsdkInstance = new EmmSDKMethod();
		myContext = context;
		myServerURL = globalHostName;
		myHttpPort = httPort;
		myHttpsPort = httpsPort;
		myTcpPort = tcpPort;
		myUdpPort = udpPort;
		MyApp.init(context);
		FileUtils.initTPNinfo(context);
		// The raw arguments are forwarded here as well, so the stored fields and the loaded config
		// get the same host and ports.
		FileUtils.getConfigInfo(myContext, globalHostName, httPort, httpsPort, tcpPort, udpPort);
		return EMMsdkInstance;
	}

	/**
	 * Same as the overload above, except that configFlag is forwarded to getConfigInfo.
	 */
	public static EmmSDKMethod getInstance(Context context, String globalHostName, String httPort, String httpsPort, String tcpPort, String udpPort, String configFlag)
	{
		EMMsdkInstance = new EmmSDKMethod();
		myContext = context;
		myServerURL = globalHostName;
		myHttpPort = httPort;
		myHttpsPort = httpsPort;
		myTcpPort = tcpPort;
		myUdpPort = udpPort;
		MyApp.init(context);
		FileUtils.initTPNinfo(context);
		FileUtils.getConfigInfo(myContext, globalHostName, httPort, httpsPort, tcpPort, udpPort, configFlag);
		return EMMsdkInstance;
	}

	/**
	 * 设置控制台是否写入文本
	 * @param is
	 */
	public static void setLog(boolean is) {
		MobiLogger.isWrite2File = is;
	}

	/**
	 * 设置ApplicationContext
	 */
	public static void setContext(Context context) {
		// Only initialises MyApp; myContext keeps its old value, so this cannot replace
		// getInstance.
		MyApp.init(context);
	}

	/**
	 * 登录请求，返回登录结果码；失败信息可通过getErrorMsg获取
	 */

	public int Login(String userName, String PassWord) throws Exception
	{
		// Stored before the network check, so getPush later uses this name even when the login
		// fails early.
		myUserName=userName;
		// With no connection the method returns NET_ERROR (4) before any request is sent.
		if (!HttpManager.getNetStatus(myContext))
		{
			errorMessage="链接网络失败";
			return NET_ERROR;
		}

		String loginResult = HttpManager.userLogin(myUserName, PassWord);
		// The reply string picks the outcome: a timeout gives 7, success goes on to access rules,
		// a wrong password gives 3, and any other text becomes errorMessage with code 5.
		if ("connctTimeOut".equals(loginResult))
		{
			return CONNECT_TIME_OUT;
		}
		else if ("userLoginSuccessful".equals(loginResult)) {
			// Failing access rules returns the literal 14 with an access-failure message.
			if (ParseConfig.getAccessRules(myUserName)) {
				// Only the value 10 goes on to the device info upload; any other parse result is
				// returned unchanged and errorMessage is not touched.
				int num=ParseConfig.parseUserConfig(ParseConfig.getEmmConfig(myUserName, myContext,"register"));
				if (num==10) {
					//上传手机信息
					String plistResult = HttpManager.uploadPlist();
					// The upload counts as successful when the reply is non-empty and contains
					// "true" anywhere. An empty reply gets a fixed message, and any other reply
					// text becomes errorMessage; both cases return 6.
					if (!TextUtils.isEmpty(plistResult) && plistResult.contains("true")) {
						CommonFunc.SetBooleanPreferences(myContext, "HasLogined", "DortaRex_Main", true);
						// Kept Base64-encoded, as getBindUser stores it and the device info screen reads it.
						CommonFunc.SetStringPreferences(myContext, "UserName", "DortaRex_Main", android.util.Base64.encodeToString(userName.getBytes(), android.util.Base64.DEFAULT));

						// Success order: antivirus init, which also starts the real-time monitor,
						// then getTpnTask, which starts services and schedules a delayed task
						// fetch, then receiver registration.
						initAntiVirus();
						getTpnTask(myContext);
						startReceive();

						errorMessage="";
						return LOGIN_SUCCESSFUL;
					}
					else {
						if (TextUtils.isEmpty(plistResult)) {
							errorMessage = new String("上传手机信息数据失败");
						}
						else {
							errorMessage=plistResult;
						}
						return UPLOAD_PLIST_FAILED;
					}
				}
				else {
					return num;
				}
			}
			else {
				errorMessage="设备准入失败";
				return  14;
			}
		}
		else if ("userLoginErrorPassword".equals(loginResult)) {
			errorMessage="密码错误";
			return PWD_WRONG;
		}
		else
		{
			errorMessage=loginResult;
			return ACCOUNT_LOGIN_FAILED;
		}
	}

	/**
	 * Reports the device as active, then starts the GPS and push/TPN services; it reads myContext,
	 * so getInstance must run first.
	 */
	public static void startEmmService(){
		//更新手机参数
		HttpManager.updateActiveInfo(myContext, true);
		//开启定位
		startGpsService();
		//开启推送服务
		startPushService();
	}

	/**
	 * 启动接收广播
	 */
	public void startReceive()
	{
		// Unregisters any earlier receiver first, so repeated calls leave only one registration.
		stopReceive();
		netStateReceiver = new NetStateReceiver();

		IntentFilter filter = new IntentFilter();
		// Wi-Fi state, scan results, connectivity and Bluetooth adapter changes are all routed to
		// NetStateReceiver.
		filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
		filter.addAction("android.net.wifi.SCAN_RESULTS");
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
		myContext.registerReceiver(netStateReceiver, filter);
	}

	/**
	 * 停止接收广播
	 */
	public void stopReceive()
	{
		if (netStateReceiver != null)
		{
			// Unregisters on myContext, the same context that registerReceiver used.
			myContext.unregisterReceiver(netStateReceiver);
			netStateReceiver = null;
		}
	}

	/**
	 * 获取错误信息。 client端（SDK）服务端通讯等错误信息。
	 *
	 * @return
	 */
	public static String getErrorMsg() {
		return errorMessage;
	}

	/**
	 * 启动推送服务及TPN服务
	 */
	private static void startPushService()
	{
		// 推送服务
		if (!isServerRunning(myContext, "com.dortarex.emm.service.PushService"))
		{

			// PushService is started only when it is not found running, but a start request for
			// the TPN client service is sent on every call.
			Intent pushIntent = new Intent(myContext, PushService.class);
			ServieceUtil.startEMMService(myContext,pushIntent);
		}
		Intent tpnIntent = new Intent(myContext, TpnClientService.class);
		ServieceUtil.startEMMService(myContext, tpnIntent);
	}

	private static void startGpsService()
	{
		// GPS service is started only when the running-service lookup does not find it.
		if (!isServerRunning(myContext, "com.dortarex.emm.service.GpsService"))
		{
			// 定位服务
			Intent gpsIntent = new Intent(myContext, GpsService.class);
			ServieceUtil.startEMMService(myContext, gpsIntent);
		}
	}

	/**
	 * 实时监控服务
	 */
	private static void startRealTimeMonitor()
	{
		// Started only when absent; initAntiVirus reaches this after loading the antivirus
		// database.
		if (!isServerRunning(myContext, "com.dortarex.emm.service.ServiceRealTimeMonitor"))
		{
			Intent monitorIntent = new Intent(myContext, ServiceRealTimeMonitor.class);
			ServieceUtil.startEMMService(myContext, monitorIntent);
		}
	}

	/**
	 * 查毒时 反病毒接口 初始化。
	 * @return
	 */
	public static boolean initAntiVirus()
	{
		boolean initSuccess = false;
		// With a null context the method returns false and starts nothing; otherwise the monitor
		// starts even when database init returns false.
		if (myContext != null) {
			initSuccess = InitAntivirusDB.getAntivirusInfo(myContext);
			//初始化之后，启动实时监控服务
			startRealTimeMonitor();
		}
		return initSuccess;
	}


	/**
	 * 表识扫描类型
	 * 
	 * @param PackagenameOrFilePath 包名称或文件路径
	 * @param fileflag 扫描类型 1,扫描安装应用 2、扫描文件
	 * @return 0、无病毒 2、有病毒
	 */
	public int ScanFile(String PackagenameOrFilePath, int fileflag)
	{
		// For flag 1, getPackageInfo throws for a package that is not installed; the empty catch
		// then falls through to the final return 0. Any non-null scan result means a virus and
		// returns 2. Flags other than 1 or 2 return 0.
		if (1 == fileflag)
		// 扫描安装应用
		{
			PackageInfo packInfo;
			PackageManager pm = myContext.getPackageManager();
			try
			{
				packInfo = pm.getPackageInfo(PackagenameOrFilePath, 0);
				// 返回病毒对象
				return (ShieldHelper.getInstance().scanPkg(myContext, PackagenameOrFilePath) != null ? 2 : 0);
			}
			catch (Exception e)
			{
			}
		}

		if (2 == fileflag)
		// 扫描文件
		{
			return (ShieldHelper.getInstance().scanFile(PackagenameOrFilePath) != null ? 2 : 0);
		}

		return 0;

	}

	/**
	 * Each check writes its own key; isCompliance starts as "true" and any failing check turns it
	 * to "false". If an exception is thrown partway, the JSON is returned without checkResult.
	 */
	public JSONObject checkCompliance(){
		JSONObject complianceJson = new JSONObject();
		JSONObject jsonMap = new JSONObject();
		try {
			String isCompliance="true";
			if (hasMDMApp(myContext))
			{
				complianceJson.put("EmmLoginStatus", "true");
			}
			else
			{
				isCompliance="false";
				complianceJson.put("EmmLoginStatus", "false");
			}

			// Reports running only when the package is installed and the push service is found
			// running.
			if(hasMDMApp(myContext) && isMDMRunning(myContext))
			{
				complianceJson.put("MDMRunningStatus", "true");
			}
			else
			{
				isCompliance="false";
				complianceJson.put("MDMRunningStatus", "false");
			}

			// RootStatus "true" means the device is rooted, so it counts as non-compliant.
			if (ShellUtils.checkRootPermission()) {
				isCompliance="false";
				complianceJson.put("RootStatus", "true");
			} else {
				complianceJson.put("RootStatus", "false");
			}

			// A non-empty list string makes the device non-compliant; the key then holds that
			// list, otherwise "false".
			String blackAPPList=getBlackApp(myContext);
			if (blackAPPList!=null && blackAPPList.length()>0){
				isCompliance="false";
				complianceJson.put("BlackAppList", blackAPPList);
			}else{
				complianceJson.put("BlackAppList", "false");
			}

			// getVirusList returns null for no records, so any non-null value counts as
			// non-compliant.
			String virusList = getVirusList(myContext);
			if (virusList!=null) {
				isCompliance="false";
				complianceJson.put("VirusList", virusList);
			}
			else {
				complianceJson.put("VirusList", "false");
			}

			complianceJson.put("checkResult", isCompliance);

		} catch ( Exception e ) {
			e.printStackTrace();
		}
		return complianceJson;
	}

	/**
	 * Writes the running app's package name under "packName" in the default preferences; commit
	 * writes synchronously.
	 */
	private static void setPackageName(){
		String proPackName  = myContext.getPackageName();
		SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(myContext);
		defaultSharedPreferences.edit().putString("packName", proPackName).commit();
	}

	/**
	 * Opens, reads and closes the database, and maps an empty or null list to null so callers test
	 * only null.
	 */
	private static String getVirusList(Context context){
		MobiShieldDB s =new MobiShieldDB(context);
		s.open();
		String virustlist=s.getAllNoDelVirtuslist();
		s.close();
		if ( virustlist == null || virustlist.length() <= 0 ) {
			return null;
		}else {
			return virustlist;
		}
	}

	/**
	 * Only the mode value "B" reads the list file; the "null" default and any other mode return
	 * null. In "B" mode the marker is put at index 0, so an empty file list gives "[B]" and a list
	 * with one package gives "[B, pkg]". Either result is non-null, so checkCompliance treats it
	 * as non-compliant.
	 */
	private static String getBlackApp(Context context){
		ArrayList<String> tempAppList = new ArrayList<String>();
		String AppCategory = "null";
		SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		String sharedPreferences = defaultSharedPreferences.getString("appBwStatus", "null");
		AppCategory = sharedPreferences;
		if (!AppCategory.equals("null"))
		{
			if (AppCategory.equals("B"))
			{
				FileInputStream fis = null;
				try
				{
					fis = context.openFileInput("appBwFilename");
				}
				catch (FileNotFoundException e)
				{
					e.printStackTrace();
				}
				tempAppList = XmlUtils.getBListApp(context, fis);
				tempAppList.add(0, AppCategory);
			}
		}
		if(tempAppList.size()>0)
		{
			return tempAppList.toString();
		}
		return null;

	}

	private static List<PackageInfo> getpackageInfos(Context context){
		final PackageManager pm = context.getPackageManager();
		// Flags 0 return the installed packages without extra details.
		return pm.getInstalledPackages(0);
	}

	private static Boolean isMDMRunning(Context context) {
		// The management app counts as running when its push service is running.
		return  isServerRunning(context,"com.dortarex.emm.service.PushService");
	}

	/**
	 * 用于判断应用服务是否开启
	 */
	private static Boolean isServerRunning(Context context, String ServiceName) {
		// Asks for at most 200 running services and compares class names ignoring case; a service
		// outside those 200 is reported as not running.
		ActivityManager myManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> runningService = myManager
				.getRunningServices(200);
		if (!(runningService.size() > 0)) {
			return false;
		}
		for (int i = 0; i < runningService.size(); i++) {
			if (runningService.get(i).service.getClassName().toString()
					.equalsIgnoreCase(ServiceName)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Looks for the management app's own package name among all installed packages; the loop keeps
	 * going after a match, and the result is true if any package matches.
	 */
	public static Boolean hasMDMApp(Context context)
	{
		List<PackageInfo> packageinfo = getpackageInfos(context);
		Boolean ishasMDM = false;
		for (int i = 0; i < packageinfo.size(); i++)
		{
			if ("com.dortarex.emm".equals(packageinfo.get(i).packageName)) {
				ishasMDM = true;
			}
		}
		return ishasMDM;
	}

	/**
	 * Uses the context it is given, while disableAdmin and isAdminActive use myContext.
	 */
	public static void enableAdmin(Context context)
	{
		DeviceAdminUtils.enableAndroidAdmin(context);
	}

	public static void disableAdmin()
	{
		DeviceAdminUtils.disableAdmin(myContext);
	}

	public static boolean isAdminActive(){
		return DeviceAdminUtils.isAdminActive(myContext);
	}

	public static void openUsageStats(Context context){
		// Acts only on API 21 and above; an empty usage stats list is taken as access not granted,
		// and the settings screen is opened. No NEW_TASK flag is set, so the context passed in
		// must be able to start activities directly.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			if (UStats.getUsageStatsList(context).isEmpty()) {
				Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
				context.startActivity(intent);
			}
		}
	}

	  public static void startActivity(int index) {
	        // Indexes 1 to 4 open the matching screens; any other index does nothing.
	        switch (index) {
	            case 1:
	                OpenMCMActivity();
	                break;
	            case 2:
	                OpenAppStoreActivity();
	                break;
	            case 3:
	                OpenSafeManagerActivity();
	                break;
	            case 4:
	                OpenMessageActivity();
	                break;
	        }
	    }




	private static void OpenMCMActivity() {
		Intent intent = new Intent(myContext, MCMActivity.class);
		// myContext is the application context (getInstance), so the screen needs a task of its own.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		myContext.startActivity(intent);
	}

	private static void OpenAppStoreActivity() {
		Intent intent = new Intent(myContext, AppStoreActivity.class);
		// myContext is the application context (getInstance), so the screen needs a task of its own.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		myContext.startActivity(intent);
	}

	private static void OpenSafeManagerActivity() {
		Intent intent = new Intent();
		intent.setClass(myContext, SafeManagerActivity.class);
		// The NEW_TASK flag lets the screen start from the stored non-activity context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		myContext.startActivity(intent);
	}

	private static void OpenMessageActivity() {
		Intent intent = new Intent(myContext, MessageActivity.class);
		// myContext is the application context (getInstance), so the screen needs a task of its own.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		myContext.startActivity(intent);
	}

	public static boolean isOpenUsageStats() {
		// Uses the same empty-list test as openUsageStats but has no API level check.
		return !UStats.getUsageStatsList(myContext).isEmpty();
	}

	public static void openSpecialAuthority(Context context){
		// Forwards to openUsageStats.
		openUsageStats(context);
	}

	public static void verifyAuthority(Context context) {
		// Forwards to getTpnTask, which also starts the services.
		getTpnTask(context);
	}

	public void exitEmm(Context context) {
		// Disables device admin, stops the eight services, reports the device inactive and
		// unregisters the receiver; an exception skips the remaining steps and is only printed.
		try {
			DeviceAdminUtils.disableAdmin(context);
			Intent pushIntent = new Intent(context, PushService.class);
			Intent gpsIntent = new Intent(context, GpsService.class);
			Intent ntIntent = new Intent(context, ServiceNetTraffic.class);
			Intent realTimeMonitorIntent = new Intent(context, ServiceRealTimeMonitor.class);
			Intent topWindowServierIntent = new Intent(context, TopWindowService.class);
			Intent processScanIntent = new Intent(context, ServiceProcessScan.class);
			Intent autoRunIntent = new Intent(context, ServiceAutoRun.class);
			Intent updateVirusDbIntent = new Intent(context, AutoUpdateService.class);
			DataCleanManager.StopServiceByName(context, pushIntent);
			DataCleanManager.StopServiceByName(context, gpsIntent);
			DataCleanManager.StopServiceByName(context, ntIntent);
			DataCleanManager.StopServiceByName(context, realTimeMonitorIntent);
			DataCleanManager.StopServiceByName(context, topWindowServierIntent);
			DataCleanManager.StopServiceByName(context, processScanIntent);
			DataCleanManager.StopServiceByName(context, autoRunIntent);
			DataCleanManager.StopServiceByName(context, updateVirusDbIntent);
			HttpManager.updateActiveInfo(context, false);
			stopReceive();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void setAllowWIFI(Context context, Boolean flag) {
		// Opens the policy preferences lazily, so the method works before getInstance.
		if (mdmChSp1 == null) {
			mdmChSp1 = context.getSharedPreferences("dict1", Context.MODE_PRIVATE);
		}
		// Switching Wi-Fi off happens immediately when the policy is disabled; the flag is then
		// saved as text.
		if (flag==false) {
			WiFiTools.CloseWifi(context);
		}
		mdmChSp1.edit().putString("allowWifi", flag + "").commit();
	}

	public static void setAllowbluetooth(Context context, Boolean flag) {
		if (mdmChSp1 == null) {
			mdmChSp1 = context.getSharedPreferences("dict1", Context.MODE_PRIVATE);
		}
		// The adapter is disabled only when it exists and is on; the flag is saved in either case.
		if (flag==false) {
			BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
				mBluetoothAdapter.disable();
			}
		}
		mdmChSp1.edit().putString("allowBluetooth", flag + "").commit();
	}

	public static String getAndroidVersion(Context context) {
		// The context argument is ignored; the value comes only from PhoneBasicInfoUtils.
		return PhoneBasicInfoUtils.getOSVersion();
	}

	public static void getTpnTask(final Context context) {
		Log.e("xqtest", "onresume中拉取命令");
		// Services are started on the calling thread, while the task fetch runs on a new thread
		// after a 2-second sleep.
		startEmmService();
		try {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						Thread.sleep(2000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					HttpManager.getTpnTask(context);
				}
			}).start();
		} catch (Exception e) {

		}
	}

	public static String killVirus(Context context, boolean isFullScan) {
		if (isFullScan) {
			// Both scans receive CommonDefine.CommandUUID and the current time in milliseconds;
			// full and fast scans differ only in the CommonFunc method called.
			return CommonFunc.FullScan(context, CommonDefine.CommandUUID, System.currentTimeMillis(), false);
		}

		//快速查毒
		return CommonFunc.FastScan(context, CommonDefine.CommandUUID, System.currentTimeMillis(), false);
	}

	/**
	 * On a background thread, collects the app list, turns single quotes into double quotes, logs
	 * it and posts it to the server URL; the reply is only logged.
	 */
	public static void uploadApp(final Context context) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String info = PhoneBasicInfoUtils.getAppList(context);
				info = info.replace("'", "\"");
				MobiLogger.writeLog(info);
				//上传
				String r = OkHtttpUtils.okHttpPost(CommonDefine.GET_SERVER_URL(), info);
				Log.e("csy", "上传应用结果" + r);
			}
		}).start();
	}

	public static String getVeson() {
		// Fixed SDK version string.
		return "5.0.0";
	}

	public void getBindUser(final Context context) {
		// Does nothing when offline; otherwise a thread fetches the bound user first and then the
		// pending tasks.
		if (HttpManager.getNetStatus(context))
		{
			new Thread(new Runnable() {
				@Override
				public void run() {
					HttpManager.getBindUser(context);
					HttpManager.getTpnTask(context);
				}
			}).start();
		}
	}

	public void ClickUpdateVirusDB(Context context, final Handler mAutoUpdateHandler) {

		Boolean run = UpdateManager.GetUpdateFlag();//是否正在更新

		// Only this instance's isUpdate flag is checked; UpdateManager's flag in run does not
		// affect the branch.
		if (isUpdate) {
			Toast.makeText(context, R.string.UPDATE_RUNNING, Toast.LENGTH_SHORT).show();
		}
		else {
			isUpdate = true;
			Toast.makeText(context, "开始升级病毒库", Toast.LENGTH_SHORT).show();

			if (!HttpManager.getNetStatus(context))
			{
				// Offline, an operation log entry with type 4 and status 0 is written, timestamped
				// to the minute with an unpadded hour, before the flag is cleared and a warning is
				// shown.
				Date curDate = new Date(System.currentTimeMillis());
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd H:mm", Locale.SIMPLIFIED_CHINESE);
				String dateString = formatter.format(curDate);
				// 升级记录写入数据库
				MobiShieldDB dbAdapter = new MobiShieldDB(context);
				dbAdapter.open();
				OperateLogItem operateLogItem = new OperateLogItem();
				operateLogItem.SetOperateTime(dateString);
				operateLogItem.SetOperateType(4);
				operateLogItem.SetOperateStatus(0);
				dbAdapter.AddOperateLog(operateLogItem);
				dbAdapter.close();
				// 无网络时未开始升级
				isUpdate = false;
				CommonFunc.showWarningDialog(context, context.getString(R.string.NETWORK_ERROR), new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sweetAlertDialog) {
						sweetAlertDialog.cancel();
					}
				});
			}
			else {
				// The handler receives message 6 on completion and 5 on failure; the flag is
				// cleared before either message is sent.
				ShieldHelper.getInstance().updateVersion(context, true, new UpdateCallBack() {
					@Override
					public void checkStart() {

					}

					@Override
					public void checkResult(String versionName, String isNewVersion) {
						Log.e("csy", "s:" + versionName + "s1:" + isNewVersion);
					}

					@Override
					public void loadingStart() {

					}

					@Override
					public void loadOld(int version, int versionTotal) {

					}

					@Override
					public void loadingNewEnd() {

					}

					@Override
					public void complete() {
						isUpdate = false;
						mAutoUpdateHandler.sendEmptyMessage(6);
					}

					@Override
					public void fail(int error, String msg) {
						isUpdate = false;
						mAutoUpdateHandler.sendEmptyMessage(5);
					}
				});
			}
		}
	}

	public void getPush(final Context context) {
		// Does nothing when offline; otherwise a thread fetches the "push" config for the stored
		// user name, parses it and then runs the parsed settings.
		if (!HttpManager.getNetStatus(context)) {
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				ParseConfig.parseUserConfig(ParseConfig.getEmmConfig(myUserName, context, "push"), true);
				ExecuteParseConfig.ExecuteParseUtils();
			}
		}).start();
	}

}
