package com.aldelin.appcloud.trace.utils;

import com.aldelin.appcloud.track.util.GPSUtil;

/**
 * AMap (GCJ-02) to WGS-84.
 */
public class GDCoordinateConvert {
    /**
     * [lat, lng] in WGS-84.
     */
    public static double[] gcj2WGS(double lat, double lng) {
        return GPSUtil.gcj02ToWgs84(lat, lng);
    }
}
