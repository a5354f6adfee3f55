/*
 * Static helpers for a tracking SDK. They convert and format times, and do planar geometry on
 * LatLng points, with longitude as x and latitude as y (slope, intercept, bearing, step size).
 * They derive speed from ComputeTraceDistance, write the CurrentLocation fields into the tracker's
 * shared preferences, and query process, network and location settings. The only shared state is
 * the static DecimalFormat. getSlope signals a vertical line with Double.MAX_VALUE, and
 * getXMoveDistance and getAngle both test for that value.
 */
package com.aldelin.appcloud.track.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.aldelin.appcloud.library.deviceutils.DeviceCommonUtil;
import com.aldelin.appcloud.track.model.CurrentLocation;
import com.aldelin.appcloud.track.model.LatLng;
import com.aldelin.appcloud.track.sdk.TraceManagerImpl;

import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

/**
 * <p/>计算地图上两点间角度差，距离差，时间差等
 */
public class CommonUtil {

    /**
     * Pattern keeps at least one integer digit and exactly two decimals, e.g. 0.5 gives "0.50" and
     * 3.14159 gives "3.14".
     */
    private static DecimalFormat df = new DecimalFormat("######0.00");//保留两位小数

    /**
     * Step length in coordinate degrees used by getXMoveDistance; a vertical line returns exactly
     * this value.
     */
    public static final double DISTANCE = 0.0001;//默认相隔距离

    /**
     * 获取当前进程的名称
     * @param context 上下文
     * @return 当前进程的名称
     */
    public static String getCurProcessName(Context context) {

        int pid = android.os.Process.myPid();

        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        // Matches this process's pid against the running processes; the empty string is returned
        // when none matches.
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
                .getRunningAppProcesses()) {

            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return "";
    }

    /**
     * 获取当前的时间戳(秒)
     * @return 时间戳
     */
    public static long getCurrentTime(){
        // Integer division drops the milliseconds, so 1500 ms and 1999 ms both give 1.
        return System.currentTimeMillis() / 1000;
    }

    /**
     * 判断值是否与零相等
     * @param value 被比较的值
     * @return 是否相等
     */
    public static boolean isEqualToZero(double value){
        // Tolerance of 0.01, so 0.005 counts as zero but 0.02 does not.
        return Math.abs(value - 0) < 0.01;
    }

    /**
     * 判断坐标是否在零点
     * @param latitude 纬度
     * @param longitude 经度
     * @return 在零点时返回true
     */
    public static boolean isZeroPoint(double latitude, double longitude){
        return isEqualToZero(latitude) && isEqualToZero(longitude);
    }

    /**
     * 获取时间戳。精确到秒
     * @param formatTime 格式化后的时间(yyyy-MM-dd HH:mm:ss)
     * @return 时间戳
     */
    public static long toTimeStamp(String formatTime) {
        long timeStamp = 0;
        // Parsed in the device's default time zone; on a ParseException the method returns 0,
        // which callers cannot tell apart from the epoch.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Date d;
        try {
            d = sdf.parse(formatTime);
            timeStamp = d.getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeStamp;
    }


    /**
     * 取得时间（小时分秒）
     *
     * @param timeStamp 毫秒时间戳
     * @return 格式化时间字符串
     */
    public static String getHMS(long timeStamp) {
        String time;
        // Input is milliseconds, unlike the second-based getCurrentTime and toTimeStamp; on any
        // formatting exception the raw number is returned as text.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        try {
            time = sdf.format(new Timestamp(timeStamp));
        } catch (Exception e) {
            e.printStackTrace();
            return String.valueOf(timeStamp);
        }
        return time;
    }

