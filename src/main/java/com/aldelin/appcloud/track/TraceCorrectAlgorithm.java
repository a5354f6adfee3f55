/*
 * Takes each location fix, stamps it with the arrival time, the current task id and any recent
 * attach value, and queues it to one background handler thread. On that thread a fix is accepted
 * only if it is the first since the reference was cleared, or if it lies at least a minimum
 * distance from the last reference point at a speed between zero and the configured maximum.
 * Accepted fixes go to fence detection and the real-time map callback; when they carry a task id
 * they also move the reference, reach the trace listener and are saved to the database. The static
 * lastMyLocation is the reference point that correctAlgorithm and doLocationInThread share. onInit
 * must run before addLocation, because childHandler is only set there.
 */
package com.aldelin.appcloud.track;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.aldelin.appcloud.track.db.TraceDao;
import com.aldelin.appcloud.track.fence.AlarmDetect;
import com.aldelin.appcloud.track.model.AttachValueData;
import com.aldelin.appcloud.track.model.LatLng;
import com.aldelin.appcloud.track.model.LocationFullData;
import com.aldelin.appcloud.track.model.MyPoint;
import com.aldelin.appcloud.track.model.OnTraceListener;
import com.aldelin.appcloud.track.model.TQTrackerLocation;
import com.aldelin.appcloud.track.model.TraceEntity;
import com.aldelin.appcloud.track.sdk.IRealTimeTraceCallback;
import com.aldelin.appcloud.track.sdk.TraceManagerImpl;
import com.aldelin.appcloud.track.util.CommonUtil;
import com.aldelin.appcloud.track.util.ComputeTraceDistance;
import com.aldelin.appcloud.track.util.HandlerUtil;
import com.aldelin.appcloud.track.util.TraceLog;
import com.aldelin.appcloud.track.webview.GisPoint;

import java.util.ArrayList;
import java.util.List;

public class TraceCorrectAlgorithm {

    // 绑定变量值的有效时间(毫秒)
    private static final long AttachValueEffectTime = 600000L;

    /**
     * Fixes are handled one at a time, in the order they were sent, on this single thread.
     */
    private static HandlerThread handlerThread = new HandlerThread("handleLocation");
    private static Handler childHandler;
    /**
     * Makes onInit run only once. Calling start a second time on a HandlerThread throws
     * IllegalThreadStateException.
     */
    private static boolean inited = false;

    // 上一个位置点的记录;
    public static TQTrackerLocation lastMyLocation;

    public static void onInit() {
        if (inited) {
            return;
        }
        inited = true;

        handlerThread.start();
        childHandler = new Handler(handlerThread.getLooper(), new ChildCallback());
    }

    public static void startTrace() {
        // Clearing the reference makes the next point of the new task count as its first point.
        // This stops the distance from being measured from the previous task's last position.
        // The reset runs on the handler thread, in order with the points already queued.
        if (childHandler != null) {
            // Posting the reset puts it behind any fixes already queued, so those fixes are still
            // measured against the old task's reference.
            childHandler.post(new Runnable() {
                @Override
                public void run() {
                    lastMyLocation = null;
                }
            });
        } else {
            // Before onInit there is no handler thread, so the reset happens at once on the
            // calling thread.
            lastMyLocation = null;
        }
    }

