/*
 * Applies device restriction policy that was stored earlier in private SharedPreferences files:
 * dict1 holds allow flags, dict5 lock-screen password settings, dict6 one Wi-Fi network to add,
 * and dict7 a Wi-Fi black or white list. ExecuteParseUtils is the entry point. It loads the
 * preference handles into static fields, applies the camera and Wi-Fi flags, applies a longer set
 * of flags through HwMdmFunction only when CommonDefine's device flag is set, then sets the lock
 * password and policy and adds the configured network. A single try wraps these steps, so any
 * exception is printed and skips the steps after it. The static fields are null until
 * getParseDictXML has run.
 */
package com.dortarex.emm.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiConfiguration;

import com.dortarex.emm.model.WifiInfoItem;
import com.dortarex.emm.publics.CommonDefine;
import com.dortarex.emm.publics.MyApp;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 根据解析后的配置执行设备限制策略
 */
public class ExecuteParseConfig {
	
	/**
	 * Allow flags are stored as the strings "true" and "false" and compared as strings.
	 */
	private static SharedPreferences mdmAllowSp;
	private static SharedPreferences mdmChSp5;
	private static SharedPreferences mdmChSp6;
	private static SharedPreferences mdmChSp7;
	
	/**
	 * Re-fetches all four handles on every ExecuteParseUtils run. MyApp.myAppContext must already
	 * be set, or this throws.
	 */
	private static void getParseDictXML() {
 		// 获取XML解析之后对应的key存储对象
		mdmAllowSp = MyApp.myAppContext.getSharedPreferences("dict1", MyApp.myAppContext.MODE_PRIVATE);
		mdmChSp5 = MyApp.myAppContext.getSharedPreferences("dict5", MyApp.myAppContext.MODE_PRIVATE);
		mdmChSp6 = MyApp.myAppContext.getSharedPreferences("dict6", MyApp.myAppContext.MODE_PRIVATE);
		mdmChSp7 = MyApp.myAppContext.getSharedPreferences("dict7", MyApp.myAppContext.MODE_PRIVATE);
	}
	
