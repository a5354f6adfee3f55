/*
 * Collects a snapshot of the device, app and user that createCondition fills in one pass. It reads
 * the dev flag and a random bucket from H5ContainerConfig, and network and device values from
 * DeviceCommonUtil. Version codes come from the package helper and the SDK config, the position
 * from LocationCommonUtil, and the user name from UpgradeH5MsgPushManager. The plain setters let
 * callers overwrite any value afterwards. Two fields carry Gson names in snake case, so Gson uses
 * app_version_code and replugin_version_code for them while the other fields keep their Java
 * names.
 */
package com.aldelin.appcloud.h5container.sdk.model;

import android.location.Address;
import android.location.Location;
import android.os.Build;

import com.google.gson.annotations.SerializedName;
import com.aldelin.appcloud.h5container.sdk.H5ContainerConfig;
import com.aldelin.appcloud.h5container.sdk.H5ContainerManager;
import com.aldelin.appcloud.h5container.sdk.msgpush.UpgradeH5MsgPushManager;
import com.aldelin.appcloud.library.deviceutils.DeviceCommonUtil;
import com.aldelin.appcloud.library.deviceutils.LocationCommonUtil;
import com.aldelin.appcloud.library.deviceutils.PackageCommonUtils;

import java.util.Random;

public class Condition {

    private String ip;

    /**
     * Random bucket drawn in createCondition, from 0 up to one below
     * H5ContainerConfig.getRandomRange().
     */
    private int rand;

    /**
     * Copy of H5ContainerConfig.isDev() taken when createCondition runs.
     */
    private boolean dev;

    private String isp;

    private String model;

    /**
     * Filled in createCondition from DeviceCommonUtil.getDeviceId().
     */
    private String m2;

    /**
     * Filled from DeviceCommonUtil.getDetailNetworkType using the manager's context.
     */
    private String nt;

    /**
     * Stays at the default 0.0 when createCondition finds no current location; lng behaves the
     * same way.
     */
    private double lat;

    private double lng;

    /**
     * Null when there is no location, empty when a location exists but no Address is found,
     * otherwise the Address admin area, which Android may itself report as null.
     */
    private String area;

    /**
     * Version code of the host app's own package, looked up by its package name.
     */
    @SerializedName("app_version_code")
    private int appVersionCode;
    /**
     * Taken from H5ContainerConfig.getSDKVersion().
     */
    @SerializedName("replugin_version_code")
    private int repluginVersionCode;

    /**
     * Copied from UpgradeH5MsgPushManager at creation, so it is null until that manager's setter
     * has been called.
     */
    private String currUserName;
    /**
     * @return the rand
     */
    public int getRand() {
        return rand;
    }

    /**
     * @param rand
     *            the rand to set
     */
    public void setRand(int rand) {
        this.rand = rand;
    }

    /**
     * @return the ip
     */
    public String getIp() {
        return ip;
    }

    /**
     * @param ip
     *            the ip to set
     */
    public void setIp(String ip) {
        this.ip = ip;
    }

    /**
     * @return the dev
     */
    public boolean isDev() {
        return dev;
    }

    /**
     * @param dev
     *            the dev to set
     */
    public void setDev(boolean dev) {
        this.dev = dev;
    }

    /**
     * @return the isp
     */
    public String getIsp() {
        return isp;
    }

    /**
     * @param isp
     *            the isp to set
     */
    public void setIsp(String isp) {
        this.isp = isp;
    }

    /**
     * @return the model
     */
    public String getModel() {
        return model;
    }

    /**
     * @param model
     *            the model to set
     */
    public void setModel(String model) {
        this.model = model;
    }

    /**
     * @return the device id
     */
    public String getM2() {
        return m2;
    }

    /**
     * @param m2
     *            the device id to set
     */
    public void setM2(String m2) {
        this.m2 = m2;
    }

    /**
     * @return the network type
     */
    public String getNt() {
        return nt;
    }

    /**
     * @param nt
     *            the network type to set
     */
    public void setNt(String nt) {
        this.nt = nt;
    }

    /**
     * @return the lat
     */
    public double getLat() {
        return lat;
    }

    /**
     * @param lat
     *            the lat to set
     */
    public void setLat(double lat) {
        this.lat = lat;
    }

    /**
     * @return the lng
     */
    public double getLng() {
        return lng;
    }

    /**
     * @param lng
     *            the lng to set
     */
    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getArea() {
        return area;
    }

    /**
     * @return the appVersionCode
     */
    public int getAppVersionCode() {
        return appVersionCode;
    }

    /**
     * @param appVersionCode
     *            the appVersionCode to set
     */
    public void setAppVersionCode(int appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    /**
     * @return the repluginVersionCode
     */
    public int getRepluginVersionCode() {
        return repluginVersionCode;
    }

    /**
     * @param repluginVersionCode
     *            the repluginVersionCode to set
     */
    public void setRepluginVersionCode(int repluginVersionCode) {
        this.repluginVersionCode = repluginVersionCode;
    }

    public String getCurrUserName(){
        return currUserName;
    }
    public void setCurrUserName(String currUserName){
        this.currUserName = currUserName;
    }

    /**
     * Builds a new Condition on each call. H5ContainerManager must already hold a context, because
     * the IP, operator, network, version and location lookups all pass it on.
     */
    public static final Condition createCondition() {
        Condition condition = new Condition();
        condition.setDev(H5ContainerConfig.isDev());
        Random random = new Random();
        int randomRange = H5ContainerConfig.getRandomRange();
        // nextInt requires a positive range; with a range of 100 the bucket is one of 0 to 99.
        int rand = random.nextInt(randomRange);
        condition.setRand(rand);
        String localIp = DeviceCommonUtil.getWIFILocalIpAddress(H5ContainerManager.getInstance().getContext(), false);
        condition.setIp(localIp);
        String isp = DeviceCommonUtil.getSimOperator(H5ContainerManager.getInstance().getContext());
        condition.setIsp(isp);
        String model = Build.MODEL;
        condition.setModel(model);
        String deviceId = DeviceCommonUtil.getDeviceId();
        condition.setM2(deviceId);
        String networkType = DeviceCommonUtil.getDetailNetworkType(H5ContainerManager.getInstance().getContext());
        condition.setNt(networkType);
        int appVersionCode = PackageCommonUtils.getPackageVersionCode(
                H5ContainerManager.getInstance().getContext(),
                H5ContainerManager.getInstance().getContext().getPackageName());
        condition.setAppVersionCode(appVersionCode);
        int repluginVersionCode = H5ContainerConfig.getSDKVersion();
        condition.setRepluginVersionCode(repluginVersionCode);
        Location location = LocationCommonUtil
                .getInstance(H5ContainerManager.getInstance().getContext()).getCurrentLocation();
        // Without a fix, lat, lng and area keep their defaults and no geocoding is attempted.
        if (location != null) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            condition.setLat(latitude);
            condition.setLng(longitude);
            // Reverse geocodes the same coordinates that were just stored, so area and position
            // come from one reading.
            Address address = LocationCommonUtil
                    .getInstance(H5ContainerManager.getInstance().getContext())
                    .getAddress(H5ContainerManager.getInstance().getContext(), latitude, longitude);
            // Starts empty so that a failed Address lookup leaves an empty string rather than
            // null.
            String area = "";
            if (address != null) {
                area = address.getAdminArea();
            }
            condition.setArea(area);
        }
        // The name comes from the push manager singleton's own field, which only its setter fills,
        // not from MsgPushManager.
        condition.setCurrUserName(UpgradeH5MsgPushManager.getInstance().getCurrUserName());
        return condition;
    }
}
