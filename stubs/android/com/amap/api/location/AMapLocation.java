/*
 * Stand-in for the AMap location SDK's AMapLocation (com.amap.api.location), which no registry
 * serves: a fix from the device's LocationManager in AMap's coordinates (GCJ-02), with AMap's
 * location type (1 GPS, 6 network) and error code (0 when located).
 */
package com.amap.api.location;

import android.location.Location;

import com.aldelin.appcloud.track.util.GPSUtil;

public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    public static final int LOCATION_TYPE_GPS = 1;
    public static final int LOCATION_TYPE_CELL = 6;

    private int locationType = LOCATION_TYPE_GPS;
    private int errorCode = LOCATION_SUCCESS;
    private String errorInfo = "success";
    private String address = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    /** A device fix as AMap gives it: in GCJ-02 (inside China the WGS-84 point moved by its offset). */
    public AMapLocation(Location location) {
        super(location);
        locationType = "gps".equals(location.getProvider()) ? LOCATION_TYPE_GPS : LOCATION_TYPE_CELL;
        double[] gcj = GPSUtil.wgs84ToGcj02(location.getLatitude(), location.getLongitude());
        setLatitude(gcj[0]);
        setLongitude(gcj[1]);
    }

    public int getLocationType() {
        return locationType;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