	/**
	 * 设置限制策略
	 */
	public static void ExecuteParseUtils() {
		try {
			//初始化XMl解析过后的数据对象
			getParseDictXML();
			
			// Only the exact string "true", which is also the default when the key is missing,
			// allows the camera. Any other value, such as "False" or "0", disables it.
			if(mdmAllowSp.getString("allowUserCamera", "true").equals("true")) {
				//设置摄像头
				DeviceAdminUtils.allowCamera(MyApp.myAppContext, "true");
			}else{
				DeviceAdminUtils.allowCamera(MyApp.myAppContext, "false");
			}
			
			//设置wifi
			if(mdmAllowSp.getString("allowWifi", "true").equals("false")) {
				// Only the exact string "false" turns Wi-Fi off. The value is then written back,
				// so a missing or odd value is stored as "true", and the later allowWifi read in
				// the device block sees a definite value.
				WiFiTools.CloseWifi(MyApp.myAppContext);
				mdmAllowSp.edit().putString("allowWifi", "false").commit();
			}else{
				mdmAllowSp.edit().putString("allowWifi", "true").commit();
			}
			
			// Each key defaults to "true", and only the exact string "false" disables its feature.
			// Every other case re-enables it, so a restriction dropped from the stored policy is
			// lifted on the next run.
			if(CommonDefine.isHuaWeiDevice) {
				//设置能否使用USB连接电脑
				if(mdmAllowSp.getString("allowUSB", "true").equals("false")) {
					HwMdmFunction.setUSBDataDisabled(true);
				}else {
					HwMdmFunction.setUSBDataDisabled(false);
				}
				
				//设置外部存储的使用权限
				if(mdmAllowSp.getString("allowSD", "true").equals("false")) {
					HwMdmFunction.setExternalStorageDisabled(true);
				}else {
					HwMdmFunction.setExternalStorageDisabled(false);
				}
				
				//设置Wifi的使用权限
				if(mdmAllowSp.getString("allowWifi", "true").equals("false")) {
					HwMdmFunction.setWifiDisabled(true);
				}else {
					HwMdmFunction.setWifiDisabled(false);
				}
				
				//设置NFC设备
				if(mdmAllowSp.getString("allowNFC", "true").equals("false")) {
					HwMdmFunction.setNFCDisabled(true);
				}else {
					HwMdmFunction.setNFCDisabled(false);
				}
				
				//设置能否下拉状态栏
				if(mdmAllowSp.getString("allowStatusBarExpandPanel", "true").equals("false")) {
					HwMdmFunction.setStatusBarExpandPanelDisabled(true);
				}else {
					HwMdmFunction.setStatusBarExpandPanelDisabled(false);
				}
				
				//设置消息的使用权限
				if(mdmAllowSp.getString("allowSMS", "true").equals("false")) {
					HwMdmFunction.setSMSDisabled(true);
				}else {
					HwMdmFunction.setSMSDisabled(false);
				}
				
				//设置安全模式的使用权限
				if(mdmAllowSp.getString("allowSafeMode", "true").equals("false")) {
					HwMdmFunction.setSafeModeDisabled(true);
				}else {
					HwMdmFunction.setSafeModeDisabled(false);
				}
				
				//设置ADB
				if(mdmAllowSp.getString("allowADB", "true").equals("false")) {
					HwMdmFunction.setAdbDisabled(true);
				}else {
					HwMdmFunction.setAdbDisabled(false);
				}
				
				//设置USB_OTG功能
				if(mdmAllowSp.getString("allowUSBOTG", "true").equals("false")) {
					HwMdmFunction.setUSBOtgDisabled(true);
				}else {
					HwMdmFunction.setUSBOtgDisabled(false);
				}
								
				//设置GPS
				if(mdmAllowSp.getString("allowGPS", "true").equals("false")) {
					HwMdmFunction.setGPSDisabled(true);
					HwMdmFunction.turnOnGPS(true);
				}else{
					HwMdmFunction.setGPSDisabled(false);
					HwMdmFunction.turnOnGPS(false);
				}
				
				//任务按键
				if(mdmAllowSp.getString("allowTaskButton", "true").equals("false")) {
					HwMdmFunction.setTaskButtonDisabled(true);
				}else{
					HwMdmFunction.setTaskButtonDisabled(false);
				}
				
				//home键
				if(mdmAllowSp.getString("allowHomeButton", "true").equals("false")) {
					HwMdmFunction.setHomeButtonDisabled(true);
				}else{
					HwMdmFunction.setHomeButtonDisabled(false);
				}
				
				//返回键
				if(mdmAllowSp.getString("allowBackButton", "true").equals("false")) {
					HwMdmFunction.setBackButtonDisabled(true);
				}else{
					HwMdmFunction.setBackButtonDisabled(false);
				}
				
				//截屏
				if(mdmAllowSp.getString("allowScreenShot", "true").equals("false")) {
					HwMdmFunction.setScreenCaptureDisabled(true);
				}else{
					HwMdmFunction.setScreenCaptureDisabled(false);
				}
				
				//系统升级
				if(mdmAllowSp.getString("allowSystemUpdate", "true").equals("false")) {
					HwMdmFunction.setSystemUpdateDisabled(true);
				}else{
					HwMdmFunction.setSystemUpdateDisabled(false);
				}
				
				//麦克风
				if(mdmAllowSp.getString("allowMicrophone", "true").equals("false")) {
					HwMdmFunction.setMicrophoneDisabled(true);
				}else{
					HwMdmFunction.setMicrophoneDisabled(false);
				}
				
				//卡槽
				if(mdmAllowSp.getString("allowSlot2", "true").equals("false")) {
					HwMdmFunction.setSlot2Disabled(true);
				}else{
					HwMdmFunction.setSlot2Disabled(false);
				}
				
				//第二卡槽的数据
				if(mdmAllowSp.getString("allowSlot2Data", "true").equals("false")) {
					HwMdmFunction.setSlot2DataConnectivityDisabled(true);
				}else{
					HwMdmFunction.setSlot2DataConnectivityDisabled(false);
				}
				
				//录制视屏
				if(mdmAllowSp.getString("allowVideo", "true").equals("false")) {
					HwMdmFunction.setVideoDisabled(true);
				}else{
					HwMdmFunction.setVideoDisabled(false);
				}
				
				//VPN 
				if(mdmAllowSp.getString("allowVPN", "true").equals("false")) {
					HwMdmFunction.setVpnDisabled(true);
				}else{
					HwMdmFunction.setVpnDisabled(false);
				}
				
				//安装未知来源的应用
				if(mdmAllowSp.getString("allowUnknownSource", "true").equals("false")) {
					HwMdmFunction.setUnknownSourceAppInstallDisabled(true);
				}else{
					HwMdmFunction.setUnknownSourceAppInstallDisabled(false);
				}
				
				//恢复出厂设置
				if(mdmAllowSp.getString("allowRestoreFactory", "true").equals("false")) {
					HwMdmFunction.setRestoreFactoryDisabled(true);
				}else{
					HwMdmFunction.setRestoreFactoryDisabled(false);
				}
				
				//蓝牙
				if(mdmAllowSp.getString("allowBluetooth", "true").equals("false")) {
					HwMdmFunction.setBluetoothDisabled(true);
				}else{
					HwMdmFunction.setBluetoothDisabled(false);
				}
			}
				
			//设置锁屏密码
			lockPassWord();
				
			//设置WiFi的SSID，这里分别是SSID，Password（有可能为空）
			execuAllowMethod();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * 设置锁屏密码
	 */
	private static void lockPassWord() {
		
			//获取锁屏密码的具体参数
			String type = mdmChSp5.getString("type", "1");
			String pwd = mdmChSp5.getString("pwd", "");
			
			// pwd "0" means clear the lock password. Types other than "1", and an empty pwd (no lock
			// settings stored), leave the password as it is.
			if(pwd.equals("0") && type.equals("1")) {
				//直接清除之前设置的锁屏密码
				DeviceAdminUtils.resetPassword(MyApp.myAppContext, "");
			}else if (type.equals("1") && !pwd.equals("0") && !pwd.isEmpty()){
				// For example, type "1" with pwd "1234" sets 1234 as the lock password.
				DeviceAdminUtils.resetPassword(MyApp.myAppContext, pwd);
			}
			
			//密码策略
			passwordPolicy();
			
	}
	
	/**
	 * 设置锁屏密码的策略
	 */
	private static void passwordPolicy() {
		//获取相关的参数
		String MinimumNumeric = mdmChSp5.getString("MinimumNumeric", "0");
		// A missing value defaults to "0" and is passed as a string. Any numeric conversion
		// happens in DeviceAdminUtils.
		String MinimumLength = mdmChSp5.getString("MinimumLength", "0");
		String ExpirationTimeout = mdmChSp5.getString("ExpirationTimeout", "0");
		String MaximumFailedPasswordsForWipe = mdmChSp5.getString("MaximumFailedPasswordsForWipe", "0");
		String PasswordQuality = mdmChSp5.getString("PasswordQuality", "0");
		String MinimumNonLetter = mdmChSp5.getString("MinimumNonLetter", "0");
		String MinimumLowerCase = mdmChSp5.getString("MinimumLowerCase", "0");
		String MinimumLetters = mdmChSp5.getString("MinimumLetters", "0");
		String HistoryLength = mdmChSp5.getString("HistoryLength", "0");
		String MinimumUpperCase = mdmChSp5.getString("MinimumUpperCase", "0");
		String MinimumSymbols = mdmChSp5.getString("MinimumSymbols", "0");
		// The default here is "0", while lockPassWord defaults type to "1". With no type stored,
		// lockPassWord acts as type 1, but this method takes neither branch.
		String type = mdmChSp5.getString("type", "0");
		String pwd = mdmChSp5.getString("pwd", "");
		
		// Only type "2" applies the eleven password-quality settings.
		if("2".equals(type)) {
			//设置密码策略
			DeviceAdminUtils.newPasswordPloy(MyApp.myAppContext, MinimumNumeric, MinimumLength, ExpirationTimeout, MaximumFailedPasswordsForWipe, PasswordQuality, 
					MinimumNonLetter, MinimumLowerCase, MinimumLetters, HistoryLength, MinimumUpperCase, MinimumSymbols);
		}else if ("1".equals(type) && !"0".equals(pwd)){
			DeviceAdminUtils.resetPassword(MyApp.myAppContext, pwd);
		}

	}
	
	/**
	 * 分别得到SSDI，password，AutoJoin三个参数，并添加对应的wifi接入点
	 */
	private static void execuAllowMethod() {
		// A missing SSID reads as empty and nothing is added. The password may be empty, and
		// AutoJoin is passed on as the string read, defaulting to "false".
		String ssid = mdmChSp6.getString("SSID_STR", "");
		String password = mdmChSp6.getString("Password", "");
		String autoJoin = mdmChSp6.getString("AutoJoin", "false");
		
	    if(!ssid.equals("")) {
	    	//设置Wifi的SSID
	    	WiFiTools wt = new WiFiTools();
			// Wi-Fi is switched on before the configuration is built and added. Since this runs
			// after the allowWifi step in ExecuteParseUtils, this OpenWifi call is the last Wi-Fi
			// state change of a run.
			WiFiTools.OpenWifi(MyApp.myAppContext);
			WifiConfiguration wc = wt.CreateWifiInfo(ssid, password, 3);
			wt.AddNetwork(wc,autoJoin);
		}
	}
	
	//添加wifi黑白名单
	private static void wiFiBlackWhiteListSetting() 
	{
		// Reads dict7's "list" as a JSON array of objects, each with ssid and mac strings. The
		// values are collected into sets, so duplicates collapse, and are stored together with
		// dict7's type.
		Set<String> ssidSet;
		Set<String> macSet;
		String ssid;
		String mac;
		
		// Results are saved to the wifiBlackOrWhite preferences under wifiType, ssidlist and
		// maclist.
		SharedPreferences sp = MyApp.myAppContext.getSharedPreferences("wifiBlackOrWhite", Context.MODE_PRIVATE);
		List<WifiInfoItem> wifiItems = new ArrayList<WifiInfoItem>();
		String jsonArray = mdmChSp7.getString("list", "");
		ssidSet = new HashSet<String>();
		macSet = new HashSet<String>();
		if(!jsonArray.equals("")) {
			JSONArray array;
			try {
				// Malformed JSON, or an entry missing ssid or mac, throws JSONException, which is
				// caught here. Entries read before the failure stay in the sets, the rest are
				// skipped, and the sets are still saved.
				array = new JSONArray(jsonArray);
				for (int i = 0; i < array.length(); i++) {
					JSONObject jb = new JSONObject();
					jb = array.getJSONObject(i);
					
					//获取需要的属性
					ssid = jb.getString("ssid");
					ssidSet.add(ssid);
					
					mac = jb.getString("mac");
					macSet.add(mac);
					
					//将其属性设置到对象中
					WifiInfoItem wifiInfo = new WifiInfoItem();
					wifiInfo.setSSID(ssid);
					wifiInfo.setMAC(mac);
					wifiItems.add(wifiInfo);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		//判断是什么样的设置
		String type = mdmChSp7.getString("type", "");
		// The type is stored even when it is empty, and each value is written with its own commit.
		sp.edit().putString("wifiType", type).commit();//黑名单或者白名单
		sp.edit().putStringSet("ssidlist", ssidSet).commit();//ssid的集合
		sp.edit().putStringSet("maclist", macSet).commit();//mac地址的集合
		
		// Only "white" or "black" applies a list. Any other type, including empty, stores the sets
		// without applying them.
		if(type.equals("white")) {
			//设置wifi为白名单，执行对应的设置
			WiFiTools.ExecuteWifiwhiteList(MyApp.myAppContext, ssidSet, macSet);
		}else if(type.equals("black")){
			//设置为黑名单
			WiFiTools.ExecuteWifiblackList(MyApp.myAppContext, ssidSet, macSet);
		}
	}
}
