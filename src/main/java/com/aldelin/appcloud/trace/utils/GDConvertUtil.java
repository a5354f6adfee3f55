/*
 * Copies a map SDK location fix into a WGSLocation, passing latitude and longitude through
 * GDCoordinateConvert.gcj2WGS and copying type, address, speed and altitude as they are.
 */
package com.aldelin.appcloud.trace.utils;

import com.amap.api.location.AMapLocation;
import com.aldelin.appcloud.trace.model.WGSLocation;

/**
 * GD坐标转WGS坐标
 *
 * */

public class GDConvertUtil {

    public static WGSLocation convert(AMapLocation location) {
        double[] latLng = new double[2];
        WGSLocation wgsLocation = new WGSLocation();
        // On a nonzero error code the array keeps its zeros, so the result reports 0,0 while the
        // other fields are still filled in.
        if (location.getErrorCode() == 0) {
            latLng = GDCoordinateConvert.gcj2WGS(location.getLatitude(), location.getLongitude());
        }
        wgsLocation.latitude = latLng[0];
        wgsLocation.longitude = latLng[1];
        // This is the time of conversion, not the fix's own timestamp.
        wgsLocation.locTime = System.currentTimeMillis();
        wgsLocation.locType = location.getLocationType();
        wgsLocation.address = location.getAddress();
        wgsLocation.speed = location.getSpeed();
        wgsLocation.altitude = location.getAltitude();
        return wgsLocation;
    }
}
