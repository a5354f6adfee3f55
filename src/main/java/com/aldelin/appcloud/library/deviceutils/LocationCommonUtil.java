/*
 * Keeps one process-wide locator that gets a network-provider location and hands it to a
 * LocationCallback. requestLocationInfo answers at once with the cached fix, or with the last
 * known network fix if it is under half an hour old. Otherwise findNewLocation registers a
 * listener on the main looper, and a background thread polls the shared volatile currentLocation.
 * It then posts the fix, or null, to the main thread. refreshLocation clears the cache and sets
 * the poll count and the wait per poll first.
 */
package com.aldelin.appcloud.library.deviceutils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

public class LocationCommonUtil {

    public static interface LocationCallback {
        public void locationChanged(Location location, LocationCommonUtil that);
    }

    private static final String TAG = LocationCommonUtil.class.getSimpleName();

    /**
     * With no earlier refreshLocation call, these defaults give up to 5 polls of 1000 ms.
     */
    private int maxTime = 5;

    private int timeout = 1000;

    /**
     * Keeps the total before it is split into slices, so the one-argument refreshLocation reuses
     * it.
     */
    private int lastTotalTimeout = 1000;
    private static final long HALF_HOUR = 1000 * 60 * 30;//设置获取时间的时间段（半小时）

    private static LocationCommonUtil location = null;//单例

    private LocationManager locationManager;//locationmanager对象声明

    private volatile Location currentLocation;//location对象的声明

    public static synchronized LocationCommonUtil getInstance(Context context) {//获取当前性置的唯一实例
        if (location == null) {
            location = new LocationCommonUtil(context);
        }
        return location;
    }

    private LocationCommonUtil(Context context) {
        locationManager = (LocationManager) context.getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * The null initializer runs before the constructor body, so the handler set there is kept.
     */
    private Handler mHandler = null;//handle的声明

    public Location getCurrentLocation() {//返回当前的位置
        return currentLocation;
    }

    public void refreshLocation(LocationCallback callback) {
        refreshLocation(lastTotalTimeout, callback);//重加载位置
    }

    public void refreshLocation(int totalTimeout, LocationCallback callback) {
        refreshLocation(totalTimeout, 10, callback);//位置重新加载
    }

    public void refreshLocation(int totalTimeout, int max,
            LocationCallback callback) {
        maxTime = max;
        if (max <= 0) {
            maxTime = 10;//maxtime的赋值
        }
        timeout = totalTimeout;//timeout的赋值
        if (timeout <= 0) {
            timeout = 10000;//timeout的赋值
        }
        lastTotalTimeout = timeout;
        // Integer division into waits per poll: a 5000 ms total with max 0 becomes 10 polls of 500
        // ms, and a total below maxTime gives 0 ms sleeps.
        timeout = timeout / maxTime;//每次循环的等待时间
        currentLocation = null;//设置当前的位置为空
        requestLocationInfo(callback);//出发获取位置的事件
    }

    public void requestLocationInfo(
            final LocationCallback callback) {//获取当前位置的主要方法
        // A cached fix is reported synchronously on the caller's thread, with no age check.
        if (currentLocation != null) {
            callback.locationChanged(currentLocation, this);
            return;
        }
        try {
            if (locationManager == null) {//判断locationmanager函数是否为空
                callback.locationChanged(null, this);
                return;
            }
            boolean isProvider = locationManager //判断ProviderNetwork是否有效
                    .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            // The provider state is only logged; a disabled provider still falls through to the
            // last-known lookup.
            DeviceLog.d(TAG, "isProviderEnabled=" + isProvider);

            Location location = locationManager//获取最近的一次的locationnetwork
                    .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

            if (location == null) {//判断定位是否是空的
                findNewLocation(callback);
                return;
            }

            long locTime = location.getTime();//获取获取当前位置的时间
            long pastTime = System.currentTimeMillis() - locTime;//获取过去的时间
            DeviceLog.d(TAG, "locTime = " + locTime + "pastTime = "
                    + pastTime);//测试信息
            // Needs a positive time in the past and under 1,800,000 ms. A fix 10 minutes old gives
            // pastTime 600000 and is used, while a zero time or a time ahead of the device clock
            // starts a new search.
            if (locTime > 0L && pastTime > 0L && pastTime < HALF_HOUR) {
                currentLocation = location;
                callback.locationChanged(location, this);
            } else {
                findNewLocation(callback);
            }
        } catch (Exception e) {

            // A thrown exception, such as one from a missing location permission, is reported as a
            // null location.
            callback.locationChanged(null, this);
        }
    }

    private void findNewLocation(final LocationCallback callback) {//查找新的位置

        currentLocation = null;//当前的位置为空

        final LocationListener listener = new LocationListener() {
            @Override
            public void onStatusChanged(String provider, int status,
                    Bundle extras) {
                DeviceLog.d(TAG, "onStatusChanged");
            }

            @Override
            public void onProviderEnabled(String provider) {
                DeviceLog.d(TAG, "onProviderEnabled");
            }

            @Override
            public void onProviderDisabled(String provider) {
                DeviceLog.d(TAG, "onProviderDisabled");
            }

            @Override
            public void onLocationChanged(Location location) {
                DeviceLog.d(TAG, "location=" + location);
                if (location != null) {//当位置已经改变时
                    DeviceLog.d(TAG, "onLocationChanged="
                            + location.toString());

                    currentLocation = location;//当前位置的更改

                    // Unregistering after the first non-null fix keeps later updates from
                    // replacing it.
                    locationManager.removeUpdates(this);//停止位置更新
                }
            }

        };

        // Zero minimum time and distance ask for every update, and the main looper delivers them
        // on the main thread.
        locationManager.requestLocationUpdates(//利用reques方法获取位置
                LocationManager.NETWORK_PROVIDER, 0, 0, listener,
                Looper.getMainLooper());//位置的通信方式
        // Snapshots the fields so a later refresh cannot change the count or wait of a poll
        // already running.
        final int maxTime = this.maxTime;//填入次数
        final int timeout = this.timeout;//填入时间
        new Thread() {
            @Override
            public void run() {
                for (int i = 0; i < maxTime; i++) {
                    DeviceLog.d(TAG, "count=" + i);
                    final Location found = currentLocation;
                    if (found != null) {
                        // This answer is posted to the main thread, unlike the synchronous answers
                        // in requestLocationInfo.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.locationChanged(found,
                                        LocationCommonUtil.this);
                            }
                        });
                        return;
                    }
                    try {
                        sleep(timeout);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // With the interrupt flag restored, each later sleep throws at once, so
                        // the remaining polls run without waiting.
                        Thread.currentThread().interrupt();//线程的打断
                    }
                }

                // No fix arrived in time, so the listener is removed here before null is reported.
                locationManager.removeUpdates(listener);//停止位置更新

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.locationChanged(null, LocationCommonUtil.this);
                    }
                });
            }
        }.start();
    }

    public Address getAddress(Context context, double latitude,
            double longitude) {
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());//逆向反编码的方法
        try {
            // Asks for one result. An empty list makes get(0) throw, which returns null just as a
            // geocoder failure does, and the lookup blocks the caller's thread.
            Address address = geocoder.getFromLocation(latitude, longitude, 1)
                    .get(0);
            return address;
        } catch (Throwable t) {
            return null;
        }
    }
}
