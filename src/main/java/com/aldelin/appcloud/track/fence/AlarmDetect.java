/*
 * Decides, for each location fix, whether the device has entered or left the configured geofences,
 * and records an alarm when that status changes. initData parses each fence's JSON geometry into
 * points, then groups the enabled fences into tracker-rule and normal lists and derives the leave
 * delay. detect regroups the fences, finds the first fence that contains the point (tracker fences
 * before normal ones) and compares the result with the persisted AlarmState flag. A change writes
 * an AlarmEntity through AlarmDao, notifies TraceManagerImpl, attaches a summary to the location
 * and queues an upload in AlarmHandler. initData must run before detect; otherwise detect finds no
 * fences and returns.
 */
package com.aldelin.appcloud.track.fence;

import com.aldelin.appcloud.track.db.AlarmDao;
import com.aldelin.appcloud.track.model.MyPoint;
import com.aldelin.appcloud.track.model.TQTrackerLocation;
import com.aldelin.appcloud.track.sdk.TraceConfig;
import com.aldelin.appcloud.track.sdk.TraceManagerImpl;
import com.aldelin.appcloud.track.util.GisUtil;
import com.aldelin.appcloud.track.util.TimeUtil;
import com.aldelin.appcloud.track.util.TraceLog;
import com.aldelin.appcloud.track.webview.GisPoint;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 围栏报警检测类
 */
public class AlarmDetect {

    /**
     * All fences parsed by the last initData, enabled or not; trackerEntities and normalEntities
     * are rebuilt from this list.
     */
    private List<FenceEntity> fenceEntities;
    /**
     * True when every enabled fence is a tracker-rule fence; detect then acts only while tracing
     * is started.
     */
    private boolean isAllTracker;
    private List<FenceEntity> trackerEntities;           // 事件化
    private List<FenceEntity> normalEntities;            // 传统版
    /**
     * Leave delay in milliseconds: the smallest non-negative fence leaveTime times 60000. A value
     * of 0 lets an out alarm fire on the first outside fix.
     */
    private long timeThreshold;
    /**
     * Time in milliseconds of the first outside fix in the current absence, or 0 while inside or
     * while no time has been recorded yet.
     */
    private long leaveTime = 0;
    /**
     * Whether the last fix that detect fully processed lay inside a fence; nothing in this class
     * reads it.
     */
    private boolean innerInCurrTime = true;

    public AlarmDetect() {
        fenceEntities = new ArrayList<>();
        trackerEntities = new ArrayList<>();
        normalEntities = new ArrayList<>();
        timeThreshold = 0;
    }

    /**
     * Rebuilds all fence data. Parsing must come before grouping because extractTrackerFence reads
     * fenceEntities. The pending leaveTime and the persisted alarm state are kept.
     */
    public void initData(List<FenceEntity> entityList) {
        timeThreshold = 0;
        clear();
        expandFenceData(entityList);
        extractTrackerFence(true);
    }

    public boolean isInnerInCurrTime() {
        return innerInCurrTime;
    }

    public void setInnerInCurrTime(boolean innerInCurrTime) {
        this.innerInCurrTime = innerInCurrTime;
    }

    public boolean isHasTrackerFence() {
        return trackerEntities != null && trackerEntities.size() > 0;
    }

    public void setLeaveTime(long time) {
        leaveTime = time;
    }

    public long getLeaveTime() {
        return leaveTime;
    }

