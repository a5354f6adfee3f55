/*
 * Singleton facade of a location-tracking SDK. initTraceService must succeed once before the other
 * calls, since most methods read mTraceConfig and mContext; it opens the "track_conf" preferences
 * and starts the location, upload, correction, task, step and alarm handlers. bindUser sets the
 * user identity and reloads fences. startTrace then creates a UUID task id, which marks a running
 * task until stopTrace clears it and passes the gathered data to TraceTaskManager. Per-task time,
 * distance and step counters live in trackConf under keys that end with the task id. Fence enter
 * and leave events reach the registered listener through HandlerUtil.
 */
package com.aldelin.appcloud.track.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.webkit.WebView;

import com.aldelin.appcloud.lib.common.utils.ActivityDynamicAccumulator;
import com.aldelin.appcloud.library.deviceutils.DeviceCommonUtil;
import com.aldelin.appcloud.track.CurrentTraceHandler;
import com.aldelin.appcloud.track.FindTraceHandler;
import com.aldelin.appcloud.track.RemoteConfigHandler;
import com.aldelin.appcloud.track.TraceCorrectAlgorithm;
import com.aldelin.appcloud.track.TraceGatherHandle;
import com.aldelin.appcloud.track.TraceTaskManager;
import com.aldelin.appcloud.track.db.FenceDao;
import com.aldelin.appcloud.track.fence.AlarmDetect;
import com.aldelin.appcloud.track.fence.AlarmEntity;
import com.aldelin.appcloud.track.fence.AlarmHandler;
import com.aldelin.appcloud.track.fence.AlarmState;
import com.aldelin.appcloud.track.fence.FenceEntity;
import com.aldelin.appcloud.track.fence.FenceHandler;
import com.aldelin.appcloud.track.fence.IFenceUpdateCallback;
import com.aldelin.appcloud.track.http.interceptor.GzipRequestInterceptor;
import com.aldelin.appcloud.track.model.AttachValueData;
import com.aldelin.appcloud.track.model.CurrentLocation;
import com.aldelin.appcloud.track.model.MyPoint;
import com.aldelin.appcloud.track.model.OnStepListener;
import com.aldelin.appcloud.track.model.StopTrackData;
import com.aldelin.appcloud.track.model.TQLocation;
import com.aldelin.appcloud.track.model.TQTrackerLocation;
import com.aldelin.appcloud.track.model.TraceConstant;
import com.aldelin.appcloud.track.model.TraceRemoteConfig;
import com.aldelin.appcloud.track.step.StepCountManager;
import com.aldelin.appcloud.track.util.CommonUtil;
import com.aldelin.appcloud.track.util.HandlerUtil;
import com.aldelin.appcloud.track.util.MatchWhiteList;
import com.aldelin.appcloud.track.util.SharedPreferencesConfig;
import com.aldelin.appcloud.track.util.TraceLog;
import com.aldelin.appcloud.track.util.TrackHandlerTask;
import com.aldelin.appcloud.track.webview.GisWebviewManager;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

/**
 * 轨迹服务
 */
public class TraceManagerImpl {

    /**
     * Context given to initTraceService; getContext returns its application context, and the
     * location-service and whitelist calls use it directly.
     */
    private Context mContext;
    private TraceConfig mTraceConfig;
    /**
     * Id of the running task: non-null exactly while a trace is active (see isStartTrace), set to
     * a fresh UUID by startTrace and reset to null by stopTrace.
     */
    private String taskId = null;
    /**
     * Movement mode chosen in startTrace, normalised to 1, 2 or 3. Only mode 1 enables step
     * counting, and getMaxSpeed maps 1, 2 and 3 to 8, 20 and 80.
     */
    private int runType = 1;
    /**
     * Preferences file "track_conf", opened in initTraceService; while it is null, every per-task
     * counter method returns early or returns 0.
     */
    public SharedPreferences trackConf = null;
    private AttachValueData attachValueData;
    /**
     * Fence detector, created lazily the first time a fence update or the local fallback yields at
     * least one fence; stays null when no fences were ever loaded.
     */
    private AlarmDetect alarmDetect;
    private IFenceAlarmListener fenceAlarmListener;
    private IRealTimeTraceCallback realTimeTraceCallback;
    /**
     * Set only at the end of a successful initTraceService, so a repeat call returns at once,
     * while an early return or exception leaves it false.
     */
    private boolean inited = false;
    /**
     * volatile so the double-checked locking in getInstance never publishes a partly constructed
     * object to another thread.
     */
    private static volatile TraceManagerImpl instance;
    private ILocationServiceManager locationServiceManager;