    /**
     * 取得时间（yyyy-MM-dd HH:mm:ss）
     *
     * @param timeStamp 毫秒时间戳
     * @return 格式化时间字符串
     */
    public static String formatTime(long timeStamp) {
        String now_cn;
        SimpleDateFormat sdf_cn = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            now_cn = sdf_cn.format(new Timestamp(timeStamp));
        } catch (Exception e) {
            e.printStackTrace();
            return String.valueOf(timeStamp);
        }
        return now_cn;
    }

    /**
     * 时间转换
     *
     * @param sec 秒
     * @return 时:分:秒
     */
    public static String formatSecond(int sec) {
        // Example: sec = 3725 gives h = 1, min = 62 - 60 = 2, s = 3725 - 120 - 3600 = 5, printed
        // as "01:02:05"; hours above 99 print at full width.
        Integer h = sec / 3600;
        Integer min = sec / 60 - h * 60;
        Integer s = sec - min * 60 - h * 60 * 60;
        return String.format("%1$,02d:%2$,02d:%3$,02d", h, min, s);
    }

    /**
     * 格式化double保留两位小数
     *
     * @param d 被格式化的值
     * @return 保留两位小数的字符串
     */
    public static final String formatDouble(double d) {
        return df.format(d);
    }

    /**
     * 获取两直线x方向移动距离(v)
     *
     * @param k 斜率
     * @return 两直线x方向移动距离
     */
    public static double getXMoveDistance(double k) {
        // Sentinel from getSlope for a vertical line.
        if (k == Double.MAX_VALUE) {
            return DISTANCE;
        }
        // Equals the latitude component of a DISTANCE-long step along the line,
        // DISTANCE·|k|/√(1+k²); e.g. k = 1 gives 0.0001 × 0.7071 ≈ 0.0000707.
        return Math.abs((DISTANCE * k) / Math.sqrt(1 + k * k));
    }

    /**
     * 获取直线与y轴的交点
     *
     * @param k 直线斜率
     * @param a 直线上的点
     * @return 直线与y轴的交点
     */
    public static double getInterception(double k, LatLng a) {
        // Intercept b of latitude = k·longitude + b; the result is meaningless when k is the
        // vertical sentinel.
        return a.latitude - k * a.longitude;
    }


    /**
     * 获取直线的斜率
     *
     * @param a a点坐标
     * @param b b点坐标
     * @return 两点构成直线的斜率，垂直时返回Double.MAX_VALUE
     */
    public static double getSlope(LatLng a, LatLng b) {
        // Exact equality of longitudes returns the sentinel instead of dividing by zero.
        if (b.longitude == a.longitude) {
            return Double.MAX_VALUE;
        }
        return (b.latitude - a.latitude) / (b.longitude - a.longitude);
    }

    /**
     * 获得2点之间的角度
     * A(weiDu,jingDu);
     * B(weiDu1,jingDu1);
     */
    public static double getAngle(LatLng a, LatLng b) {
        double angle = 360;
        double k = getSlope(a, b);
        // Identical points also land here and give 180, because b's latitude is not greater.
        if (k == Double.MAX_VALUE) {
            if (b.latitude > a.latitude) {
                angle = 0;  //正北方向的垂直线
            } else {
                angle = 180; //正南方向的垂直线
            }
        } else {
            // 180 is added whenever b lies west of a, including when both share the same latitude.
            int addAngle = (b.longitude - a.longitude) < 0 ? 180 : 0;
            // atan yields (-90, 90) degrees; after the optional 180 and the -90 shift, east gives
            // -90, west gives 90 and northeast gives -45.
            angle = Math.atan(k) / Math.PI * 180;
            angle += addAngle;
            angle = angle - 90;
        }
        return angle;
    }

    /**
     * 返回速度
     *
     * @param a a点坐标
     * @param b b点坐标
     * @param t 时间间隔
     * @return 速度
     */
    public static double getSpeed(LatLng a, LatLng b, long t) {
        // Zero interval returns 0 before any distance is computed.
        if (t == 0) {
            return 0;
        }
        // computeDistance takes longitude first and returns 0 when any coordinate is below 1, so
        // such points give speed 0.
        double distance = ComputeTraceDistance.computeDistance(a.longitude, a.latitude, b.longitude, b.latitude);
        return getSpeed(distance, t);
    }

    /**
     * 获得速度
     *
     * @param distance 距离
     * @param time     time
     * @return 速度
     */
    public static double getSpeed(double distance, long time) {
        double speed = 0;
        if (distance != 0 && time != 0) {
            // With distance in meters and time in milliseconds this is meters per second, e.g. 10
            // m over 5000 gives 2.0.
            speed = (distance * 1000) / (double)time;
        }
        return speed;
    }

    /**
     * 保存最后一次的定位
     */
    public static void saveCurrentLocation() {
        // Relies on the TraceManagerImpl singleton's trackConf already being set.
        SharedPreferences spConf = TraceManagerImpl.getInstance().trackConf;
        SharedPreferences.Editor sp = spConf.edit();
        StringBuffer sbLocation = new StringBuffer();
        // Stored under "last_location" as "locTime;latitude;longitude", so any reader must split
        // on ';' in this order.
        sbLocation.append(CurrentLocation.locTime).append(";");
        sbLocation.append(CurrentLocation.latitude).append(";");
        sbLocation.append(CurrentLocation.longitude);
        sp.putString("last_location", sbLocation.toString());
        // apply() commits asynchronously, so a read straight after may still see the old value.
        sp.apply();
    }

    /**
     *获取手机的imei
     * @param context 上下文
     * @return 手机的imei
     */
    public static String getImei(Context context) {
        // The context argument is not used; the id comes from DeviceCommonUtil.
        return DeviceCommonUtil.getDeviceId();
    }

    /**
     * 生成UUID
     * @return UUID(全球唯一的标识码)
     */
    public static String getUUID(){
        UUID id = UUID.randomUUID();
        String str = id.toString();
        // Removing the four hyphens leaves 32 hex characters.
        str = str.replace("-", "");
        return str;
    }


    /**
     * 验证网络连接是否可用
     * @param context 上下对象
     * @return 网络连接可用则返回true
     */
    public static boolean verifyNetwork(Context context){
        try {
            ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            // Needs an active network that is both connected and available; any exception is
            // logged and yields false.
            if(networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable()) return true;
        }catch(Exception e){
            TraceLog.e("TQTraceSDK", "current network is not available");
        }
        return false;
    }



    /**
     * 检查系统位置信息是否可用
     * @param contxt 上下文
     * @return 是否可用
     */
    public static boolean isLocationEnabled(Context contxt) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            try {
                // On KitKat and later, any mode other than LOCATION_MODE_OFF counts as enabled; a
                // missing setting yields false.
                int locationMode = Settings.Secure.getInt(contxt.getContentResolver(),
                        Settings.Secure.LOCATION_MODE);
                return (locationMode != Settings.Secure.LOCATION_MODE_OFF) ? true : false;

            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            String locationProviders = Settings.Secure.getString(contxt.getContentResolver(),
                    Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            // On older releases, a non-empty list of allowed providers means location is on.
            return! TextUtils.isEmpty(locationProviders);
        }
    }

    /**
     * 获取随机数
     * @param start 起始值
     * @param end 终止值
     * @return 随机数
     * @throws Exception start大于end时抛出异常
     */
    public static double nextDouble(double start, double end) throws Exception {
        if(end < start){
            throw new Exception("min < max");
        }
        // Equal bounds return start without drawing a random number.
        if(start == end) return start;
        // A new Random each call; Random.nextDouble lies in [0, 1), so the result lies in [start,
        // end), e.g. start 2, end 4 and a draw of 0.25 give 2.5.
        return start + ((end - start) * (new Random()).nextDouble());
    }

}
