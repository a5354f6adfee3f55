package com.aldelin.appcloud.track.model;

/**
 * Every field is static, so there is one shared current location per process, and every reader
 * sees the last write.
 */
public class CurrentLocation {
	//位置描述
	public static String address;
	//定位的点位类型
	public static int locType;
	public static int operators;
	//地图经度
	public static double longitude;
	//地图纬度
	public static double latitude;
	//海拔
	public static double altitude;
	//方向角
	public static float direction;
	//地图速度
	public static float speed;
	//定位时间
	public static long locTime;
	//当前轨迹任务ID
	public static String taskId;

}
