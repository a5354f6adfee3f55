/*
 * Collects the device and app facts sent with an update request so the server can choose what to
 * roll out. These are a random bucket number, local IP, SIM operator, model, device ID, network
 * type, host version code, SDK version, location and area, dev flag and current user name.
 * createCondition fills all of them by reading AppUpgradeConfig, the device utilities and the
 * UpgradeMsgPushManager singleton. AppUpgradeConfig must therefore already hold a context before
 * it is called.
 */
package com.aldelin.appcloud.update.sdk.model;

import android.location.Address;
import android.location.Location;
import android.os.Build;

import com.google.gson.annotations.SerializedName;
import com.aldelin.appcloud.library.deviceutils.DeviceCommonUtil;
import com.aldelin.appcloud.library.deviceutils.LocationCommonUtil;
import com.aldelin.appcloud.library.deviceutils.PackageCommonUtils;
import com.aldelin.appcloud.update.sdk.AppUpgradeConfig;
import com.aldelin.appcloud.update.sdk.msgpush.UpgradeMsgPushManager;

import java.util.Random;

public class Condition {
    /**
     * 用于灰度更新、停止更新
     */
    private int rand;
    private String ip;
    /**
     * 运营商
     */
    private String isp;

    /**
     * 手机型号
     */
    private String model;

    /**
     * 设备ID
     */
    private String m2;

    /**
     * 网络类型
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
     * 所属地区
     */
    private String area;

    /**
     * 宿主代码版本
     */
    @SerializedName(value = "app_version_code")
    private int appVersionCode;

    /**
     * 插件版本
     */
    @SerializedName(value = "replugin_version_code")
    private int repluginVersionCode;


    /**
     * 当前用户的名字
     */
    private String currUserName;

    /**
     * 是否开启开发模式
     */
    private boolean dev;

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
     * 创建升级相关参数
     * @return
     */
    public final static Condition createCondition() {
        // Without a configured context none of the device lookups can run, so null is returned and
        // callers must handle a null Condition.
        if (AppUpgradeConfig.getContext() == null) {
            return null;
        }

        Condition condition = new Condition();
        //是否开启开发模
		condition.setDev(AppUpgradeConfig.isDev());
        //用于灰度更新、停止更新
        int rand = new Random().nextInt(AppUpgradeConfig.getRandomRange());
        // rand lies in [0, getRandomRange()); for example, a range of 100 gives 0 to 99. It is
        // drawn fresh on every call, and nextInt needs the range to be positive.
        condition.setRand(rand);
        //IP地址
        String ip = DeviceCommonUtil.getWIFILocalIpAddress(AppUpgradeConfig.getContext(),false);
        condition.setIp(ip);
        //运营商
        String isp = DeviceCommonUtil.getSimOperator(AppUpgradeConfig.getContext());
        condition.setIsp(isp);
        //手机型号
        String model = android.os.Build.MODEL;
        condition.setModel(model);
        //设备ID
        String deviceId = DeviceCommonUtil.getDeviceId();
        condition.setM2(deviceId);
        //网络类型
        String networkType = DeviceCommonUtil.getDetailNetworkType(AppUpgradeConfig.getContext());
        condition.setNt(networkType);
        // Host app version code, looked up for this app's own package name.
        int apkVersionCode = PackageCommonUtils.getPackageVersionCode(AppUpgradeConfig.getContext(),AppUpgradeConfig.getContext().getPackageName());
        condition.setAppVersionCode(apkVersionCode);
        //插件版本
        int repluginVersion = AppUpgradeConfig.getSDKVersion();
        condition.setRepluginVersionCode(repluginVersion);
        // This local starts empty, but area is stored only inside the location branch. With no
        // location the field stays null and lat/lng stay 0.0.
        String area = "";

        // Both the current location and the reverse geocoding come from the LocationCommonUtil
        // singleton.
        Location loc = LocationCommonUtil.getInstance(AppUpgradeConfig.getContext()).getCurrentLocation();
        if (loc != null) {
            //纬度
            double lat = loc.getLatitude();
            //经度
            double lng = loc.getLongitude();
            condition.setLat(lat);
            condition.setLng(lng);

            //根据经纬度获取所属地点
            Address addr = LocationCommonUtil.getInstance(AppUpgradeConfig.getContext()).getAddress(AppUpgradeConfig.getContext(), lat, lng);
            if (addr != null) {
                // The administrative area of the geocoded address becomes the area; when no
                // address is found an empty string is stored instead.
                area = addr.getAdminArea();
            } else {
                area = "";
            }
            condition.setArea(area);
        }
        // Whatever name was last set on UpgradeMsgPushManager, which is null if it was never set.
        String currUserName = UpgradeMsgPushManager.getInstance().getCurrUserName();
        condition.setCurrUserName(currUserName);
        return condition;
    }

}
