/*
 * Gives one entry point for trace features by pairing an AMap-based location service manager with
 * the TraceManagerImpl singleton. Most calls are delegated to TraceManagerImpl. initTraceService
 * must run first: it stores the context that startTrace, startLocationService and
 * stopLocationService later pass on, hands the location manager to the trace implementation, and
 * starts the location service. Trace start and stop, WebView map display, task queries, fence
 * alarms and totals for the current task all go straight to TraceManagerImpl.
 * getCurrentLocationByJSON turns the current location into a JSONObject.
 */
package com.aldelin.appcloud.trace;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.webkit.WebView;

import com.aldelin.appcloud.trace.service.LocationListener;
import com.aldelin.appcloud.trace.utils.LocLog;
import com.aldelin.appcloud.track.fence.FenceEntity;
import com.aldelin.appcloud.track.model.MyPoint;
import com.aldelin.appcloud.track.model.TQLocation;
import com.aldelin.appcloud.track.sdk.IErrorCallback;
import com.aldelin.appcloud.track.sdk.IFenceAlarmListener;
import com.aldelin.appcloud.track.sdk.IFindTaskCallback;
import com.aldelin.appcloud.track.sdk.TraceConfig;
import com.aldelin.appcloud.track.sdk.TraceManagerImpl;
import com.aldelin.appcloud.track.util.TraceLog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统一的轨迹SDK接口
 */
public class CommonTraceManager {

    /**
     * volatile makes a fully built instance visible to threads that take the unlocked fast path in
     * getInstance.
     */
    private static volatile CommonTraceManager instance;
    private Context context;

    private GDLocationServiceManager gdLocationServiceManager;
    private TraceManagerImpl traceManagerImpl;

    private CommonTraceManager() {
        gdLocationServiceManager = new GDLocationServiceManager();
        traceManagerImpl = TraceManagerImpl.getInstance();
    }

    public static CommonTraceManager getInstance() {
        // Double-checked locking: the second null check, made under the class lock, ensures only
        // one instance is created when threads race.
        if (instance != null) return instance;
        synchronized (CommonTraceManager.class) {
            if (instance == null) instance = new CommonTraceManager();
            return instance;
        }
    }

    /**
     * 打开日志
     */
    public void setDebug(boolean flag) {
        TraceLog.openDebug(flag);
        LocLog.openDebug(flag);
    }

    public void initTraceService(Context context, TraceConfig traceConfig) throws Exception {

        this.context = context;

        // GdTraceOptionHelper builds these options from the config TraceManagerImpl holds at this
        // moment, which is before initTraceService below receives traceConfig.
        gdLocationServiceManager.setLocationOptions(context, GdTraceOptionHelper.getDefaultOption());
        traceManagerImpl.setLocationServiceManager(gdLocationServiceManager);
        traceManagerImpl.initTraceService(context, traceConfig);
        //打开定位服务
        gdLocationServiceManager.startLocationService(context);
    }

    public void registerLocationListener(LocationListener locationListener) {
        gdLocationServiceManager.setLocationListener(locationListener);
    }

    public void bindUser(String terminteId, String userName, String organizationId) {
        // The single id is passed as both userId and userTag, with null for the terminal id and
        // the attach value.
        bindUser(null, terminteId, terminteId, null, userName, organizationId);
    }

    public void bindUser(String terminteId, String userId
            , String userTag
            , String attachValue
            , String userName
            , String organizationId) {
        // organizationId is passed before userName, the reverse of this method's own parameter
        // order.
        traceManagerImpl.bindUser(terminteId, userId, userTag, attachValue, organizationId, userName);
    }

    public void startTrace(int runType) throws Exception {
        // If the system no longer lists the location service as running, it is started again
        // before the trace of the given run type begins.
        if (!gdLocationServiceManager.isServiceRunning(context)) {
            gdLocationServiceManager.startLocationService(context);
        }
        traceManagerImpl.startTrace(runType);
    }

    public void stopTrace() {
        traceManagerImpl.stopTrace();
    }

    /**
     * 启动定位服务
     * 请在打开GPS并授权的情况下使用
     */
    public void startLocationService() {
        gdLocationServiceManager.startLocationService(context);
    }

    /**
     * 停止定位服务
     *
     * @return 没有开始轨迹才会成功关闭
     */
    public boolean stopLocationService() {
        // Refuses while a trace is active, returning false and leaving the service running.
        if (traceManagerImpl.isStartTrace()) return false;
        gdLocationServiceManager.stopLocationService(context);

        return true;
    }

    public TraceConfig getTraceConfig() {
        return traceManagerImpl.getTraceConfig();
    }

    public void showTraceByTaskId(boolean isRealTime
            , String taskId
            , WebView webView
            , IErrorCallback errorCallback) {
        traceManagerImpl.showTraceByTaskId(isRealTime, taskId, webView, errorCallback);
    }

