/*
 * Plain holder for one task entry filled by TraceJsonUtil.parseFindTaskJson; dates stay as server
 * strings, and effectTimelen is parsed into a number.
 */
package com.aldelin.appcloud.track.model;

public class TaskData {
	public int appId;
	public String createDate;
	public String createUser;
	public double distance;
	public double effectDistance;
	public int effectStepNum;
	public long effectTimelen;
	public int id;
	public int stepNum;
	public String mode;
	public String startTime;
	public String endTime;
	public String taskId;
	public String updateDate;
	public String updateUser;
	public String userId;

}
