package com.aldelin.appcloud.track.model;

/**
 * Totals reported when a trace stops; the effect* fields hold the effective part of each total.
 */
public class StopTrackData {
	public String taskId;
	//总距离
	public double countDistance;
	//总步数
	public int stepNum;
	//总时间
	public long countTime;
	//有效距离
	public double effectCountDistance;
	//有效步数
	public int effectStepNum;
	//有效时间
	public long effectCountTime;
}