    /**
     * Private so that getInstance is the only way to obtain the object.
     */
    private TraceManagerImpl() {
    }

    /**
     * One HTTP client for the SDK: it retries on connection failure, uses a 3000 ms connect and a
     * 10000 ms read timeout, and passes every request through GzipRequestInterceptor.
     */
    public OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
            .retryOnConnectionFailure(true)
            .connectionPool(new ConnectionPool())
            .connectTimeout(3000, TimeUnit.MILLISECONDS)//设置连接超时时间
            .readTimeout(10000, TimeUnit.MILLISECONDS)//设置读取超时时间

            .addInterceptor(
                    new GzipRequestInterceptor())
            .build();

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each building one.
     */
    public static TraceManagerImpl getInstance() {
        if (instance == null) {
            synchronized (TraceManagerImpl.class) {
                if (instance == null) {
                    instance = new TraceManagerImpl();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化配置 （进行初始化后才能开启轨迹跟踪）
     *
     * @param context
     * @throws Exception
     */
    public void initTraceService(Context context, TraceConfig config) throws Exception {
        if (inited) {
            return;
        }
        if (context == null) {
            throw new Exception("Context not be null !");
        }
        // In a process that DeviceCommonUtil.isCurrProcss rejects, the method logs and returns
        // without throwing and without setting inited, so a later call can try again.
        if (!DeviceCommonUtil.isCurrProcss(context)) {
            TraceLog.e("", "只能在主进程中开启定位服务!");
            return;
        }
        this.mContext = context;
        // mContext is already stored before this check, so an incomplete config throws but leaves
        // the context set and inited false.
        if (!config.isInitiated()) {
            throw new Exception("初始化参数不全：必须设置appKey,traceServiceUrl");
        }
        ActivityDynamicAccumulator.get().registerSelf(context);
        AlarmState.getInstance().setState(0);
        TrackHandlerTask.init();
        trackConf = context.getSharedPreferences("track_conf", Context.MODE_PRIVATE);
        // taskId is null here, so only a leftover is_trace_started flag from an earlier run is
        // removed; per-task start-time keys stay.
        clearTraceStatus(null);
        this.mTraceConfig = config;
        // Both callbacks are empty; this class does not use the remote config result.
        RemoteConfigHandler.getInstance().initConfig(new RemoteConfigHandler.IRemoteConfigCallback() {
            @Override
            public void onSucceed(TraceRemoteConfig remoteConfig) {
            }

            @Override
            public void onFailed(Throwable e) {
            }
        });

        // initFunction reads mContext and mTraceConfig, so both must be assigned before this call.
        initFunction();
        inited = true;
    }


    /**
     * Before initialisation this silently does nothing; afterwards a null or empty key or URL
     * throws and leaves the old values in place.
     */
    public void updateConfig(String appkey, String traceurl) throws Exception {
        if (mTraceConfig == null) {
            return;
        }
        if (appkey == null || appkey.length() == 0 || traceurl == null || traceurl.length() == 0) {
            throw new Exception("初始化参数不全：必须设置appKey,traceServiceUrl");
        }
        mTraceConfig.setAppKey(appkey);
        mTraceConfig.setTraceRootUrl(traceurl);
    }

    /**
     * 轨迹服务的主要内容
     */
    private void initFunction() {
        // Runs the whitelist handling first, so on a whitelisted device the foreground service is
        // requested before the ordinary location service start.
        whiteListDispose(mContext);

        // Starts the location service only when a manager has been registered and reports that it
        // is not running.
        startLocationService(mContext);

        //上传轨迹
        TraceGatherHandle.getInstance(mContext).periodUploadTrace(getTraceConfig());
        TraceCorrectAlgorithm.onInit();
        //初始化定时任务数据
        TraceTaskManager.getInstance().onInit();
        //传感器步数
        StepCountManager.getInstance().init();
        AlarmHandler.getInstance().onInit();
    }

    public void bindUser(String userName, String deptCode, String userPhone) {
        // The user name also serves as the label, userId and the phone argument are passed as
        // null, and the third argument of this overload lands in the deviceId parameter.
        bindUser(null, userName, userName, null, deptCode, userPhone);
    }

    /**
     * Requires initTraceService first because mTraceConfig is dereferenced. An empty label falls
     * back to the user name, then fences are reloaded and the current trace is uploaded with the
     * new identity.
     */
    public void bindUser(String userId, String userName, String userLabel, String userPhone, String deptCode, String deviceId) {
        mTraceConfig.setUserName(userName);
        mTraceConfig.setUserId(userId);
        if (userLabel == null || userLabel.length() == 0) {
            userLabel = userName;
        }
        mTraceConfig.setUserLabel(userLabel);
        mTraceConfig.setUserPhone(userPhone);
        mTraceConfig.setOrgCode(deptCode);
        mTraceConfig.setDeviceId(deviceId);
        updateFence();
        CurrentTraceHandler.getInstance(mContext).uploadCurrentTrace(getTraceConfig());
    }

    /**
     * 将当前设备加入白名单，并进行白名单处理
     */
    public void addDeviceToWhiteList(Context context) {
        String devicename = DeviceCommonUtil.getDeviceName();
        if (devicename == null || devicename.length() == 0) {
            return;
        }
        SharedPreferencesConfig sp = SharedPreferencesConfig.getInstance(context);
        String whitelist = sp.getForbidOffScreenWhitelist();
        // The whitelist is a comma-separated string with a trailing comma, matched on "name,":
        // with "A,B," adding B stops here, while adding C continues.
        if (whitelist.contains(devicename + ",")) {
            return;
        }
        // Ensures a separator before appending, e.g. "A,B" plus C becomes "A,B,C,".
        if (!whitelist.endsWith(",")) {
            whitelist += ",";
        }
        whitelist += (devicename + ",");
        sp.setForbidOffScreenWhitelist(whitelist);//更新持久化白名单数据
        // Re-runs the whitelist handling so the newly added device takes effect at once.
        whiteListDispose(context);
    }

    /**
     * 手机是否在白名单
     *
     * @return
     */
    public boolean deviceInWhitelist(Context context) {
        String devicename = DeviceCommonUtil.getDeviceName();
        // A device with no name is never reported as whitelisted, whatever MatchWhiteList would
        // say.
        if (devicename == null || devicename.length() == 0) {
            return false;
        }
        return MatchWhiteList.isInWhiteList(context);
    }

    /**
     * 更新围栏数据
     */
    private void updateFence() {
        // With fences turned off in the config, no update runs and any existing detector is left
        // as it is.
        if (!mTraceConfig.isOpenFence()) {
            return;
        }
        FenceHandler.getInstance().updateFence(new IFenceUpdateCallback() {
            // A null or empty server list leaves the current detector and its data untouched.
            @Override
            public void onSucceed(List<FenceEntity> fenceEntityList) {
                //初始化本地围栏数据
                if (fenceEntityList != null && fenceEntityList.size() > 0) {
                    if (alarmDetect == null) {
                        alarmDetect = new AlarmDetect();
                    }
                    alarmDetect.initData(fenceEntityList);
                }

            }

            // On failure, falls back to the fences stored locally in FenceDao, with the same
            // non-empty rule.
            @Override
            public void onFailed(Throwable t) {
                // 如果更新失败，查看是否有历史数据
                List<FenceEntity> fenceEntityList = FenceDao.getInstance(mContext).getAll();
                if (fenceEntityList != null && fenceEntityList.size() > 0) {
                    if (alarmDetect == null) {
                        alarmDetect = new AlarmDetect();
                    }
                    alarmDetect.initData(fenceEntityList);
                }
            }
        });
    }


    /**
     * 开启轨迹跟踪
     *
     * @throws Exception
     */
    public synchronized void startTrace(int runType) throws Exception {
        // The checks run in order and each failure throws with a message before any state changes,
        // so a rejected start leaves no task behind.
        if (!getTraceConfig().isUserBinded()) {
            throw new Exception("请进行初始化设置！");
        }
        // 没有开启定位服务
        if (!CommonUtil.isLocationEnabled(mContext)) {
            throw new Exception("检测到系统定位服务未开启，请先开启!");
        }
        // 已经在执行路径跟踪
        if (isStartTrace()) {
            throw new Exception("已经开启了一个任务，请停止后再开启!");
        }
        // A latitude or longitude of exactly 0 is treated as "no fix yet" from the location
        // service.
        if (CurrentLocation.latitude == 0 || CurrentLocation.longitude == 0) {
            throw new Exception("获取定位中，估计需要1分钟以上，请稍后开启");
        }
        // Restarts the location service if it has stopped. isServiceRunning calls the manager
        // directly, so setLocationServiceManager must have been called before this.
        if (!isServiceRunning(mContext)) {
            startLocationService(mContext);
        }
        // Any mode other than 1, 2 or 3 becomes 1; e.g. 5 yields walking mode with step detection
        // and max speed 8.
        if (runType != 3 && runType != 1 && runType != 2) {
            runType = 1;
        }
        this.runType = runType;
        if (mTraceConfig.isOpenFence()) {
            // When a tracker fence exists, the alarm state and leave time are reset, so the new
            // task does not inherit the previous task's out-of-fence timing.
            if (getAlarmDetect() != null && getAlarmDetect().isHasTrackerFence()) {
                AlarmState.getInstance().setState(0);
                getAlarmDetect().setLeaveTime(0);
            }
        }
        // taskId is assigned only after every check has passed, so isStartTrace turns true only
        // for a start that went through; synchronized with stopTrace.
        taskId = CommonUtil.getUUID();
        TraceLog.d("start trace generate UUID taskId=" + taskId);
        TraceGatherHandle.getInstance(mContext).startTraceGatherTask(taskId);
        long time = System.currentTimeMillis();
        TraceCorrectAlgorithm.startTrace();
        TraceLog.d("startTask taskId=" + taskId);
        TraceTaskManager.getInstance().startTask(taskId, time);
        TraceLog.d("startTraceStatus taskId=" + taskId);
        // Persists the started flag and the start time that getCountTime measures elapsed time
        // from.
        startTraceStatus(taskId);
        // Step detection starts only in mode 1, matching the runType == 1 checks in the
        // step-counter methods.
        if (runType == 1) {
            StepCountManager.getInstance().startStepDetector(taskId);
        }
        ForbidScreenManager.getInstance().forbidScreenDispose();
        TraceLog.d("开启轨迹追踪");
    }

    /**
     * 停止轨迹跟踪
     */
    public synchronized void stopTrace() {
        // With no active task this is a no-op, which also lets destroyTraceService call it
        // unconditionally.
        if (!isStartTrace()) return;

        // Keeps the id for the teardown below, because taskId is cleared next.
        String oldTaskId = taskId + "";

        // Clearing first makes isStartTrace false immediately, so updateSteps and similar calls
        // stop writing to this task.
        taskId = null;
        TraceLog.d("结束轨迹追踪taskId=" + taskId);
        realTimeTraceCallback = null;
        long time = System.currentTimeMillis();
        // Removes the started flag and this task's start-time key; afterwards
        // getCountTime(oldTaskId) falls back to the current time and returns 0.
        clearTraceStatus(oldTaskId);
        // The gatherer closes the task and returns its StopTrackData, which is then passed to
        // TraceTaskManager together with the same stop time.
        StopTrackData stopTrackData = TraceGatherHandle.getInstance(mContext).stopTraceGatherTask(oldTaskId, time);
        //关闭本地任务 并且 提交调用者结束任务数据
        TraceTaskManager.getInstance().stopTask(stopTrackData, time);
        //计步
        StepCountManager.getInstance().stopStepDetector(oldTaskId);
        TraceLog.d("结束轨迹追踪");
    }


    /**
     * 设置定位服务管理类回调
     *
     * @param locationServiceManager
     */
    public void setLocationServiceManager(ILocationServiceManager locationServiceManager) {
        // Must be set before startTrace or isServiceRunning, since those call it without a null
        // check.
        this.locationServiceManager = locationServiceManager;
    }

    /**
     * 停止定位服务
     */
    public void stopLocationService(Context context) {
        // With no registered manager, nothing is stopped.
        if (locationServiceManager != null) {
            locationServiceManager.stopLocationService(context);
        }
    }

    /**
     * 启动定位服务
     */
    protected void startLocationService(Context context) {
        // Starts the service only when a manager is registered and it is not already running, so
        // repeated calls do not start it twice.
        if (locationServiceManager != null && !isServiceRunning(context)) {
            locationServiceManager.startLocationService(context);
            TraceLog.e("TraceManagerImpl", "startLocationService");
        }
    }

    /**
     * 定位服务是否启动
     */
    protected boolean isServiceRunning(Context context) {
        return locationServiceManager.isServiceRunning(context);
    }

    /**
     * 白名单处理(针对8.0以上版本)
     */
    public void whiteListDispose(Context context) {
        // Below Android O, and on devices not in the whitelist, the method returns without any
        // foreground service or screen handling.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        if (!MatchWhiteList.isInWhiteList(context)) {//不是白名单机型
            return;
        }
        Class clazz = null;
        try {
            // Looks up the GD service class by reflection and falls back to the BD one. If neither
            // exists, the stack trace is printed and no service is started, but screen handling
            // below still runs.
            try {
                clazz = Class.forName("com.aldelin.appcloud.trace.service.GDLocationService");
            } catch (ClassNotFoundException ignore) {
                clazz = null;
            }
            if (clazz == null) {
                clazz = Class.forName("com.aldelin.appcloud.trace.BDLocationService");
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (clazz != null) {
                // The finally block starts whichever class was found as a foreground service.
                Intent intent = new Intent(context, clazz);
                // Android O及以上后台时不允许普通启动服务
                context.startForegroundService(intent);
            }
        }
        // Reached for every whitelisted device on O or later, whether or not a service class was
        // found.
        ForbidScreenManager.getInstance().openForbidOffScreen();
        TraceLog.d("命中白名单");
    }

    /**
     * 取消白名单处理
     *
     * @param context
     */
    public void stopWhiteListDispose(Context context) {
        // Same class lookup as whiteListDispose, but it stops the service and closes the screen
        // handling without checking the SDK version or the whitelist.
        Class clazz = null;
        try {
            try {
                clazz = Class.forName("com.aldelin.appcloud.trace.service.GDLocationService");
            } catch (ClassNotFoundException ignore) {
                clazz = null;
            }
            if (clazz == null) {
                clazz = Class.forName("com.aldelin.appcloud.trace.BDLocationService");
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (clazz != null) {
                Intent intent = new Intent(context, clazz);
                context.stopService(intent);
            }
        }
        ForbidScreenManager.getInstance().closeForbidOffScreen();
    }

    /**
     * 配置上报轨迹时间间隔
     *
     * @param period
     */
    public void setUploadPeriod(long period) {
        // Writes a static field in TraceConstant, so the new period applies to every reader of
        // that field in the process.
        TraceConstant.gatherTracePackPeriod = period;
    }

    /**
     * 销毁轨迹服务
     */
    public void destroyTraceService() {
        // Teardown order: the callback is dropped and location stopped, then any active trace is
        // stopped and the handlers are destroyed. inited is never reset, so initTraceService will
        // not run again in this process.
        realTimeTraceCallback = null;
        stopLocationService(mContext);
        TraceCorrectAlgorithm.onDestroy();
        stopTrace();
        TraceTaskManager.getInstance().onDestroy();
        StepCountManager.getInstance().onDestroy();
        AlarmHandler.getInstance().onDestory();
        if (alarmDetect != null) {
            alarmDetect.clear();
        }
        stopWhiteListDispose(mContext);
    }

    /**
     * 彻底杀死进程
     */
    public void onExitApp() {
        // Kills the current process by its own pid, then calls System.exit(0).
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    public int getMaxSpeed() {
        // Maximum speed by mode: mode 2 gives 20, mode 3 gives 80, and mode 1 (or anything else)
        // keeps the default 8.
        int maxSpeed = 8;
        switch (runType) {
            case 2:
                maxSpeed = 20;
                break;
            case 3:
                maxSpeed = 80;
                break;
        }
        return maxSpeed;
    }

    /**
     * 是否开启了任务
     *
     * @return
     */
    public boolean isStartTrace() {
        return taskId != null;
    }

    public Context getContext() {
        // Requires initTraceService first, since mContext is dereferenced.
        return mContext.getApplicationContext();
    }

    public TraceConfig getTraceConfig() {
        return mTraceConfig;
    }

    /**
     * This and the following display calls pass straight through to GisWebviewManager; note that
     * fitView and taskId are reordered for its signature.
     */
    public void showTraceByTaskId(boolean fitView, String taskId, WebView webView,
                                  IErrorCallback errorCallback) {
        GisWebviewManager.getInstance().showTraceByTaskId(webView, taskId, fitView, errorCallback);
    }

    public void showRealTimePoint(WebView webView, IErrorCallback errorCallback) {
        GisWebviewManager.getInstance().showRealTimePoint(webView, errorCallback);
    }

    public void showRealTimeTrace(WebView webView, IErrorCallback errorCallback) {
        GisWebviewManager.getInstance().showRealTimeTrace(webView, errorCallback);
    }

    public void getTaskByTime(String starttime, String endtime, int pageNum, int pageSize, IFindTaskCallback callback) {
        // Task lookup by time range is delegated to FindTraceHandler, with paging and the callback
        // passed unchanged.
        FindTraceHandler.getInstance().findTaskByTime(starttime, endtime, pageNum, pageSize, callback);
    }

    public void stopShowRealTimeTrace() {
        GisWebviewManager.getInstance().stopShowRealTimeTrace();
    }

    public void clearWebViewFeatures(WebView webView) {
        GisWebviewManager.getInstance().clearFeatures(webView);
    }

    /**
     * 传入应用附加数据
     *
     * @param attachValue
     */
    public void setAttachValue(String attachValue) {
        // null clears the attachment; otherwise it is wrapped with the current time in
        // milliseconds.
        if (attachValue == null) {
            this.attachValueData = null;
            return;
        }
        AttachValueData data = new AttachValueData();
        data.setAttachValue(attachValue);
        data.setTime(System.currentTimeMillis());
        this.attachValueData = data;
    }

    public AttachValueData getAttachValueData() {
        return attachValueData;
    }


    public IRealTimeTraceCallback getRealTimeTraceCallback() {
        return realTimeTraceCallback;
    }

    public void setRealTimeTraceCallback(IRealTimeTraceCallback realTimeTraceCallback) {
        this.realTimeTraceCallback = realTimeTraceCallback;
    }

    public String getTaskId() {
        return taskId;
    }

    /**
     * 是否停留在有效区域内
     *
     * @return
     */
    public boolean isEffectLocation() {
        // A location counts as effective when there is no detector, no tracker fence, or the
        // detector reports being inside at the current time.
        return getAlarmDetect() == null || !getAlarmDetect().isHasTrackerFence() || getAlarmDetect().isInnerInCurrTime();
    }

    public void startTraceStatus(String taskId) {
        // Records the global started flag and a start time keyed by the task id.
        if (trackConf == null) {
            return;
        }
        SharedPreferences.Editor editor = trackConf.edit();
        editor.putBoolean("is_trace_started", true);
        editor.putLong("track_start_time_" + taskId, System.currentTimeMillis());
        editor.apply();
    }

    public void clearTraceStatus(String taskId) {
        if (trackConf == null) {
            return;
        }
        // If the started flag is already gone, the method returns before removing anything, so the
        // task's start-time key is then kept.
        if (!trackConf.contains("is_trace_started")) return;
        SharedPreferences.Editor editor = trackConf.edit();
        if (taskId != null) {
            editor.remove("track_start_time_" + taskId);
        }
        editor.remove("is_trace_started");
        editor.apply();
    }

    public void removeTimeCount(String taskId) {
        if (trackConf == null || taskId == null) {
            return;
        }
        SharedPreferences.Editor editor = trackConf.edit();
        // Deletes both time-count keys of the task in one apply.
        editor.remove("track_count_time_" + taskId);
        editor.remove("effect_track_count_time_" + taskId);
        editor.apply();
    }

    public long getCountTime(String taskId) {
        if (trackConf == null || taskId == null) {
            return 0;
        }
        String key = "track_start_time_" + taskId;
        // A missing start time defaults to now, giving 0; e.g. a stored start of 1000 and a clock
        // of 61000 give 60000 ms.
        long startTime = trackConf.getLong(key, System.currentTimeMillis());
        return System.currentTimeMillis() - startTime;
    }

    public void updateEffectTimeLen(String taskId, long timeLen) {
        if (trackConf == null || timeLen <= 0 || taskId == null) {
            return;
        }
        String key = "effect_track_count_time_" + taskId;
        // Adds to the stored total, e.g. 30000 stored plus 5000 gives 35000. Zero or negative
        // lengths are ignored before any read.
        timeLen += trackConf.getLong(key, 0);
        key = "effect_track_count_time_" + taskId;
        SharedPreferences.Editor editor = trackConf.edit();
        editor.putLong(key, timeLen);
        editor.apply();
    }

    public long getEffectCountTime(String taskId) {
        if (trackConf == null || taskId == null) {
            return 0;
        }
        String key = "effect_track_count_time_" + taskId;
        // A missing key returns 0.
        if (!trackConf.contains(key)) return 0;
        return trackConf.getLong(key, 0);
    }

    /**
     * Accumulates the raw and the effective distance of a location into per-task totals stored as
     * strings.
     */
    public void updateDistance(TQTrackerLocation tqTrackerLocation) {
        if (tqTrackerLocation == null) return;
        String taskId = tqTrackerLocation.getTaskId();
        if (taskId == null) return;
        if (trackConf == null) {
            return;
        }
        SharedPreferences.Editor editor = trackConf.edit();
        double distance = tqTrackerLocation.getDistance();
        if (distance > 0) {
            String key = "track_distance_" + taskId;
            // An unparsable stored value counts as 0; e.g. "120.5" plus 3.5 stores "124.0".
            String distanceStr = trackConf.getString(key, "0");
            double dis = 0;
            try {
                dis = Double.parseDouble(distanceStr);
            } catch (Exception ignore) {
            }
            distance = distance + dis;
            editor.putString(key, distance + "");
        }
        double effectMileage = tqTrackerLocation.getEffectDistance();
        if (effectMileage > 0) {
            String key = "effect_track_distance_" + taskId;
            String distanceStr = trackConf.getString(key, "0");
            double dis = 0;
            try {
                dis = Double.parseDouble(distanceStr);
            } catch (Exception ignore) {
            }
            effectMileage = effectMileage + dis;
            editor.putString(key, effectMileage + "");
        }
        // Changes are applied only when at least one distance was positive, so a zero update
        // writes nothing.
        if (distance > 0 || effectMileage > 0) {
            editor.apply();
        }
    }

    public double getDistance(String taskId) {
        if (trackConf == null || taskId == null) {
            return 0;
        }
        String key = "track_distance_" + taskId;
        // A missing or unparsable value yields 0.
        String distanceStr = trackConf.getString(key, "0");
        double dis = 0;
        try {
            dis = Double.parseDouble(distanceStr);
        } catch (Exception ignore) {
        }
        return dis;
    }

    public double getEffectDistance(String taskId) {
        if (trackConf == null || taskId == null) {
            return 0;
        }
        String key = "effect_track_distance_" + taskId;
        String distanceStr = trackConf.getString(key, "0");
        double dis = 0;
        try {
            dis = Double.parseDouble(distanceStr);
        } catch (Exception ignore) {
        }
        return dis;
    }

    public void removeDistance(String taskId) {
        if (trackConf == null || taskId == null) {
            return;
        }
        SharedPreferences.Editor editor = trackConf.edit();
        editor.remove("track_distance_" + taskId);
        editor.remove("effect_track_distance_" + taskId);
        editor.apply();
    }

    public int getRunType() {
        return runType;
    }

    /**
     * The first positive reading of a task is saved as its baseline; later readings store the
     * difference. E.g. 5000 then 5230 gives 230 task steps. The input value is always returned
     * unchanged.
     */
    public double updateSteps(int currSteps) {
        if (!mTraceConfig.isOpenStep() || getRunType() != 1) {
            return currSteps;
        }
        if (trackConf == null || currSteps <= 0 || taskId == null) {
            return currSteps;
        }
        SharedPreferences.Editor editor = trackConf.edit();
        int feature = 0, returnValue = 0;
        //start
        String key = "track_steps_start_" + taskId;
        String nkey = "track_steps_" + taskId;
        int start = trackConf.getInt(key, 0);
        if (start > 0) {
            feature = currSteps - start;
            // A reading at or below the baseline stores nothing, and the listener then receives 0.
            if (feature > 0) {
                editor.putInt(nkey, feature);
                returnValue = feature;
            }
        } else {
            editor.putInt(key, currSteps);
        }
        editor.apply();
        // Every call that gets this far notifies the listener, including the baseline call, where
        // the listener receives 0.
        if (mTraceConfig != null) {
            OnStepListener stepListener = mTraceConfig.getOnStepListener();
            if (stepListener != null) {
                stepListener.onUpdateUi(returnValue);
            }
        }
        // Each call made outside the effective area adds one to the no-effect counter, counting
        // calls rather than the step difference.
        if (!isEffectLocation()) {//停滞区域
            updateNoEffectStepNum(taskId);
        }
        return currSteps;
    }

    /**
     * 更新停滞的步数
     */
    private int updateNoEffectStepNum(String taskId) {
        // Returns 1 without writing anything when steps are off, the mode is not 1, or the storage
        // or task id is missing.
        if (!mTraceConfig.isOpenStep() || getRunType() != 1) return 1;
        if (trackConf == null || taskId == null) {
            return 1;
        }
        String key = "noeffect_track_steps_" + taskId;
        int stepNum = trackConf.getInt(key, 0);
        stepNum++;
        SharedPreferences.Editor editor = trackConf.edit();
        editor.putInt(key, stepNum);
        editor.apply();
        return stepNum;
    }

    public int getSteps(String taskId) {
        // Steps are reported only with step counting on and in mode 1; otherwise, or with no
        // stored value, the result is 0.
        if (!mTraceConfig.isOpenStep() || getRunType() != 1) return 0;
        if (trackConf == null || taskId == null) {
            return 0;
        }
        String key = "track_steps_" + taskId;
        return trackConf.getInt(key, 0);
    }

    public int getEffectSteps(String taskId, int finalStepTotal) {
        if (finalStepTotal <= 0) return 0;
        if (!mTraceConfig.isOpenStep() || getRunType() != 1) return 0;
        if (trackConf == null || taskId == null) {
            return 0;
        }
        String key = "noeffect_track_steps_" + taskId;
        int noStepNum = trackConf.getInt(key, 0);
        // Effective steps are the final total minus the no-effect count, floored at 0; e.g. 300 -
        // 40 = 260, and 30 - 40 gives 0.
        finalStepTotal = finalStepTotal - noStepNum;
        if (finalStepTotal > 0) {
            return finalStepTotal;
        }
        return 0;
    }

    public AlarmDetect getAlarmDetect() {
        return alarmDetect;
    }

    public boolean isHasTrackerFence() {
        if (alarmDetect != null) {
            return alarmDetect.isHasTrackerFence();
        }
        return false;
    }

    public void removeSteps(String taskId) {
        if (trackConf == null || taskId == null) {
            return;
        }
        SharedPreferences.Editor editor = trackConf.edit();
        // Removes the baseline, the task total and the no-effect count together.
        String key = "track_steps_start_" + taskId;
        String nkey = "track_steps_" + taskId;
        String no = "noeffect_track_steps_" + taskId;
        editor.remove(key);
        editor.remove(nkey);
        editor.remove(no);
        editor.apply();
    }

    public void registerFenceAlarmListener(IFenceAlarmListener fenceAlarmListener) {
        this.fenceAlarmListener = fenceAlarmListener;
    }

    public void unregisterFenceAlarmListener() {
        this.fenceAlarmListener = null;
    }

    public void postOutFence(final AlarmEntity alarmEntity) {
        if (alarmEntity == null) return;
        if (fenceAlarmListener == null) return;
        try {
            // The listener receives a clone made at call time, posted through HandlerUtil. The
            // listener is checked again inside run because it may be unregistered before the post
            // runs.
            final AlarmEntity cloneAlarm = (AlarmEntity) alarmEntity.clone();
            if (cloneAlarm == null) return;
            HandlerUtil.post(new Runnable() {
                @Override
                public void run() {
                    if (fenceAlarmListener != null) {
                        fenceAlarmListener.onOut(cloneAlarm);
                    }
                }
            });
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

    public void postInnerFence(final MyPoint point, final FenceEntity fenceEntity) {
        if (point == null || fenceEntity == null) return;
        if (fenceAlarmListener == null) return;
        try {
            // Same pattern as postOutFence: a clone of the fence is posted, and the point is
            // passed as given.
            final FenceEntity cloneFence = (FenceEntity) fenceEntity.clone();
            if (cloneFence == null) return;
            HandlerUtil.post(new Runnable() {
                @Override
                public void run() {
                    if (fenceAlarmListener != null) {
                        fenceAlarmListener.onIn(point, cloneFence);
                    }
                }
            });
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

    public TQLocation getCurrentLocation() {
        // Builds a new TQLocation from the static CurrentLocation fields, so callers get a
        // snapshot that later fixes do not change.
        TQLocation tqLocation = new TQLocation();
        tqLocation.setLongitude(CurrentLocation.longitude);
        tqLocation.setLatitude(CurrentLocation.latitude);
        tqLocation.setAddress(CurrentLocation.address);
        tqLocation.setAltitude(CurrentLocation.altitude);
        tqLocation.setDirection(CurrentLocation.direction);
        tqLocation.setLocTime(CurrentLocation.locTime);
        tqLocation.setTaskId(CurrentLocation.taskId);
        tqLocation.setLocType(CurrentLocation.locType);
        tqLocation.setOperators(CurrentLocation.operators);
        tqLocation.setSpeed(CurrentLocation.speed);

        return tqLocation;
    }

    public List<FenceEntity> getBindingFencesMinimalDistance(MyPoint point) {
        // Returns null, not an empty list, when no fences were ever loaded.
        if (alarmDetect == null) return null;
        return alarmDetect.getBindingFencesMinimalDistance(point);
    }

}
