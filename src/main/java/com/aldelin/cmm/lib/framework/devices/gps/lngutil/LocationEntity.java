package com.aldelin.cmm.lib.framework.devices.gps.lngutil;

import com.amap.api.location.AMapLocation;

/**
 *位置实体
 */
public class LocationEntity {
	/**
	 * 定位的经纬度信息
	 */
	AMapLocation location;
	/**
	 *定位的时间 
	 */
	long time;
}
