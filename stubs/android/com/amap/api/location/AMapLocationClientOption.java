/*
 * Stand-in for the AMap location SDK's AMapLocationClientOption (see AMapLocation): the settings
 * AMapLocationClient reads (interval, once, mode); the rest are kept as given. Parcelable, as the
 * SDK's is, so it can travel to the location service in an intent.
 */
package com.amap.api.location;

import android.os.Parcel;
import android.os.Parcelable;

public class AMapLocationClientOption implements Parcelable {
    public enum AMapLocationMode {Battery_Saving, Device_Sensors, Hight_Accuracy}

    public enum AMapLocationProtocol {HTTP, HTTPS}

    public enum GeoLanguage {DEFAULT, ZH, EN}

    private static AMapLocationProtocol protocol = AMapLocationProtocol.HTTP;
    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private long interval = 2000;
    private long httpTimeOut = 30000;
    private boolean gpsFirst;
    private boolean needAddress = true;
    private boolean onceLocation;
    private boolean onceLocationLatest;
    private boolean sensorEnable;
    private boolean wifiScan = true;
    private boolean locationCacheEnable = true;
    private GeoLanguage geoLanguage = GeoLanguage.DEFAULT;

    public static void setLocationProtocol(AMapLocationProtocol p) {
        protocol = p;
    }

    public static AMapLocationProtocol getLocationProtocol() {
        return protocol;
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        locationMode = mode;
        return this;
    }

    public AMapLocationMode getLocationMode() {
        return locationMode;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public long getInterval() {
        return interval;
    }

    public AMapLocationClientOption setHttpTimeOut(long httpTimeOut) {
        this.httpTimeOut = httpTimeOut;
        return this;
    }

    public AMapLocationClientOption setGpsFirst(boolean gpsFirst) {
        this.gpsFirst = gpsFirst;
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    public boolean isOnceLocation() {
        return onceLocation || onceLocationLatest;
    }

    public AMapLocationClientOption setOnceLocationLatest(boolean onceLocationLatest) {
        this.onceLocationLatest = onceLocationLatest;
        return this;
    }

    public AMapLocationClientOption setSensorEnable(boolean sensorEnable) {
        this.sensorEnable = sensorEnable;
        return this;
    }

    public AMapLocationClientOption setWifiScan(boolean wifiScan) {
        this.wifiScan = wifiScan;
        return this;
    }

    public AMapLocationClientOption setLocationCacheEnable(boolean locationCacheEnable) {
        this.locationCacheEnable = locationCacheEnable;
        return this;
    }

    public AMapLocationClientOption setGeoLanguage(GeoLanguage geoLanguage) {
        this.geoLanguage = geoLanguage;
        return this;
    }

    public AMapLocationClientOption() {
    }

    protected AMapLocationClientOption(Parcel in) {
        locationMode = AMapLocationMode.values()[in.readInt()];
        interval = in.readLong();
        httpTimeOut = in.readLong();
        boolean[] flags = new boolean[8];
        in.readBooleanArray(flags);
        gpsFirst = flags[0];
        needAddress = flags[1];
        onceLocation = flags[2];
        onceLocationLatest = flags[3];
        sensorEnable = flags[4];
        wifiScan = flags[5];
        locationCacheEnable = flags[6];
        geoLanguage = GeoLanguage.values()[in.readInt()];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(locationMode.ordinal());
        dest.writeLong(interval);
        dest.writeLong(httpTimeOut);
        dest.writeBooleanArray(new boolean[]{gpsFirst, needAddress, onceLocation, onceLocationLatest,
                sensorEnable, wifiScan, locationCacheEnable, false});
        dest.writeInt(geoLanguage.ordinal());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AMapLocationClientOption> CREATOR = new Creator<AMapLocationClientOption>() {
        @Override
        public AMapLocationClientOption createFromParcel(Parcel in) {
            return new AMapLocationClientOption(in);
        }

        @Override
        public AMapLocationClientOption[] newArray(int size) {
            return new AMapLocationClientOption[size];
        }
    };
}
