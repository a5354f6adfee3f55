/*
 * Snapshot of a user, device and centre position; toString returns the Gson JSON of all public
 * fields, using a fresh Gson on each call.
 */
package com.aldelin.appcloud.track.model;

import com.google.gson.Gson;

/**
 * 当前位置实体
 *
 */
public class CurrentTraceEntity {
	public String appKey;
	public String userName;
	public String orgCode;
	public String deviceId;
	public double centerLon;
	public double centerLat;
	public long originTime;//时间戳
	public String address;
	public String userId;
	public String userPhone;
	public String userLabel;

	@Override
	public String toString() {
		Gson gson = new Gson();
		return gson.toJson(this);
	}
}
