package com.aldelin.cmm.lib.framework.devices.gps;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.ServiceSettings;
import com.aldelin.android.lib.kernel.network.retrofit.RetrofitServiceManager;
import com.aldelin.cmm.lib.framework.devices.gps.lngutil.AlgorithmUtil;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.lib.util.Tip;
import com.aldelin.pat.common.FrameworkAppContext;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GPSLocation {
    public static AMapLocation mBDLocation;
    private static AMapLocationClient mLocClient;
    private Context context;
    private GpsApi api;
    private AMapLocationClientOption locationOption = null;
    private static MyLocationListener mLocationListener = null;
    private final GPSPreferences gpsPreferences;
    private final TelephonyManager mTelephonyManager;
    public static String mTrackInfo = "";
    private SelectGpsInfoListener mSelectGpsInfoListener = null;

    public GPSLocation(Context context) {
        this.context = context;
        api = RetrofitServiceManager.INSTANCE.create(GpsApi.class);
        gpsPreferences = new GPSPreferences(context);
        mTelephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        try {
            ServiceSettings.updatePrivacyShow(context, true, true);
            ServiceSettings.updatePrivacyAgree(context, true);
            mLocClient = new AMapLocationClient(context);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        locationOption = getDefaultOption();
        mLocClient.setLocationOption(locationOption);
        mLocationListener = new MyLocationListener();
        mLocClient.setLocationListener(mLocationListener);
        if (!mLocClient.isStarted()) {
            mLocClient.startLocation();
        }
        if (!getGPSState()) {
            toggleGPS();
        }
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
        mOption.setGpsFirst(true);//可选，设置是否gps优先，只在高精度模式下有效。默认关闭
        mOption.setHttpTimeOut(30000);//可选，设置网络请求超时时间。默认为30秒。在仅设备模式下无效
        mOption.setInterval(2000);//可选，设置定位间隔。默认为2秒
        mOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息。默认是true
        mOption.setOnceLocation(false);//可选，设置是否单次定位。默认是false
        mOption.setOnceLocationLatest(false);//可选，设置是否等待wifi刷新，默认为false.如果设置为true,会自动变为单次定位，持续定位时不要使用
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//可选， 设置网络请求的协议。可选HTTP或者HTTPS。默认为HTTP
        mOption.setSensorEnable(false);//可选，设置是否使用传感器。默认是false
        mOption.setWifiScan(true); //可选，设置是否开启wifi扫描。默认为true，如果设置为false会同时停止主动刷新，停止以后完全依赖于系统刷新，定位位置可能存在误差
        mOption.setLocationCacheEnable(true); //可选，设置是否使用缓存定位，默认为true
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);//可选，设置逆地理信息的语言，默认值为默认语言（根据所在地区选择语言）
        mOption.setNeedAddress(true);
        return mOption;
    }

    /**
     * 获取到当前的地址缓存起来
     */
    private synchronized void addLocationCache(final List<LocationCache> cacheList) {
        gpsPreferences.addLocationCache(cacheList);
    }

    /**
     * Sends the cached trajectory points on the trajectory list path; the cache is emptied once
     * the server has them, and kept for the next try when the send fails.
     */
    private void uploadLocationCache() {
        final List<LocationCache> cacheList = gpsPreferences.getLocationCache();
        if (cacheList == null || cacheList.isEmpty()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(MemberCache.getInstance().getMember().getUser().getId()));
        params.put("positioningTrajectorys", new Gson().toJson(cacheList));
        api.addPositioningTrajectoryList(params).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    // the points sent are the first ones; any added meanwhile stay
                    List<LocationCache> now = gpsPreferences.getLocationCache();
                    if (now != null) now.subList(0, Math.min(cacheList.size(), now.size())).clear();
                    gpsPreferences.setLocationCache(now);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }

    /**
     * 停止定位并释放资源
     */
    public void close() {
        if (mLocClient != null) {
            mLocClient.unRegisterLocationListener(mLocationListener);
            mLocClient.stopLocation();
            mLocClient = null;
            mLocationListener = null;
        }
    }

    /**
     * 高德用的定位回调
     */
    private class MyLocationListener implements AMapLocationListener {

        @Override
        public void onLocationChanged(AMapLocation location) {
            if (location != null && location.getLatitude() != Double.MIN_VALUE) {
                // A fix that is neither GPS nor offline and failed is dropped; a good fix goes on
                // to the trajectory and then to the modules.
                if (location.getLocationType() != 1 && location.getLocationType() != 8 && location.getErrorCode() != 0) {
                    return;
                }
                if (location.getLocationType() == 1 || location.getLocationType() == 8 || location.getErrorCode() == 0) {
                    mBDLocation = location;
                    AlgorithmUtil.Algorithm(mBDLocation);
                    final List<LatLng> mLatLngList = AlgorithmUtil.Douglas(mBDLocation);//道格拉斯压缩算法

                    boolean isOpenGps = false;
                    if (MemberCache.getInstance().getMember() == null) {
                        return;
                    }

                    if (MemberCache.getInstance().getMember() != null && MemberCache.getInstance().getMember().getUser().isGPSOpen()) {
                        isOpenGps = true;
                    }

                    if (isOpenGps && mLatLngList != null) {
                        List<LocationCache> cacheList = new ArrayList<>();
                        for (LatLng latLng : mLatLngList) {
                            LocationCache cache = new LocationCache();
                            cache.setLatitude(latLng.latitude);
                            cache.setLongitude(latLng.longitude);
                            cache.setAltitude(location.getAltitude());
                            cache.setSpeed(location.getSpeed());
                            cache.setLocType(location.getLocationType());
                            cache.setAddress(location.getAddress());
                            cache.setLocTime(formatUTC(location.getTime(), null));
                            cacheList.add(cache);
                        }
                        addLocationCache(cacheList);
                        uploadLocationCache();
                    }
                }
                Intent intent = new Intent("MODULE_LOCATION_DATA_SHARE");
                ArrayList<String> data = new ArrayList<String>();
                data.add(location.getLatitude() + "");
                data.add(location.getLongitude() + "");
                data.add(location.getAddress());
                intent.putStringArrayListExtra("location", data);
                FrameworkAppContext.getContext().sendBroadcast(intent);
            } else {
                if (context.getSharedPreferences("LOCATION_SHARED", Context.MODE_PRIVATE).getString("OPEN", "false").equals("true")) {
                    Tip.show("GPS信号弱...", true);
                }
            }
        }
    }

    //根据系统获取GPS状态
    private boolean getGPSState() {
        boolean isOpenGPS = false;
        try {
            isOpenGPS = Settings.Secure.isLocationProviderEnabled(context.getContentResolver(), LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isOpenGPS;
    }

    //根据当前的GPS状态动态切换GPS开关
    private void toggleGPS() {
        openGps();
    }

    public interface SelectGpsInfoListener {
        //选址完成
        void selectCompletely(LocationCache[] locs);
    }

    public void setGpsInfoListener(SelectGpsInfoListener mSelectGpsInfoListener) {
        this.mSelectGpsInfoListener = mSelectGpsInfoListener;
    }

    /**
     * 启动gps
     */
    private void openGps() {
        Intent GPSIntent = new Intent();
        GPSIntent.setClassName("com.android.settings", "com.android.settings.widget.SettingsAppWidgetProvider");
        GPSIntent.addCategory("android.intent.category.ALTERNATIVE");
        GPSIntent.setData(Uri.parse("custom:3"));
        try {
            PendingIntent.getBroadcast(context, 0, GPSIntent, 0).send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    private SimpleDateFormat sdf = null;

    /**
     * 按指定格式格式化时间，格式为空时使用yyyy-MM-dd HH:mm:ss
     *
     * @param time
     * @param pattern
     * @return 格式化后的时间，格式器创建失败时返回"NULL"
     */
    public String formatUTC(long time, String pattern) {
        if (TextUtils.isEmpty(pattern)) {
            pattern = "yyyy-MM-dd HH:mm:ss";
        }


        if (sdf == null) {
            try {
                sdf = new SimpleDateFormat(pattern, Locale.CHINA);
            } catch (Throwable e) {
            }
        } else {
            sdf.applyPattern(pattern);
        }
        return sdf == null ? "NULL" : sdf.format(time);
    }

    public void requestLocation() {
    }
}
