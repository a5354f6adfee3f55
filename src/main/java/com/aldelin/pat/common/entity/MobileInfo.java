/*
 * Builds a snapshot of the app version and, optionally, device details from the package manager,
 * Build and the telephony service in one static call.
 */
package com.aldelin.pat.common.entity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.aldelin.pat.common.util.SimUtil;

import java.util.Iterator;
import java.util.Set;

public class MobileInfo {

	public static MobileInfo get(Context context,boolean trunkDeviceInfo){
		MobileInfo info = new MobileInfo();
		PackageInfo packageInfo;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
			info.appVersionName = packageInfo.versionName;
			info.appVersionCode = String.valueOf(packageInfo.versionCode);
			// Passing trunkDeviceInfo as true leaves model, OS version, IMEI and IMSI null. They
			// also stay null when the package lookup fails, since they sit inside the same try.
			if(!trunkDeviceInfo){
				info.mobileModel = Build.MODEL;
				info.systemVersion = Build.VERSION.RELEASE;
				TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				info.mobileIMEI = tm.getDeviceId();
				String imsi = tm.getSubscriberId();
				Set<String> imsiSet = SimUtil.getImsis(context);
				// Joins every IMSI from SimUtil with commas and then strips the leading one, so
				// {a, b} becomes ",a,b" and then "a,b". With no set, the single subscriber id is
				// kept.
				if(imsiSet != null && imsiSet.size()>0){
					String imsis = "";
					Iterator<String> ite = imsiSet.iterator();
					while(ite.hasNext()){
						imsis += ","+ite.next();
					}
					imsi = imsis.length()>0 ? imsis.substring(1) : tm.getSubscriberId();
				}
				info.mobileIMSI = imsi;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return info;
	}
	public String systemType = "android";
	public String mobileModel;
	public String systemVersion;
	public String appVersionName;
	public String appVersionCode;
	public String mobileIMEI;
	public String mobileIMSI;
}