    public static void onDestroy() {
        if (handlerThread != null) {
            // quitSafely, available from API 18, first handles the messages that are already due
            // and then stops. quit, used on older platforms, drops the pending messages.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                handlerThread.quitSafely();
            } else {
                handlerThread.quit();
            }
        }
    }

    /**
     * 加入进来之后需在新线程处理业务逻辑
     */
    public static void addLocation(LocationFullData locationFullData) {

        // The binding is checked here on the caller thread and again in doLocationInThread. A fix
        // that was queued before an unbind is therefore still dropped when it is handled.
        boolean isUserBinded = TraceManagerImpl.getInstance().getTraceConfig().isUserBinded();

        if (!isUserBinded) {
            return;
        }

        // 记录定位时间
        long locTime = System.currentTimeMillis();
        TQTrackerLocation bdLocation = new TQTrackerLocation();
        bdLocation.setLocation(locationFullData);
        // The arrival time, and not any time carried by the fix, is used for every later speed and
        // duration calculation.
        bdLocation.setLocTime(locTime);

        String taskId = TraceManagerImpl.getInstance().getTaskId();
        TraceLog.d("addLocation TraceManagerImpl getTaskId taskId="+taskId);
        bdLocation.setTaskId(taskId);
        // Has to follow setLocTime, because stickAttachValue compares the attach value's time
        // against this locTime.
        stickAttachValue(bdLocation);

        Message msg = new Message();
        msg.obj = bdLocation;
        // Queues the point for the handler thread. childHandler stays null until onInit has run.
        childHandler.sendMessage(msg);
    }

    private static class ChildCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {

            TQTrackerLocation bdLocation = (TQTrackerLocation) msg.obj;

            TraceLog.d("ChildCallback taskId="+bdLocation.getTaskId());

            doLocationInThread(bdLocation);

            // Returning false lets the Handler go on to its own handleMessage, which the plain
            // Handler built in onInit leaves empty.
            return false;
        }
    }

    // 所有逻辑都需要在子线程中处理
    private static void doLocationInThread(TQTrackerLocation bdLocation) {

        // Runs only on the handler thread, and handles the steps in a fixed order: binding check,
        // correction filter, fence detection, map callback, task id check, effective totals,
        // reference update, listener, then database.
        if (bdLocation == null) {
            return;
        }

        // 记录轨迹点坐标
        if (lastMyLocation != null) {
            TraceLog.d("lastMyLocation.经度=" + lastMyLocation.getLocation().getLongitude());
            TraceLog.d("lastMyLocation.经度=" + lastMyLocation.getLocation().getLatitude());
        }
        TraceLog.d("bdLocation.经度=" + bdLocation.getLocation().getLongitude() + ",taskId=" + bdLocation.getTaskId());
        TraceLog.d("bdLocation.经度=" + bdLocation.getLocation().getLatitude() + ",taskId=" + bdLocation.getTaskId());


        boolean isUserBinded = TraceManagerImpl.getInstance().getTraceConfig().isUserBinded();
        if (!isUserBinded) {
            return;
        }

        // 判断该位置是否满足纠偏算法
        boolean isEffective = correctAlgorithm(bdLocation);
        if (!isEffective) {
            // A rejected point stops here, with no fence check, no callback and no save. The
            // reference is left unchanged, so the next point is again measured from the last
            // accepted one.
            return;
        }


        boolean isOpenFence = TraceManagerImpl.getInstance().getTraceConfig().isOpenFence();
        // Fence detection and the map callback run before the task id check, so they happen even
        // when no task is active.
        if (isOpenFence) {

            AlarmDetect alarmDetect = TraceManagerImpl.getInstance().getAlarmDetect();

            if (alarmDetect != null) {

                alarmDetect.detect(bdLocation);
            }
        }


        // 通知h5
        callbackGisPoint(bdLocation);


        // 缓存轨迹点到数据库
        if (bdLocation.getTaskId() == null || bdLocation.getTaskId().length() <= 0) {
            return;
        }

        // When the point's effective flag is set, its effective duration is the time since the
        // reference and its effective distance is the distance from correctAlgorithm. Otherwise
        // both are zero. The reference must still hold the previous point at this step, which is
        // why it is updated only afterwards.
        if (bdLocation.isEffective()) {
            bdLocation.setEffectTimeLen(bdLocation.getLocTime() - lastMyLocation.getLocTime());
            bdLocation.setEffectDistance(bdLocation.getDistance());


        } else {
            bdLocation.setEffectTimeLen(0);
            bdLocation.setEffectDistance(0);
        }

        // 刷新最后的轨迹记录;
        lastMyLocation.setLocation(bdLocation.getLocation());
        lastMyLocation.setLocTime(bdLocation.getLocTime());

        OnTraceListener onTraceListener = TraceManagerImpl.getInstance().getTraceConfig().getOnTraceListener();
        if (onTraceListener != null) {
            // 实时轨迹回调
            TQTrackerLocation tempLocation;

            try {
                // The listener runs later through HandlerUtil, so it receives a clone and not the
                // object that cachePointToDB goes on to use.
                tempLocation = (TQTrackerLocation) bdLocation.clone();

                final TQTrackerLocation copyLocation = tempLocation;

                HandlerUtil.post(new Runnable() {
                    @Override
                    public void run() {
                        onTraceListener.onTraceReal(copyLocation);
                    }
                });
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }

        }

        // Besides inserting the row, this adds the point's distance and effective time to the task
        // totals.
        cachePointToDB(bdLocation);
    }

    /**
     * 获取一个有效时间范围内的绑定变量值后，将其粘到位置上去
     */
    private static void stickAttachValue(TQTrackerLocation bdLocation) {

        // Runs on the caller thread. The value is used up: once it is attached, it is cleared, so
        // only one point carries it. Example: value time 1,000,000 and fix time 1,500,000 give an
        // interval of 500,000, which is ≤ 600,000, so the value is attached and cleared. A fix at
        // 1,700,000 gives 700,000, so the value is neither attached nor cleared.
        if (bdLocation == null) {
            return;
        }

        AttachValueData attachValueData = TraceManagerImpl.getInstance().getAttachValueData();

        if (attachValueData != null && attachValueData.getAttachValue() != null) {
            long interval = Math.abs(bdLocation.getLocTime() - attachValueData.getTime());
            // 有效时间为10分钟
            if (interval <= AttachValueEffectTime) {
                // 将绑定变量值粘到该位置点
                bdLocation.setAttachValue(attachValueData.getAttachValue());
                // 已经用过就置空
                TraceManagerImpl.getInstance().setAttachValue(null);
            }

        }

    }


    /**
     * call back to UI .
     * 注: 通知给h5的实时位置的时候，转化成gps经纬度
     */
    private static void callbackGisPoint(TQTrackerLocation bdLocation) {

        if (bdLocation == null) {
            return;
        }
        MyPoint point = bdLocation.get84Point();
        // Points that have no get84Point coordinates produce no callback.
        if (point == null) {
            return;
        }

        // 主线程回调

        final IRealTimeTraceCallback realTimeTraceCallback = TraceManagerImpl.getInstance().getRealTimeTraceCallback();

        if (realTimeTraceCallback != null) {

            final List<GisPoint> gisPointList = new ArrayList<GisPoint>();
            double lat = point.getLat();
            double lon = point.getLon();
            // GisPoint takes longitude first and latitude second.
            GisPoint gisPoint = new GisPoint(lon, lat);
            gisPoint.setAttachValue(bdLocation.getAttachValue());
            gisPointList.add(gisPoint);

            // The callback is posted through HandlerUtil, so it runs apart from the handler
            // thread. The list is final and is not changed after it is posted.
            HandlerUtil.post(new Runnable() {
                @Override
                public void run() {

                    realTimeTraceCallback.onSucceed(gisPointList);
                }
            });
        }
    }

    /**
     * 人员进行纠偏算法；
     *
     * @param bdLocation
     * @return 是否符号纠偏算法要求
     */
    private static boolean correctAlgorithm(TQTrackerLocation bdLocation) {
        // Only the first point changes lastMyLocation here. For later accepted points,
        // doLocationInThread moves the reference once the point also has a task id.
        boolean isEffective = false; //标识该点是否满足算法
        if (lastMyLocation == null) { //一个定位里程点  直接保存

            lastMyLocation = new TQTrackerLocation();
            lastMyLocation.setLocTime(bdLocation.getLocTime());
            lastMyLocation.setLocation(bdLocation.getLocation());
            // The first point is always accepted with distance 0, so it adds nothing to the task
            // distance.
            bdLocation.setDistance(0);
            TraceLog.d("第一个轨迹点 lat =" + lastMyLocation.getLocation().getLatitude() + "lon = " + lastMyLocation.getLocation().getLongitude() + " taskId=" + bdLocation.getTaskId());
            isEffective = true;
        } else {
            // Coordinates are compared by their String forms, so only exactly repeated values
            // count as the same point. Such a point is rejected, and the reference stays where it
            // is.
            if (String.valueOf(bdLocation.getLocation().getLatitude()).equalsIgnoreCase(String.valueOf(lastMyLocation.getLocation().getLatitude()))
                    && String.valueOf(bdLocation.getLocation().getLongitude()).equalsIgnoreCase(String.valueOf(lastMyLocation.getLocation().getLongitude()))) { //点相同   日志提示 acceptable
                TraceLog.d(" 相同轨迹点 " + lastMyLocation.toString() + " \n lat =" + lastMyLocation.getLocation().getLatitude() + "lon = " + lastMyLocation.getLocation().getLongitude() + " taskId=" + bdLocation.getTaskId());
            } else {
                // 需判断与上一次的误差

                LatLng nowLatLng = new LatLng(bdLocation.getLocation().getLatitude(), bdLocation.getLocation().getLongitude());
                LatLng lastLatLng = new LatLng(lastMyLocation.getLocation().getLatitude(), lastMyLocation.getLocation().getLongitude());
                double distance = ComputeTraceDistance.distance(nowLatLng.latitude, nowLatLng.longitude, lastLatLng.latitude, lastLatLng.longitude);

                // Moves shorter than 2, in the units that ComputeTraceDistance.distance returns,
                // are treated as standing still and rejected. For example, a move of 1.5 fails
                // whatever its speed.
                double miniDistance = 2;
                // 估算速度
                double speed = CommonUtil.getSpeed(distance, bdLocation.getLocTime() - lastMyLocation.getLocTime());
                double maxSpeed = TraceManagerImpl.getInstance().getMaxSpeed();
                TraceLog.d("distance = " + distance);
                TraceLog.d("speed = " + speed);
                // A point is accepted only when distance ≥ 2 and speed is strictly between 0 and
                // getMaxSpeed(). Any other combination is logged as drift and rejected.
                if (distance >= miniDistance && speed != Double.NaN && speed > 0 && speed < maxSpeed) {

                    bdLocation.setDistance(distance);
                    TraceLog.d(" 正确轨迹点   " + lastMyLocation.toString() + " \n lat =" + lastMyLocation.getLocation().getLatitude() + "lon = " + lastMyLocation.getLocation().getLongitude() + " taskId=" + bdLocation.getTaskId());
                    isEffective = true;

                } else {
                    TraceLog.d("漂移严重的轨迹点   " + bdLocation.toString() + " \n lat =" + bdLocation.getLocation().getLatitude() + "lon = " + bdLocation.getLocation().getLongitude() + " taskId=" + bdLocation.getTaskId());
                    TraceLog.d("漂移严重的轨迹点 distance = " + distance);
                    TraceLog.d("漂移严重的轨迹点 speed = " + speed);
                }

            }
        }

        TraceLog.d("纠偏 isEffective = " + isEffective);

        return isEffective;
    }

    private static void cachePointToDB(TQTrackerLocation bdLocation) {

        // Builds a TraceEntity from the point, the config's user fields and the location's speed,
        // type, direction and address. It then updates the task's distance and effective time, and
        // finally inserts the row.
        if (bdLocation == null) {
            return;
        }
        String taskId = bdLocation.getTaskId();

        // Without a task id there is no task to file the point under, so nothing is saved and no
        // totals change.
        if (taskId == null || taskId.length() == 0) {
            TraceLog.e("correctTrace", "追踪任务未开启!!");
            return;
        }

        MyPoint point = bdLocation.get84Point();

        if (point == null) {
            return;
        }

        LocationFullData bdTraceLocation = bdLocation.getLocation();

        // 缓存该轨迹点到db中;
        TraceEntity traceEntity = new TraceEntity();
        traceEntity.taskId = taskId;
        traceEntity.originTime = bdLocation.getLocTime();

        traceEntity.appKey = TraceManagerImpl.getInstance().getTraceConfig().getAppKey();
        traceEntity.userName = TraceManagerImpl.getInstance().getTraceConfig().getUserName();
        traceEntity.userId = TraceManagerImpl.getInstance().getTraceConfig().getUserId();
        traceEntity.userLabel = TraceManagerImpl.getInstance().getTraceConfig().getUserLabel();
        traceEntity.userPhone = TraceManagerImpl.getInstance().getTraceConfig().getUserPhone();
        traceEntity.orgCode = TraceManagerImpl.getInstance().getTraceConfig().getOrgCode();
        traceEntity.deviceId = TraceManagerImpl.getInstance().getTraceConfig().getDeviceId();

        traceEntity.speed = bdTraceLocation.getSpeed();
        traceEntity.positionType = String.valueOf(bdTraceLocation.getLocType());
        traceEntity.direction = bdTraceLocation.getDirection();
        traceEntity.distance = bdLocation.getDistance();
        traceEntity.attachValue = bdLocation.getAttachValue();
        traceEntity.isEffective = bdLocation.isEffective();
        traceEntity.address = bdTraceLocation.getAddress();

        traceEntity.centerLat = point.getLat();
        traceEntity.centerLon = point.getLon();

        TraceManagerImpl.getInstance().updateDistance(bdLocation);

        TraceManagerImpl.getInstance().updateEffectTimeLen(bdLocation.getTaskId(), bdLocation.getEffectTimeLen());

        // The insert call sits inside the log argument. Java evaluates that argument before
        // TraceLog.d runs, so the row is inserted whatever the log level. Its result is only
        // logged.
        TraceLog.d(" 一个轨迹点插入到数据库    effectResult  " + TraceDao.getInstance(TraceManagerImpl.getInstance().getContext()).insert(traceEntity) + "  轨迹点信息：" + traceEntity.toString());

    }

}
