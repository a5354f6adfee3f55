package com.aldelin.cmm.app.mvp.common.base.provider.bll.tools;

import android.content.Context;

import com.aldelin.cmm.app.mvp.common.base.Constants;
import com.aldelin.cmm.app.mvp.common.base.provider.dal.prefs.CommonShareImpl;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 辖区图层：把保存的 gis2dLayer（每个图层一串 "经度 纬度" 坐标）读成多边形，判断一个位置是否在辖区内。
 */
public class InitData {

    private static final List<double[][]> POLYGONS = new ArrayList<>();
    private static final Pattern NUMBER = Pattern.compile("-?\\d+(\\.\\d+)?");

    public static synchronized void init(Context context) {
        POLYGONS.clear();
        String json = CommonShareImpl.getInstance().getString(Constants.SHARE_KEY_GIS, null);
        if (json == null || json.isEmpty()) return;
        List<String> layers = new Gson().fromJson(json, new TypeToken<List<String>>() {
        }.getType());
        if (layers == null) return;
        for (String layer : layers) {
            if (layer == null) continue;
            List<Double> numbers = new ArrayList<>();
            Matcher m = NUMBER.matcher(layer);
            while (m.find()) numbers.add(Double.parseDouble(m.group()));
            if (numbers.size() < 6) continue;
            double[][] polygon = new double[numbers.size() / 2][2];
            for (int i = 0; i < polygon.length; i++) {
                polygon[i][0] = numbers.get(2 * i);     // 经度
                polygon[i][1] = numbers.get(2 * i + 1); // 纬度
            }
            POLYGONS.add(polygon);
        }
    }

    /**
     * 位置是否在某个辖区多边形内；没有图层时不作限制
     */
    public static synchronized boolean isPolygonContainsPointByLat(double lat, double lon) {
        if (POLYGONS.isEmpty()) return true;
        for (double[][] polygon : POLYGONS) {
            boolean inside = false;
            for (int i = 0, j = polygon.length - 1; i < polygon.length; j = i++) {
                double xi = polygon[i][0], yi = polygon[i][1], xj = polygon[j][0], yj = polygon[j][1];
                if ((yi > lat) != (yj > lat) && lon < (xj - xi) * (lat - yi) / (yj - yi) + xi) inside = !inside;
            }
            if (inside) return true;
        }
        return false;
    }
}
