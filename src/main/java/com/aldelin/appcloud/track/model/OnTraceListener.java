/*
 * Callbacks for trace start with its task id, for the stop summary, and for each live location.
 */
package com.aldelin.appcloud.track.model;

public interface OnTraceListener {
	//新建轨迹成功回调
	public void onTraceStart(String taskId);

	//结束轨迹成功回调
	public void onTraceStop(StopTrackData stopTrackingData);

	//实时轨迹回调
	public void onTraceReal(TQTrackerLocation myLocation);

}
