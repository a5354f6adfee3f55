package com.aldelin.appcloud.track.util;

/**
 * 计算两点间的距离
 */
public class ComputeTraceDistance {


    /**
     * @param lng1 点1经度
     * @param lat1 点1纬度
     * @param lng2 点2经度
     * @param lat2 点2纬度
     * @return 评估是否为有效的网络定位点
     **/
    public static boolean measureEffectiveTrace(double lng1, double lat1, double lng2, double lat2) {

        double dis = computeDistance(lng1, lat1, lng2, lat2);

        // The points must be at least 2 m apart. Invalid coordinates give 0 here, so they return
        // false.
        return 2 <= dis;
    }

    /**
     * 通过经纬度获取距离(单位：米)
     *
     * @param lng1 点1经度
     * @param lat1 点1纬度
     * @param lng2 点2经度
     * @param lat2 点2纬度
     * @return 距离(精确到0.0001)
     */
    public static double computeDistance(double lng1, double lat1, double lng2, double lat2) {

        // Any coordinate below 1 (zero, negative, southern or western) yields 0.
        if (!(lng1 >= 1 && lat1 >= 1 && lat2 >= 1 && lng2 >= 1)) {
            return 0.0d;
        }

        double distance;

        double EARTH_RADIUS = 6378137;//地球半径

        double radLat1 = rad(lat1);
        double radLat2 = rad(lat2);
        double a = radLat1 - radLat2;
        double b = rad(lng1) - rad(lng2);

        // The distance is multiplied by 10000 before rounding. Example: 1234.56789 m becomes
        // 1234.5679.
        double s = 2 * Math.asin(
                Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(radLat1) * Math.cos(radLat2)*Math.pow(Math.sin(b/ 2), 2)))*EARTH_RADIUS*10000;

        distance = Math.round(s);
        distance /= 10000f;

        return distance;
    }




    /**
     * 通过经纬度获取距离(单位：米)
     * @param lat1 点1纬度
     * @param lng1 点1经度
     * @param lat2 点2纬度
     * @param lng2 点2经度
     * @return 距离
     */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double radLat1 = lat1 * Math.PI / 180.0;
        double radLat2 = lat2 * Math.PI / 180.0;
        double b = (lng1 - lng2) * Math.PI / 180.0;
        double cos = Math.cos(radLat1) * Math.cos(radLat2) * Math.cos(b) + Math.sin(radLat1) * Math.sin(radLat2);
        // Clamping keeps acos from returning NaN when rounding pushes cos slightly past ±1.
        cos = (cos > 1 ? 1 : cos);
        cos = (cos < -1 ? -1 : cos);
        double s = Math.acos(cos);
        // This radius differs from computeDistance's 6378137, so the two methods give slightly
        // different results.
        int erthR = 6371000;
        s *= erthR;
        return s;
    }

    private static double rad(double d) {
        return d * Math.PI / 180.0;
    }
}
