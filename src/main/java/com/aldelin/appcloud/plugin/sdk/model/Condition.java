/*
 * Bundles device, network, location, user and version facts about this client. createCondition
 * fills a fresh instance from PluginConfig, the device utilities, the location service and the
 * push manager. Gson SerializedName annotations give the two version fields snake_case JSON names.
 */
package com.aldelin.appcloud.plugin.sdk.model;

import android.location.Address;
import android.location.Location;
import android.os.Build;
import android.util.Log;

import com.google.gson.annotations.SerializedName;
import com.aldelin.appcloud.library.deviceutils.DeviceCommonUtil;
import com.aldelin.appcloud.library.deviceutils.LocationCommonUtil;
import com.aldelin.appcloud.library.deviceutils.PackageCommonUtils;
import com.aldelin.appcloud.plugin.sdk.PluginConfig;
import com.aldelin.appcloud.plugin.sdk.PluginSdkContext;
import com.aldelin.appcloud.plugin.sdk.msgpush.UpgradePluginMsgPushManager;

import java.util.Random;

public class Condition {

  /**
   * 是否是开发模式
   */
  private boolean dev;

  /**
   * 生成的随机数
   */
  private int rand;

  private String ip;

  /**
   * 运营商
   */
  private String isp;

  /**
   * 用户手机类型
   */
  private String model;
  /**
   * 当前设备的唯一id
   */
  private String m2;

  /**
   * 当前网络类型
   */
  private String nt;

  /**
   * Serialized as app_version_code; createCondition fills it from PackageCommonUtils for this
   * app's own package.
   */
  @SerializedName("app_version_code")
  private int appVersionCode;

  /**
   * Serialized as replugin_version_code; createCondition fills it from PluginConfig.getSDKVersion.
   */
  @SerializedName("replugin_version_code")
  private int repluginVersionCode;

  /**
   * Stays 0.0 when no location is available, because createCondition sets it only for a non-null
   * Location.
   */
  private double lat;

  private double lng;

  /**
   * Null when there is no location, an empty string when a location exists but no address is
   * found, and otherwise the Address admin area.
   */
  private String area;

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

  public int getAppVersionCode() {
    return appVersionCode;
  }

  public void setAppVersionCode(int appVersionCode) {
    this.appVersionCode = appVersionCode;
  }

  public int getRepluginVersionCode() {
    return repluginVersionCode;
  }

  public void setRepluginVersionCode(int repluginVersionCode) {
    this.repluginVersionCode = repluginVersionCode;
  }

  public String getCurrUserName() {
    return currUserName;
  }

  public void setCurrUserName(String currUserName) {
    this.currUserName = currUserName;
  }

  /**
   * Each call draws a new random number, so two conditions built one after another can differ in
   * rand.
   */
  public final static Condition createCondition() {
    Condition condition = new Condition();
    condition.setDev(PluginConfig.isDev());
    Random random = new Random();
    // Random.nextInt(bound) returns 0 to bound minus 1, for example 0 to 99 for a range of 100. It
    // throws when the configured range is not positive.
    condition.setRand(random.nextInt(PluginConfig.getRandomRange()));
    condition.setIp(
        DeviceCommonUtil.getWIFILocalIpAddress(PluginSdkContext.getContext(), false));/* 获取内网ip*/
    condition.setIsp(DeviceCommonUtil.getSimOperator(PluginSdkContext.getContext()));
    condition.setModel(Build.MODEL);
    condition.setM2(DeviceCommonUtil.getDeviceId());
    condition.setNt(DeviceCommonUtil.getDetailNetworkType(PluginSdkContext.getContext()));
    Log.w("TQPluginUpgrade", "升级检测的随机数:" + condition.getRand());

    //应用的AppVersionCode版本
    int appVersionCode = PackageCommonUtils.getPackageVersionCode(PluginSdkContext.getContext(),
        PluginSdkContext.getContext().getPackageName());
    condition.setAppVersionCode(appVersionCode);
    //客户端RePluginVersionCode（即升级调用端的RePluginVersionCode，表示sdk版本）
    condition.setRepluginVersionCode(PluginConfig.getSDKVersion());

    // Both lookups go through the LocationCommonUtil singleton. The address is requested only when
    // a location was obtained.
    Location currentLocation = LocationCommonUtil.getInstance(PluginSdkContext.getContext())
        .getCurrentLocation();
    if (currentLocation != null) {
      double latitude = currentLocation.getLatitude();
      double longitude = currentLocation.getLongitude();
      condition.setLat(latitude);
      condition.setLng(longitude);
      Address address = LocationCommonUtil.getInstance(PluginSdkContext.getContext())
          .getAddress(PluginSdkContext.getContext(), latitude, longitude);
      condition.setArea(address == null ? "" : address.getAdminArea());
    }

    // The name is taken from the push manager singleton and stored as returned, null included.
    condition.setCurrUserName(
        UpgradePluginMsgPushManager.getInstance().getCurrUserName());

    return condition;
  }
}
