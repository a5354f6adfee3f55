/*
 * Applies MDM settings stored in SharedPreferences and in a private file to the device's Wi-Fi.
 * The static block opens the named preference files from MyApp.myAppContext when the class is
 * first loaded, so that context must already be set. applyBWWifiConfig reads a mode flag from the
 * default preferences and a JSON list of networks from the file wifiBwFilename. It then hands the
 * resulting SSID and MAC sets to WiFiTools as a blacklist or a whitelist.
 */
package com.dortarex.emm.tools;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.dortarex.emm.publics.MyApp;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApplyUserConfig {

	private static SharedPreferences appMainSp;
	private static SharedPreferences serviceConfigSP;
	private static SharedPreferences mdmSp;
	private static SharedPreferences mdmChSp1;
	private static SharedPreferences mdmChSp2;
	private static SharedPreferences mdmChSp3;
	private static SharedPreferences mdmChSp4;
	private static SharedPreferences mdmChSp5;
	private static SharedPreferences mdmChSp6;
	private static SharedPreferences mdmChSp7;
	private static SharedPreferences wifiBlackOrWhite;
	private static SharedPreferences passwordTrue;

	static {
		appMainSp = MyApp.myAppContext.getSharedPreferences("mainsp", Activity.MODE_PRIVATE);
		serviceConfigSP = MyApp.myAppContext.getSharedPreferences("serviceConfigSP",Activity.MODE_PRIVATE);
		mdmSp = MyApp.myAppContext.getSharedPreferences("rootdict",Activity.MODE_PRIVATE);

		mdmChSp1 = MyApp.myAppContext.getSharedPreferences("dict1",Activity.MODE_PRIVATE);
		mdmChSp2 = MyApp.myAppContext.getSharedPreferences("dict2",Activity.MODE_PRIVATE);
		mdmChSp3 = MyApp.myAppContext.getSharedPreferences("dict3",Activity.MODE_PRIVATE);
		mdmChSp4 = MyApp.myAppContext.getSharedPreferences("dict4",Activity.MODE_PRIVATE);
		mdmChSp5 = MyApp.myAppContext.getSharedPreferences("dict5",Activity.MODE_PRIVATE);
		mdmChSp6 = MyApp.myAppContext.getSharedPreferences("dict6",Activity.MODE_PRIVATE);//Wifi相关的
		mdmChSp7 = MyApp.myAppContext.getSharedPreferences("dict7",Activity.MODE_PRIVATE);
	}

	/**
	 * Reads SSID_STR, Password and AutoJoin from dict6; with a non-empty SSID it turns Wi-Fi on
	 * and adds the network through WiFiTools, passing AutoJoin on as a string.
	 */
	private void autoJoinWifi() {
		String ssidString = mdmChSp6.getString("SSID_STR", "");
		String passwsWifi = mdmChSp6.getString("Password", "");
		String autoJoin = mdmChSp6.getString("AutoJoin", "false");
		if(!ssidString.equals("")){
			WiFiTools wifiTools = new WiFiTools();
			WiFiTools.OpenWifi(MyApp.myAppContext);
			wifiTools.AddNetwork(wifiTools.CreateWifiInfo(ssidString, passwsWifi, 3),autoJoin);
		}
	}


	/**
	 * 展示wifi黑白名单信息
	 */
	public static void applyBWWifiConfig() {

		SharedPreferences bw = PreferenceManager.getDefaultSharedPreferences(MyApp.myAppContext);
		if(bw!=null){
			String bwWifi = bw.getString("wifiBwStatus", "N");
			// Mode "N" and the literal string "null" mean no list is applied; the default "N" also
			// covers a missing key.
			if (bwWifi.equals("null") || bwWifi.equals("N")){
				 return;
			}
			FileInputStream mInput = null;
			try {
				mInput = MyApp.myAppContext.openFileInput("wifiBwFilename");
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return;
			}

			String wifiBwJson = TextUitl.inputStream2String(mInput);
			// The first character of the file text is dropped before parsing, so the JSON object
			// must start at the second character.
			String betterWifibJson = wifiBwJson.substring(1, wifiBwJson.length());
			try {
				JSONObject wifiBwObj=new JSONObject(betterWifibJson);
				Set<String> ssidSet=new HashSet<>();
				Set<String> macSet=new HashSet<>();
				try {
					// Accepts either a data array of objects with ssid and mac, or, when data is
					// absent, a single object with ssid and mac at top level.
					JSONArray array=wifiBwObj.getJSONArray("data");

					for(int k=0;k<array.length();k++){
						ssidSet.add(array.getJSONObject(k).getString("ssid"));
						macSet.add(array.getJSONObject(k).getString("mac"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					String wifiSSID= wifiBwObj.getString("ssid");
					String wififMac= wifiBwObj.getString("mac");

					ssidSet.add(wifiSSID);
					macSet.add(wififMac);
				}
				Log.e("csy","这里3");
				// "B" selects the blacklist; any other mode, such as "W", applies the sets as a
				// whitelist.
				if(bwWifi.equals("B")) WiFiTools.ExecuteWifiblackList(MyApp.myAppContext, ssidSet, macSet);//调用黑名单
				else WiFiTools.ExecuteWifiwhiteList(MyApp.myAppContext, ssidSet, macSet);//调用白名单
			} catch (Exception e) {
				e.printStackTrace();
			}

		}




	}
}