    /**
     * The persisted state is 0 (the default) or 1 after an out alarm, so each crossing alarms
     * once. Inside with state 1 records "in" and resets the state to 0; outside with state 0
     * records "out" once the delay has passed. With a threshold of 300000, the first outside fix
     * only stores its time, and a later outside fix alarms when more than 300000 ms have elapsed.
     * Any inside fix before that clears the stored time.
     */
    public void detect(TQTrackerLocation trackerLocation) {
        if (trackerLocation == null || fenceEntities == null || fenceEntities.size() == 0) {
            return;
        }
        MyPoint myPoint = trackerLocation.get84Point();
        if (myPoint == null) {
            return;
        }

        String address = trackerLocation.getLocation().getAddress();
        // Regrouped on every fix, so the lists and timeThreshold follow isEnable as it stands at
        // this fix.
        extractTrackerFence(true);
        if (trackerEntities.size() == 0 && normalEntities.size() == 0) {
            return;
        }
        // When only tracker fences apply, fixes taken outside an active trace are ignored.
        if (isAllTracker && !TraceManagerImpl.getInstance().isStartTrace()) {
            return;
        }

        double lon = myPoint.getLon();
        double lat = myPoint.getLat();

        // A null result means no enabled fence contains the point.
        FenceEntity tempEntity = matchFences(trackerLocation);

        boolean isInner = (tempEntity != null);
        int state = AlarmState.getInstance().getState();
        TraceLog.d("sunfb", "state =" + state + " isInner = " + isInner);
        TraceLog.d("sunfb", "timeThreshold =" + timeThreshold + " leaveTime = " + getLeaveTime());
        if (isInner) {
            // Being inside cancels any pending leave timer.
            setLeaveTime(0);
            if (state == 1) {
                AlarmState.getInstance().setState(0);
                TraceLog.d("sunfb", "in 符合报警");
                saveAlarm(lon, lat, address, tempEntity, "in", "符合规则", trackerLocation);
            }
        } else {
            // With a delay configured, the first outside fix only starts the timer and raises no
            // alarm, even when the state is 0.
            if (timeThreshold > 0 && getLeaveTime() == 0) {
                setLeaveTime(System.currentTimeMillis());
            } else if (state == 0 && (timeThreshold == 0 || System.currentTimeMillis() - getLeaveTime() > timeThreshold)) {
                AlarmState.getInstance().setState(1);
                TraceLog.d("sunfb", "out 违规报警");
                // tempEntity is null on this path, so saveAlarm fills in the ids of the first
                // fence and lists every fence.
                saveAlarm(lon, lat, address, tempEntity, "out", "违规规则：", trackerLocation);
            }
        }

        setInnerInCurrTime(isInner);

        TraceLog.d("sunfb", "timeThreshold =" + timeThreshold + " leaveTime = " + getLeaveTime());
    }

