package com.aldelin.appcloud.track.util;

/**
 * Coordinate systems: the trace system stores WGS-84; GCJ-02 (AMap) and BD-09 (Baidu) points are
 * converted to it.
 */
public class GPSUtil {

    private static final double PI = Math.PI;
    private static final double X_PI = Math.PI * 3000.0 / 180.0;
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    /**
     * [lng, lat] in WGS-84 of a point given in coordType ("GCJ02", "BD09", or WGS-84 otherwise).
     */
    public static double[] otherToSystem(double lng, double lat, String coordType) {
        if ("GCJ02".equalsIgnoreCase(coordType)) {
            double[] latLng = gcj02ToWgs84(lat, lng);
            return new double[]{latLng[1], latLng[0]};
        }
        if ("BD09".equalsIgnoreCase(coordType)) {
            double[] gcj = bd09ToGcj02(lat, lng);
            double[] latLng = gcj02ToWgs84(gcj[0], gcj[1]);
            return new double[]{latLng[1], latLng[0]};
        }
        return new double[]{lng, lat};
    }

    public static boolean outOfChina(double lat, double lng) {
        return lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    /**
     * [lat, lng] offset of a WGS-84 point in GCJ-02.
     */
    public static double[] wgs84ToGcj02(double lat, double lng) {
        if (outOfChina(lat, lng)) {
            return new double[]{lat, lng};
        }
        double dLat = transformLat(lng - 105.0, lat - 35.0);
        double dLng = transformLng(lng - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * PI;
        double magic = Math.sin(radLat);
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * PI);
        dLng = (dLng * 180.0) / (A / sqrtMagic * Math.cos(radLat) * PI);
        return new double[]{lat + dLat, lng + dLng};
    }

    /**
     * [lat, lng] in WGS-84 of a GCJ-02 point (one inverse step, error under a metre or two).
     */
    public static double[] gcj02ToWgs84(double lat, double lng) {
        double[] gcj = wgs84ToGcj02(lat, lng);
        return new double[]{lat * 2 - gcj[0], lng * 2 - gcj[1]};
    }

    public static double[] bd09ToGcj02(double lat, double lng) {
        double x = lng - 0.0065;
        double y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new double[]{z * Math.sin(theta), z * Math.cos(theta)};
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * PI) + 40.0 * Math.sin(y / 3.0 * PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * PI) + 320 * Math.sin(y * PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLng(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * PI) + 40.0 * Math.sin(x / 3.0 * PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * PI) + 300.0 * Math.sin(x / 30.0 * PI)) * 2.0 / 3.0;
        return ret;
    }
}
