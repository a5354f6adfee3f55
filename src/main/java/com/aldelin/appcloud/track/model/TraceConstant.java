/*
 * Shared trace timing and distance values; the non-final periods can be changed at run time, while
 * the final ones are fixed.
 */
package com.aldelin.appcloud.track.model;

public class TraceConstant {
	public static final double distanceThreshold = 2;// 距离上一个点位大于这个距离才计算
	public static long currentTracePackPeriod = 120000;// 当前位置打包上传时间间隔
	public static long gatherTracePackPeriod = 120000;// 普通采集上传时间间隔
	public static long packFirstDelay = 10000;// 首次上传时间间隔
	public static final int gatherPeriod = 2000;//采集时间间隔
}
