package com.aldelin.cmm.lib.framework.devices.gps.lngutil;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Douglas–Peucker compression of a track: keeps the points that lie further than the tolerance
 * (metres) from the line between the points kept around them.
 */
public class Douglas {
    private final List<LatLng> points;
    private final double tolerance;

    public Douglas(List<LatLng> points, double tolerance) {
        this.points = new ArrayList<>(points);
        this.tolerance = tolerance;
    }

    public List<LatLng> compress() {
        if (points.size() < 3) return new ArrayList<>(points);
        boolean[] keep = new boolean[points.size()];
        keep[0] = true;
        keep[points.size() - 1] = true;
        reduce(0, points.size() - 1, keep);
        List<LatLng> result = new ArrayList<>();
        for (int i = 0; i < points.size(); i++) if (keep[i]) result.add(points.get(i));
        return result;
    }

    private void reduce(int from, int to, boolean[] keep) {
        if (to - from < 2) return;
        double max = 0;
        int index = from;
        for (int i = from + 1; i < to; i++) {
            double d = distanceToLine(points.get(i), points.get(from), points.get(to));
            if (d > max) {
                max = d;
                index = i;
            }
        }
        if (max > tolerance) {
            keep[index] = true;
            reduce(from, index, keep);
            reduce(index, to, keep);
        }
    }

    /** Distance in metres from p to the line a–b (by the triangle's area). */
    private static double distanceToLine(LatLng p, LatLng a, LatLng b) {
        double ab = AMapUtils.calculateLineDistance(a, b);
        double ap = AMapUtils.calculateLineDistance(a, p);
        double bp = AMapUtils.calculateLineDistance(b, p);
        if (ab == 0) return ap;
        double s = (ab + ap + bp) / 2;
        double area = Math.sqrt(Math.max(0, s * (s - ab) * (s - ap) * (s - bp)));
        return 2 * area / ab;
    }
}