    public void getTaskByTime(String startTime
            , String endTime
            , int page
            , int pageSize
            , IFindTaskCallback callback) {
        traceManagerImpl.getTaskByTime(startTime, endTime, page, pageSize, callback);
    }

    public void showRealTimePoint(WebView webView, IErrorCallback errorCallback) {
        traceManagerImpl.showRealTimePoint(webView, errorCallback);
    }

    public void showRealTimeTrace(WebView webView, IErrorCallback errorCallback) {
        traceManagerImpl.showRealTimeTrace(webView, errorCallback);
    }

    public void stopShowRealTimeTrace() {
        traceManagerImpl.stopShowRealTimeTrace();
    }

    public void clearWebViewFeatures(WebView webView) {
        traceManagerImpl.clearWebViewFeatures(webView);
    }

    public void setAttachValue(String attachValue) {
        traceManagerImpl.setAttachValue(attachValue);
    }

    public void setUploadPeriod(long period) {
        traceManagerImpl.setUploadPeriod(period);
    }

    public void destroyTraceService() {
        traceManagerImpl.destroyTraceService();
    }

    public boolean isStartTrace() {
        return traceManagerImpl.isStartTrace();
    }

    public void applyIgnoringBatteryOptimizations() {
        // The battery optimisation whitelist exists only from API 23; on older versions this
        // returns at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        // Uses the context held by TraceManagerImpl, not the one stored by initTraceService.
        Context appContext = TraceManagerImpl.getInstance().getContext().getApplicationContext();
        String packageName = appContext.getPackageName();
        PowerManager pm = (PowerManager) appContext.getSystemService(Context.POWER_SERVICE);
        boolean isIgnoring = pm.isIgnoringBatteryOptimizations(packageName);
        if (!isIgnoring) {
            Intent intent = new Intent(android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            // NEW_TASK is required because the settings screen is started from an application
            // context, not from an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("package:" + packageName));
            try {
                // A failure to open the settings screen, such as no activity handling the intent,
                // is printed and otherwise ignored.
                appContext.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 注册围栏监听器，本方法须在TrackManagerImpl 初始化之后调用
     *
     * @param listener 围栏监听器
     */
    public void registerFenceAlarmListener(IFenceAlarmListener listener) {
        traceManagerImpl.registerFenceAlarmListener(listener);
    }

    /**
     * 停止监听围栏报警信息
     */
    public void unregisterFenceAlarmListener() {
        traceManagerImpl.unregisterFenceAlarmListener();
    }

    /**
     * 获取实时定位信息
     *
     * @return 当前定位信息 TQLocation
     */
    public TQLocation getCurrentLocation() {
        return traceManagerImpl.getCurrentLocation();
    }

    /**
     * 获取实时定位信息
     *
     * @return 当前定位信息 JSONObject
     */
    public JSONObject getCurrentLocationByJSON() {
        JSONObject jsonObject = new JSONObject();
        TQLocation tqLocation = traceManagerImpl.getCurrentLocation();
        // JSONObject.put rejects NaN or infinite doubles with a JSONException. Fields put before
        // that point stay, and the partly filled object is still returned.
        try {
            jsonObject.put("latitude", tqLocation.latitude);
            jsonObject.put("longitude", tqLocation.longitude);
            jsonObject.put("altitude", tqLocation.altitude);
            jsonObject.put("address", tqLocation.address);
            jsonObject.put("speed", tqLocation.speed);
            jsonObject.put("direction", tqLocation.direction);
            jsonObject.put("locType", tqLocation.locType);
            jsonObject.put("locTime", tqLocation.locTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 根据最小距离进行排序返回
     */
    public List<FenceEntity> getBindingFencesMinimalDistance(MyPoint myPoint) {
        return traceManagerImpl.getBindingFencesMinimalDistance(myPoint);
    }


    /**
     * 获取任务总耗时
     */
    public long getTotalTime() {
        // This total, and each one below, queries TraceManagerImpl for its current task id.
        return traceManagerImpl.getCountTime(TraceManagerImpl.getInstance().getTaskId());
    }

    /**
     * 获取任务总距离
     */
    public int getTotalDistance() {
        // The (int) cast drops any fraction, so a distance of 1234.9 would become 1234;
        // getEffectiveTotalDistance does the same.
        return (int) traceManagerImpl.getDistance(traceManagerImpl.getTaskId());
    }

    /**
     * 获取任务总步数
     */
    public int getTotalStep() {
        return traceManagerImpl.getSteps(traceManagerImpl.getTaskId());
    }

    /**
     * 获取任务有效总耗时
     */
    public long getEffectiveTotalTime() {
        return traceManagerImpl.getEffectCountTime(traceManagerImpl.getTaskId());
    }

    /**
     * 获取任务有效总距离
     */
    public int getEffectiveTotalDistance() {
        return (int) traceManagerImpl.getEffectDistance(traceManagerImpl.getTaskId());
    }
}
