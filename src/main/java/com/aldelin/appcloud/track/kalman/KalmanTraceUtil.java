/*
 * Smooths a track by fitting its latitudes and longitudes separately with GpsTrace and pairing the
 * fitted values into new points. The latitude fit picks the order: it starts at 6 and drops while
 * the result is NaN. The longitude fit then reuses whichever order ended that loop.
 */
package com.aldelin.appcloud.track.kalman;

import com.aldelin.appcloud.track.model.LatLng;
import com.aldelin.appcloud.track.model.TraceEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * GPS数据卡尔曼滤波处理工具类
 */

public class KalmanTraceUtil {

    /**
     * 对轨迹点集合进行卡尔曼滤波处理
     *
     * @param gpsPoints 轨迹点集合
     * @return 处理后轨迹点集合
     */
    public static List<LatLng> trace(List<LatLng> gpsPoints) {
        List<LatLng> filterPoints = null;
        // Null or empty input gives null, not an empty list.
        if (gpsPoints == null || gpsPoints.size() == 0) {
            return null;
        }
        int length = gpsPoints.size();
        double[] latitude = new double[length];
        double[] longitude = new double[length];

        try {
            for (int i = 0; i < length; i++) {
                LatLng gpsPoint = gpsPoints.get(i);
                latitude[i] = gpsPoint.latitude;
                longitude[i] = gpsPoint.longitude;
            }

            // 拟合结果为NaN时降低阶数重试
            int order = 6;
            double[] res;
            // order is decremented after each try, so the order last used is order + 1. If 6 gives
            // NaN and 5 does not, the loop leaves order at 4 and the longitude fit gets 5. Only
            // the first fitted value is checked, and if order 1 still gives NaN, that NaN result
            // is kept.
            do {
                res = GpsTrace.trace(latitude, order);
                order--;
            } while (Double.isNaN(res[0]) && order > 0);

            double[] lon = GpsTrace.trace(longitude, order + 1);

            filterPoints = new ArrayList<>();
            for (int j = 0; j < res.length; j++) {
                filterPoints.add(new LatLng(res[j], lon[j]));
            }
        } catch (Exception e) {
            // Any failure returns the input list unchanged; a single point is one such case, since
            // GpsTrace then indexes step -1.
            e.printStackTrace();
            return gpsPoints;
        }

        return filterPoints;
    }

    /**
     * 对轨迹点集合进行卡尔曼滤波处理
     *
     * @param locations 轨迹点集合
     * @return 处理后轨迹点集合
     */
    public static List<TraceEntity> traceLocation(List<TraceEntity> locations) {
        List<TraceEntity> filterPoints = null;
        if (locations == null || locations.size() == 0) {
            return null;
        }
        int length = locations.size();
        double[] latitude = new double[length];
        double[] longitude = new double[length];
        try {
            for (int i = 0; i < length; i++) {
                TraceEntity gpsPoint = locations.get(i);
                latitude[i] = gpsPoint.centerLat;
                longitude[i] = gpsPoint.centerLon;
            }

            // 拟合结果为NaN时降低阶数重试
            int order = 6;
            double[] coll;
            do {
                coll = GpsTrace.trace(latitude, order);
                order--;
            } while (Double.isNaN(coll[0]) && order > 0);

            double[] lon = GpsTrace.trace(longitude, order + 1);

            filterPoints = new ArrayList<>();
            for (int j = 0; j < coll.length; j++) {
                // Only centerLat and centerLon are set on the new entities; other fields of the
                // input entries are not carried over.
                TraceEntity entity = new TraceEntity();
                entity.centerLat = coll[j];
                entity.centerLon = lon[j];
                filterPoints.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return locations;
        }

        return filterPoints;
    }
}
