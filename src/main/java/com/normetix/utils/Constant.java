/*
 * Shared constants: call-type and codec codes, broadcast action names, and device-brand strings.
 * Two helpers read the configured account and check the device brand.
 */
package com.normetix.utils;

import android.content.Context;
import android.os.Build;

import com.normetix.api.SipConfigManager;

public class Constant {

	/**
	 * These call codes reuse the numbers 0–3 of CallConfig's first four call kinds.
	 */
	public static final int NORMAL_CALL = 0;
	public static final int VEDIO_CALL = 1;
	public static final int PUSH_CALL = 2;
	public static final int PULL_CALL = 3;

	public final static int Codec_h264 = 0;
	public final static int Codec_h265 = 1;

	public static int MAKE_PUSH_CALL_USER = -1;

	public static final  String ACTION_SAVE_MP4 = "com.priverel.voip.mobile.android.ACTION_SAVE_MP4";
	public static final  String ACTION_CONFERENCE_CHANGE = "com.priverel.voip.mobile.android.ACTION_CONFERENCE_CHANGE";
	public static final  String ACTION_CAMERAVIEW_INIT_SUCCESS = "com.priverel.voip.mobile.android.ACTION_CAMERAVIEW_INIT_SUCCESS";


	public static int SIP_STATE_OFF = 0;

	//设备品牌名
	public static final String BRAND_C350 = "C350";
	public static final String BRAND_DSJ = "DSJ-HECH1A1";
	public static final String BRAND_YANWEI = "YANWEI DEVICES";
	/**
	 * The account id is the scs_account preference, read through SipConfigManager.
	 */
	public static String uid(Context context) {

		String username = SipConfigManager.getPreferenceStringValue(context, "scs_account", "");
		return username;
	}
	/**
	 * Returns true only when Build.BRAND exactly equals one of the three brand constants, and the
	 * comparison is case-sensitive.
	 */
	public static boolean isZFY(){
		return (Build.BRAND.equals(BRAND_C350) || Build.BRAND.equals(BRAND_DSJ) || Build.BRAND.equals(BRAND_YANWEI));
	}
}
