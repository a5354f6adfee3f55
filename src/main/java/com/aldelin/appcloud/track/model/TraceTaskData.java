/*
 * Carries one tracking task's summary: who ran it (user name, id, label, phone, organisation code,
 * app key), the task id and mode, the totals for distance and steps with start and end times, a
 * separate set of effective totals, and optionally the list of TraceEntity points. It is a plain
 * bean of getters and setters with no logic that links one field to another. The database id,
 * status, upload status and point list are transient, so Java serialization leaves them out, and
 * after deserialization they read as 0 or null.
 */
package com.aldelin.appcloud.track.model;

import java.io.Serializable;
import java.util.List;

/**
 * 轨迹对象-包含整个轨迹的所有经纬度、任务信息等
 */
public class TraceTaskData implements Serializable {
    //数据库_id
    public transient int _id;
    //用户名
    private String userName;
    //机构编码
    private String orgCode;
    //mode
    private String mode;
    //应用key
    private String appKey;
    //任务id
    private String taskId;
    //总里程
    private Double distance;
    //总步数
    private Integer stepNum;
    //开始时间
    private Long startTime;
    //结束时间
    private Long endTime;
    //状态
    public transient int status;
    //上传状态
    public transient int uploadStatus;
    //有效轨迹，累计里程
    private Double effectDistance = 0D;
    //有效轨迹，累计步数
    private Integer effectStepNum = 0;
    //有效轨迹，累计时长
    private Long effectTimelen = (long) 0;
    //用户id
    private String userId;
    //用户名称
    private String userLabel;
    //用户手机号
    private String userPhone;
    //轨迹点集合
    public transient List<TraceEntity> tracePoints;

    /**
     * Identity fields hold whatever the caller sets and are never checked or derived here, so any
     * of them may be null.
     */
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserLabel() {
        return userLabel;
    }

    public void setUserLabel(String userLabel) {
        this.userLabel = userLabel;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    /**
     * distance, stepNum, startTime and endTime are boxed and have no initial value, so they stay
     * null until set, unlike the effective totals.
     */
    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public Integer getStepNum() {
        return stepNum;
    }

    public void setStepNum(Integer stepNum) {
        this.stepNum = stepNum;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getEndTime() {
        return endTime;
    }
    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    /**
     * status and uploadStatus are public ints that default to 0 on a new object; these accessors
     * and direct field access both reach the same value.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public Double getEffectDistance() {
        return effectDistance;
    }

    public void setEffectDistance(Double effectDistance) {
        // A null argument is stored as 0, and the field starts at 0D, so this getter returns a
        // number rather than null; for example, setEffectDistance(null) followed by
        // getEffectDistance() gives 0.0.
        this.effectDistance = effectDistance == null ? 0 : effectDistance;
    }

    public Integer getEffectStepNum() {
        return effectStepNum;
    }

    public void setEffectStepNum(Integer effectStepNum) {
        // Same null-to-zero rule: setEffectStepNum(null) leaves the total at 0.
        this.effectStepNum = effectStepNum == null ? 0 : effectStepNum;
    }

    public Long getEffectTimelen() {
        return effectTimelen;
    }

    public void setEffectTimelen(Long effectTimelen) {
        // Same null-to-zero rule: setEffectTimelen(null) leaves the total at 0L.
        this.effectTimelen = effectTimelen == null ? 0 : effectTimelen;
    }

    public List<TraceEntity> getTracePoints() {
        return tracePoints;
    }

    /**
     * The list reference is stored as given, so later changes made by the caller to that list show
     * up here too.
     */
    public void setTracePoints(List<TraceEntity> tracePoints) {
        this.tracePoints = tracePoints;
    }

    @Override
    public String toString() {
        // The text is labelled TrackerTaskData and leaves out userId, userLabel, userPhone and the
        // point list.
        return "TrackerTaskData{" +
                "_id=" + _id +
                ", userName='" + userName + '\'' +
                ", orgCode='" + orgCode + '\'' +
                ", mode='" + mode + '\'' +
                ", appKey='" + appKey + '\'' +
                ", taskId='" + taskId + '\'' +
                ", distance=" + distance +
                ", stepNum=" + stepNum +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", effectDistance=" + effectDistance +
                ", effectStepNum=" + effectStepNum +
                ", effectTimelen=" + effectTimelen +
                ", status=" + status +
                ", uploadStatus=" + uploadStatus +
                '}';
    }
}
