/*
 * One trace point with user, device and task data, which TraceJsonUtil reads from responses and
 * writes for upload. Fields marked transient are skipped by Java serialization and by Gson's
 * default serialization. toString still prints them, and getUploadTraceGatherJson writes appKey,
 * orgCode and deviceId explicitly.
 */
package com.aldelin.appcloud.track.model;

public class TraceEntity {
	public transient int _id;
	public transient String appKey;
	public String userName;
	public transient String orgCode;
	public transient String deviceId;
	public String taskId;
	public double centerLon;
	public double centerLat;
	public long originTime;//时间戳
	public double distance;
	public String positionType;//定位类别
	/**
	 * New points count as effective unless the flag is cleared.
	 */
	public boolean isEffective=true;
	public transient float speed;
	public String attachValue;
	public String address;//位置描述
	public transient float direction;//角度
	public transient int status;//状态
	public transient int uploadStatus;//上传状态

	public String userId;
	public String userPhone;
	public String userLabel;

	@Override
	public String toString() {
		return "TraceEntity{" +
				"_id=" + _id +
				", appKey='" + appKey + '\'' +
				", userName='" + userName + '\'' +
				", orgCode='" + orgCode + '\'' +
				", deviceId='" + deviceId + '\'' +
				", taskId='" + taskId + '\'' +
				", centerLat=" + centerLat +
				", centerLon=" + centerLon +
				", originTime=" + originTime +
				", distance=" + distance +
				", positionType='" + positionType + '\'' +
				", isEffective=" + isEffective +
				", speed=" + speed +
				", attachValue='" + attachValue + '\'' +
				", address='" + address + '\'' +
				", direction=" + direction +
				", status=" + status +
				", uploadStatus=" + uploadStatus +
				'}';
	}
}
