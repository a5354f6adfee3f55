/*
 * Holds one fence alarm as stored by AlarmDao and serialized by Gson for upload. Transient fields
 * (_id, saveTime, uploadStatus) are skipped by Gson's default serialization, so only the other
 * fields reach the server; AlarmHandler uses _id to delete or flag the sent rows.
 */
package com.aldelin.appcloud.track.fence;

public class AlarmEntity implements Cloneable {

    public transient int _id;

    public String orgCode;

    public String userName;

    public String type;

    public String deviceId;

    public Long fenceId;

    public Long fenceRuleId;

    public String taskId;

    public String centerLon;

    public String centerLat;

    public Long originTime;

    public String memo;

    public transient String saveTime;

    public transient Integer uploadStatus;//整型 0，重传


    /**
     * Object.clone copies the field references into a new instance.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public String toString() {
        return "AlarmEntity{" +
                "_id=" + _id +
                ", orgCode='" + orgCode + '\'' +
                ", userName='" + userName + '\'' +
                ", type='" + type + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", fenceId=" + fenceId +
                ", fenceRuleId=" + fenceRuleId +
                ", taskId='" + taskId + '\'' +
                ", centerLon='" + centerLon + '\'' +
                ", centerLat='" + centerLat + '\'' +
                ", originTime=" + originTime +
                ", memo='" + memo + '\'' +
                '}';
    }
}