    /**
     * Stores on the location a JSON string with the fixed attach type "Warn" and a text split by
     * <br/> that gives the direction, the formatted time and the address; any failure is only
     * printed.
     */
    private void alarmAttachValue(TQTrackerLocation trackerLocation, String position, long originTime, String address) {
        try {
            JSONObject jAttachValue = new JSONObject();
            jAttachValue.put("tqtracker_attachType", "Warn");
            StringBuffer attachContent = new StringBuffer();
            // Every position other than "in" is reported as leaving.
            if ("in".equalsIgnoreCase(position)) {
                attachContent.append("类型：进入<br/>");
            } else {
                attachContent.append("类型：离开<br/>");
            }
            attachContent.append("时间：" + TimeUtil.parseDuration(originTime) + "<br/>");
            attachContent.append("描述:发生地点：" + address);
            jAttachValue.put("tqtracker_attachContent", attachContent.toString());
            trackerLocation.setAttachValue(jAttachValue.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the first fence in list order that contains the point. Tracker fences are searched
     * first, so a tracker match wins even when a normal fence also contains the point. A circle's
     * radius is multiplied by 100000 before the GisUtil check, and each fence's denoise value is
     * passed through.
     */
    private FenceEntity matchFences(TQTrackerLocation trackerLocation) {
        if (trackerLocation == null) {
            return null;
        }
        MyPoint myPoint = trackerLocation.get84Point();
        if (myPoint == null) {
            return null;
        }
        FenceEntity tempEntity = null;
        // Stays true unless some tracker fence contains the point.
        boolean hasEffectiveTask = true;
        for (FenceEntity fenceEntity : trackerEntities) {
            if (FenceConstant.CIRCLE.equalsIgnoreCase(fenceEntity.type)) {
                MyPoint centerPoint = new MyPoint(
                        Double.valueOf(fenceEntity.gisPoints.get(0).longitude),
                        Double.valueOf(fenceEntity.gisPoints.get(0).latitude));
                if (isInCircle(centerPoint, fenceEntity.radius * 100000, myPoint, fenceEntity.denoise)) {
                    tempEntity = fenceEntity;
                    hasEffectiveTask = false;
                    break;
                }
            } else if (FenceConstant.POLYGON.equalsIgnoreCase(fenceEntity.type)
                    || FenceConstant.SQUARE.equalsIgnoreCase(fenceEntity.type)) {
                List<GisPoint> polygonPoints = fenceEntity.gisPoints;
                // Polygon vertices are rebuilt from gisPoints on every fix.
                MyPoint[] points = new MyPoint[polygonPoints.size()];
                for (int i = 0; i < points.length; i++) {
                    points[i] = new MyPoint(Double.valueOf(polygonPoints.get(i).longitude), Double.valueOf(polygonPoints.get(i).latitude));
                }
                if (isInPolygon(myPoint, points, fenceEntity.denoise)) {
                    tempEntity = fenceEntity;
                    hasEffectiveTask = false;
                    break;
                }
            }
        }
        // A fix that has a taskId but lies outside every tracker fence is marked not effective.
        // With no tracker fences the flag is left alone.
        if (hasEffectiveTask && trackerEntities.size() > 0 && trackerLocation.getTaskId() != null) {
            trackerLocation.setEffective(false);
        }

        if (tempEntity != null) {
            return tempEntity;
        }
        // Normal fences are searched only when no tracker fence matched.
        for (FenceEntity fenceEntity : normalEntities) {
            if (FenceConstant.CIRCLE.equalsIgnoreCase(fenceEntity.type)) {
                MyPoint centerPoint = new MyPoint(
                        Double.valueOf(fenceEntity.gisPoints.get(0).longitude),
                        Double.valueOf(fenceEntity.gisPoints.get(0).latitude));
                if (isInCircle(centerPoint, fenceEntity.radius * 100000, myPoint, fenceEntity.denoise)) {
                    tempEntity = fenceEntity;
                    break;
                }
            } else if (FenceConstant.POLYGON.equalsIgnoreCase(fenceEntity.type)
                    || FenceConstant.SQUARE.equalsIgnoreCase(fenceEntity.type)) {
                List<GisPoint> polygonPoints = fenceEntity.gisPoints;
                MyPoint[] points = new MyPoint[polygonPoints.size()];
                for (int i = 0; i < points.length; i++) {
                    points[i] = new MyPoint(Double.valueOf(polygonPoints.get(i).longitude), Double.valueOf(polygonPoints.get(i).latitude));
                }
                if (isInPolygon(myPoint, points, fenceEntity.denoise)) {
                    tempEntity = fenceEntity;
                    break;
                }
            }
        }
        return tempEntity;
    }


    /**
     * 保存报警记录
     *
     * @param lon
     * @param lat
     * @param position
     * @param memo
     */
    private void saveAlarm(double lon, double lat, String fulladdress, FenceEntity fenceEntity,
                           String position, String memo, TQTrackerLocation trackerLocation) {
        // Builds and stores one alarm, then notifies and uploads. With a fence (in alarms) the
        // memo ends in ":" and its name. Without one (out alarms) the first fence's ids are used
        // and the memo lists every fence, e.g. "A:fenceId  = 1,ruleId  = 2,B:fenceId  = 3,ruleId
        // = 4". fenceEntities cannot be empty here because detect returns early on an empty list.
        TraceConfig traceConfig = TraceManagerImpl.getInstance().getTraceConfig();
        AlarmEntity alarmEntity = new AlarmEntity();
        alarmEntity.orgCode = traceConfig.getOrgCode();
        alarmEntity.userName = traceConfig.getUserName();
        alarmEntity.deviceId = traceConfig.getDeviceId();
        alarmEntity.centerLon = String.valueOf(lon);
        alarmEntity.centerLat = String.valueOf(lat);
        // The same originTime also supplies the time shown in the location's attachment.
        alarmEntity.originTime = System.currentTimeMillis();
        alarmEntity.type = position;
        if (fenceEntity != null) {
            memo = memo + ":" + fenceEntity.name;
            alarmEntity.fenceId = fenceEntity.id;
            alarmEntity.fenceRuleId = fenceEntity.ruleId;
        } else {
            alarmEntity.fenceId = fenceEntities.get(0).id;
            alarmEntity.fenceRuleId = fenceEntities.get(0).ruleId;
            StringBuffer fenceIds = new StringBuffer();
            for (FenceEntity fe : fenceEntities) {
                fenceIds.append(fe.name + ":");
                fenceIds.append("fenceId  = " + fe.id + ",");
                fenceIds.append("ruleId  = " + fe.ruleId + ",");
            }
            // Drops the comma after the last ruleId.
            fenceIds.deleteCharAt(fenceIds.length() - 1);
            memo = memo + fenceIds.toString();
        }
        // A non-empty address is put on its own line before the rule text.
        if (fulladdress != null && fulladdress.length() > 0) {
            memo = "发生地点：" + fulladdress + "\n" + memo;
        }
        alarmEntity.memo = memo;
        alarmEntity.saveTime = String.valueOf(System.currentTimeMillis());

        // The row is inserted before the upload is queued, so the upload task, which reads from
        // AlarmDao, sees it.
        AlarmDao.getInstance(TraceManagerImpl.getInstance().getContext()).insert(alarmEntity);
        // In alarms send the fix point and the matched fence; out alarms send the stored entity.
        if (fenceEntity != null) {
            MyPoint myPoint = new MyPoint(Double.valueOf(lon), Double.valueOf(lat));
            TraceManagerImpl.getInstance().postInnerFence(myPoint, fenceEntity);
        } else {
            TraceManagerImpl.getInstance().postOutFence(alarmEntity);
        }
        alarmAttachValue(trackerLocation, position, alarmEntity.originTime, fulladdress);

        //发送通知到服务器
        AlarmHandler.getInstance().uploadData();
    }

    public static void main(String[] args) {

    }

    /**
     * 创建围栏数组数据，用于后序的围栏检测
     *
     * @param entityList 围栏数据
     */
    private void expandFenceData(List<FenceEntity> entityList) {
        if (entityList == null || entityList.size() == 0) {
            return;
        }
        // Each fences string is a JSON object with a type. Circle takes the two numbers of center
        // plus radius; Polygon and Square take the first coordinates array as the vertex list.
        // Type matching is case-sensitive here, unlike the later checks. Every entity is appended,
        // even when its JSON fails to parse or its type is unknown; its gisPoints and type then
        // stay as they were.
        for (int i = 0; i < entityList.size(); i++) {
            FenceEntity fenceEntity = entityList.get(i);
            String jGisPoint = fenceEntity.fences;
            try {
                JSONObject object = new JSONObject(jGisPoint);
                if (FenceConstant.CIRCLE.equals(object.getString("type"))) {
                    JSONArray centerArray = object.getJSONArray("center");
                    List<GisPoint> gisPoints = new ArrayList<>();
                    gisPoints.add(new GisPoint(centerArray.getDouble(0), centerArray.getDouble(1)));
                    fenceEntity.gisPoints = gisPoints;
                    fenceEntity.radius = object.getDouble("radius");
                    fenceEntity.type = object.getString("type");
                } else if (FenceConstant.POLYGON.equals(object.getString("type"))
                        || FenceConstant.SQUARE.equals(object.getString("type"))) {
                    // Only the first ring of coordinates is read.
                    JSONArray coordinateArray = object.getJSONArray("coordinates").getJSONArray(0);
                    List<GisPoint> gisPoints = new ArrayList<>();
                    for (int j = 0; j < coordinateArray.length(); j++) {
                        JSONArray gisPoint = coordinateArray.getJSONArray(j);
                        gisPoints.add(new GisPoint(gisPoint.getDouble(0), gisPoint.getDouble(1)));
                    }
                    fenceEntity.gisPoints = gisPoints;
                    fenceEntity.type = object.getString("type");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            fenceEntities.add(fenceEntity);
        }
    }

    /**
     * Rebuilds both lists from fenceEntities, skipping fences whose isEnable(isTracker) is false,
     * and computes the delay from enabled fences only. Example: enabled leaveTime values 10, 3 and
     * -1 give minLeaveTime 3 and timeThreshold 180000 ms; if all values are negative, the
     * threshold is 0. Only a ruleType exactly equal to "tracker" goes to trackerEntities. With no
     * fences the method returns early and leaves the lists and threshold unchanged.
     */
    private void extractTrackerFence(boolean isTracker) {
        if (fenceEntities == null || fenceEntities.size() == 0) {
            return;
        }
        // 每次重新分组，避免重复添加
        trackerEntities.clear();
        normalEntities.clear();
        int minLeaveTime = -1;
        for (FenceEntity fenceEntity : fenceEntities) {
            if (!fenceEntity.isEnable(isTracker)) {
                continue;
            }
            if (fenceEntity.leaveTime >= 0) {
                if (minLeaveTime == -1 || fenceEntity.leaveTime < minLeaveTime) {
                    minLeaveTime = fenceEntity.leaveTime;
                }
            }
            if ("tracker".equals(fenceEntity.ruleType)) {
                trackerEntities.add(fenceEntity);
            } else {
                normalEntities.add(fenceEntity);
            }
        }
        if (minLeaveTime < 0) {
            minLeaveTime = 0;
        }
        // The long literal keeps the multiplication in long arithmetic.
        timeThreshold = minLeaveTime * 60 * 1000L;
        isAllTracker = trackerEntities.size() > 0 && normalEntities.size() == 0;
    }

    private boolean isInPolygon(MyPoint checkPoint, MyPoint[] polygonPoints, double denoise) {
        return GisUtil.isPointInPolygon(checkPoint, polygonPoints, denoise);
    }

    private boolean isInCircle(MyPoint centerPoint, double radius, MyPoint checkPoint, double denoise) {
        return GisUtil.isInCircle(centerPoint, radius, checkPoint, denoise);
    }

    /**
     * Empties the three lists but keeps timeThreshold, leaveTime and the persisted alarm state;
     * any Throwable is printed and swallowed.
     */
    public void clear() {
        try {
            if (fenceEntities != null) {
                this.fenceEntities.clear();
            }
            if (trackerEntities != null) {
                this.trackerEntities.clear();
            }
            if (normalEntities != null) {
                this.normalEntities.clear();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a new list that holds the same entity objects that pass isEnable(true).
     */
    public List<FenceEntity> getEnableFences() {
        List<FenceEntity> fenceEntities = new ArrayList<>();
        for (FenceEntity fenceEntity : this.fenceEntities) {
            if (fenceEntity.isEnable(true)) {
                fenceEntities.add(fenceEntity);
            }
        }
        return fenceEntities;
    }


    /**
     * Returns null, not an empty list, when there is no point or no enabled fence. Each result is
     * a clone with distance set, so the stored fences keep their own distance. Results follow
     * enabled-fence order and are not sorted. A circle's radius uses the same 100000 factor as
     * matching. Fences of other types, and fences whose clone fails, are left out.
     */
    public List<FenceEntity> getBindingFencesMinimalDistance(MyPoint point) {
        if (point == null || fenceEntities == null || fenceEntities.size() == 0) {
            return null;
        }
        List<FenceEntity> resultFences = getEnableFences();
        if (resultFences == null || resultFences.size() == 0) {
            return null;
        }
        List<FenceEntity> newFences = new ArrayList<>();
        for (FenceEntity fenceEntity : resultFences) {
            double distance = 0;
            if (FenceConstant.CIRCLE.equalsIgnoreCase(fenceEntity.type)) {
                GisPoint centerPoint = fenceEntity.gisPoints.get(0);
                distance = GisUtil.getShortDisForCircle(point,
                        centerPoint.longitude, centerPoint.latitude,
                        fenceEntity.radius * 100000);
                try {
                    FenceEntity newFence = (FenceEntity) fenceEntity.clone();
                    newFence.distance = distance;
                    newFences.add(newFence);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            } else if (FenceConstant.POLYGON.equalsIgnoreCase(fenceEntity.type)
                    || FenceConstant.SQUARE.equalsIgnoreCase(fenceEntity.type)) {
                List<GisPoint> polygonPoints = fenceEntity.gisPoints;
                MyPoint[] points = new MyPoint[polygonPoints.size()];
                for (int i = 0; i < points.length; i++) {
                    points[i] = new MyPoint(Double.valueOf(polygonPoints.get(i).longitude),
                            Double.valueOf(polygonPoints.get(i).latitude));
                }
                distance = GisUtil.getShortDisForPolygon(point, points);
                try {
                    FenceEntity newFence = (FenceEntity) fenceEntity.clone();
                    newFence.distance = distance;
                    newFences.add(newFence);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                isInPolygon(point, points, fenceEntity.denoise);
            }
        }
        return newFences;
    }
}
