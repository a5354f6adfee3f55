/*
 * Tracks the device position through the platform LocationManager and keeps the latest fix in
 * static fields. startLocation registers one shared listener on GPS when it is enabled, else on
 * the network provider. Each update rewrites lat, lng and a display string, and stopLocation
 * removes that listener. getLastLocation reads the last known fix and copies the stored values
 * into a caller's JSON object. Both entry points request permissions through PermHelper when
 * neither location permission is held.
 */
package com.aldelin.appcloud.h5container.ability.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.aldelin.appcloud.lib.common.permission.PermHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationUtils {
    /**
     * Hold the last fix; both stay 0.0 until a location arrives.
     */
    private static double lng;
    private static double lat;
    private static final String TAG = "LocationUtils";
    /**
     * Text returned as content: it starts as a notice that no fix is available and is rewritten by
     * each update.
     */
    private static String locationString = "GPS暂时没有点位信息或定位功能未开启，请检查GPS或网络状态";

    protected static final String[] PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };

    public static void startLocation(Context context) {
        // Permissions are requested, with request code 10000, only when neither fine nor coarse
        // location is granted; otherwise PermHelper.hasPermissions decides whether updates start.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            PermHelper.requestPermissions(context, "权限申请", 10000, PERMISSIONS);
        } else {
            if (PermHelper.hasPermissions(context, PERMISSIONS)) {
                LocationManager locationManager = (LocationManager) context
                        .getSystemService(Context.LOCATION_SERVICE);
                // GPS is used when enabled; otherwise the network provider gets the same interval
                // and distance settings.
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    //时间间隔设置为3秒，距离变化设置为0米
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 3000, 0, mLocationListener);
                    Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

                } else {
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 3000, 0, mLocationListener);
                    Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }
            } else {
                Log.e(TAG, "应用未授权，请在页面中申请");
            }
        }
    }

    /**
     * Removes the updates that startLocation requested.
     */
    public static void stopLocation(Context context) {
        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        locationManager.removeUpdates(mLocationListener);
    }

    /**
     * One listener instance serves every registration, so stopLocation removes updates from
     * whichever provider startLocation picked.
     */
    private static final LocationListener mLocationListener = new LocationListener() {

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        //如果位置发生变化,重新显示地理位置经纬度
        @Override
        public void onLocationChanged(Location location) {
            updateToNewLocation(location);
        }
    };

    /**
     * Stores the fix in the static fields; latitude 31.2 and longitude 121.5 give the text
     * "纬度:31.2" and "经度:121.5" separated by a newline. A null location changes only the text and
     * keeps the old coordinates.
     */
    private static Location updateToNewLocation(Location location) {
        if (location != null) {
            lat = location.getLatitude();
            lng = location.getLongitude();
            locationString = "纬度:" + lat + "\n经度:" + lng;
            System.out.println("经度："+lng+"纬度："+lat);
        } else {
            locationString = "无法获取地理信息，请稍后...";
        }
        return location;
    }

    /**
     * Adds lat, lng and content to the given object and returns that same object. When permission
     * is missing it requests it and still writes the stored values, which may be 0.0 and the
     * initial notice.
     */
    public static JSONObject getLastLocation(Context context, JSONObject object){
        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);

        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            PermHelper.requestPermissions(context, "权限申请", 10000, PERMISSIONS);
        } else {
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
                Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                // A null last known fix leaves the previous values in place.
                if (location != null) updateToNewLocation(location);
            }else {
                Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (location != null) updateToNewLocation(location);
            }


        }
        // Values come from the static fields, so a fix received earlier through startLocation also
        // shows up here.
        try {
            object.put("lat", lat);
            object.put("lng", lng);
            object.put("content", locationString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
}
