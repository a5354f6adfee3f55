/*
 * Holds the device and user facts sent with a patch check. createCondition gathers them from
 * PatchUpgradeConfig's context, the device utilities, PatchCodeSp, location services and the
 * message push manager. Apart from that, the fields are plain getters and setters. Only
 * patchVersionCode carries a Gson SerializedName, app_version_code.
 */
package com.aldelin.appcloud.update.sdk.patch.model;

import android.location.Address;
import android.location.Location;
import android.os.Build;
import android.util.Log;

import com.google.gson.annotations.SerializedName;
import com.aldelin.appcloud.library.deviceutils.DeviceCommonUtil;
import com.aldelin.appcloud.library.deviceutils.LocationCommonUtil;
import com.aldelin.appcloud.update.sdk.patch.PatchCodeSp;
import com.aldelin.appcloud.update.sdk.patch.PatchUpgradeConfig;
import com.aldelin.appcloud.update.sdk.patch.msgpush.UpgradePatchMsgPushManager;

import java.util.Random;

public class Condition {

	/**
	 * 随机数
	 */
	private int rand;
	
	/**
	 * 当前设备的IP 
	 */
	private String ip;
	
	/**
	 * 是否是开发模式 
	 */
	private boolean dev;
	
	/**
	 * 运营商 “46000” 中国移动
	 */
	private String isp;
	
	/**
	 * 设备型号
	 */
	private String model;
	
	/**
	 * 设备 的M2
	 */
	private String m2;
	
	/**
	 * 网络类型 (2g,3g,4g)
	 */
	private String nt;
	
	/**
	 * 纬度
	 */
	private double lat;
	
	/**
	 * 经度
	 */
	private double lng;
	
	/**
	 * Administrative area of the current location; set only when a location fix exists.
	 */
	private String area;
	
	@SerializedName(value="app_version_code")
	private int patchVersionCode;
	
	private String currUserName;
	
	public int getRand() {
		return rand;
	}
	public void setRand(int rand) {
		this.rand = rand;
	}
	public String getIp() {
		return ip;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public boolean isDev() {
		return dev;
	}
	public void setDev(boolean dev) {
		this.dev = dev;
	}
	public String getIsp() {
		return isp;
	}
	public void setIsp(String isp) {
		this.isp = isp;
	}
	public String getModel() {
		return model;
	}
	public void setModel(String model) {
		this.model = model;
	}
	public String getM2() {
		return m2;
	}
	public void setM2(String m2) {
		this.m2 = m2;
	}
	public String getNt() {
		return nt;
	}
	public void setNt(String nt) {
		this.nt = nt;
	}
	public double getLat() {
		return lat;
	}
	public void setLat(double lat) {
		this.lat = lat;
	}
	public double getLng() {
		return lng;
	}
	public void setLng(double lng) {
		this.lng = lng;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public String getArea() {
		return area;
	}
	public int getPatchVersionCode() {
		return patchVersionCode;
	}
	public void setPatchVersionCode(int patchVersionCode) {
		this.patchVersionCode = patchVersionCode;
	}
	public String getCurrUserName() {
		return currUserName;
	}
	public void setCurrUserName(String currUserName) {
		this.currUserName = currUserName;
	}
	
	public final static  Condition createCondition(){
		// With no context nothing can be gathered, so callers get null and must handle it.
		if(PatchUpgradeConfig.getContext() == null){
			return null;
		}
		Condition condition = new Condition();
		condition.setDev(PatchUpgradeConfig.isDev());
		// rand is uniform in [0, range): with a range of 100 it falls between 0 and 99. nextInt
		// throws IllegalArgumentException if the configured range is zero or negative.
		condition.setRand(new Random().nextInt(PatchUpgradeConfig.getRandomRange()));
		condition.setIp(DeviceCommonUtil.getWIFILocalIpAddress(PatchUpgradeConfig.getContext(), false));
		condition.setIsp(DeviceCommonUtil.getSimOperator(PatchUpgradeConfig.getContext()));
		condition.setModel(Build.MODEL);
		condition.setM2(DeviceCommonUtil.getDeviceId());
		condition.setNt(DeviceCommonUtil.getDetailNetworkType(PatchUpgradeConfig.getContext()));
		Log.w("AppUpgrade", "升级检测的随机数:" + condition.getRand());
		// The patch code currently stored in PatchCodeSp, sent as app_version_code.
		condition.setPatchVersionCode(PatchCodeSp.getInstance().getCurrentPatchCode());
		LocationCommonUtil commonUtil = LocationCommonUtil.getInstance(PatchUpgradeConfig.getContext());
		Location location = commonUtil.getCurrentLocation();
		// With no location, lat and lng keep their default 0.0 and area stays null.
		if (location != null) {
			double lat =  location.getLatitude();
			double lng =  location.getLongitude();
			condition.setLat(lat);
			condition.setLng(lng);
			// A null address from the lookup gives an area of "" rather than null.
			Address address = LocationCommonUtil.getInstance(PatchUpgradeConfig.getContext())
					.getAddress(PatchUpgradeConfig.getContext(), lat ,lng);
			condition.setArea(address == null ? "" : address.getAdminArea());
		}

		condition.setCurrUserName(UpgradePatchMsgPushManager.getInstance().getCurrUserName());
		return condition;
	}
}
