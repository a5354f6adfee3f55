/*
 * Smooths and thins a stream of AMap location fixes using static buffers kept across calls.
 * Algorithm keeps a short timed history and, when a weighted speed toward the new fix falls inside
 * a narrow band, moves the fix halfway toward the newest cached one. Douglas gathers points into
 * batches, compresses each batch, and returns it only when some point lies more than 10 m from the
 * batch's first point.
 */
package com.aldelin.cmm.lib.framework.devices.gps.lngutil;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class AlgorithmUtil {
	/**
	 * Indexed by buffer position, oldest first, so newer cached fixes weigh more; the buffer is
	 * trimmed so that at most five fixes are ever weighed.
	 */
	private static float[] EARTH_WEIGHT = { 0.1f, 0.2f, 0.4f, 0.6f, 0.8f };// 推算计算权重
	private static LinkedList<LocationEntity> locationList = new LinkedList<LocationEntity>();// 位置缓冲
	private static ArrayList<LatLng> mLatLngs = new ArrayList<LatLng>();
	/**
	 * 缓存最大值
	 */
	public static final int LMax = 10;

	/**
	 * @param bean
	 *            最新的定位
	 * @return 1：判定为静止并已与最近一次定位取均值，0：否
	 */
	public static int Algorithm(AMapLocation bean) {
		int isMove = 0;

		if (locationList.isEmpty()) { // 缓冲区为空，只缓存当前定位
			LocationEntity mLocationEntity = new LocationEntity();
			mLocationEntity.location = bean;
			mLocationEntity.time = System.currentTimeMillis();
			locationList.add(mLocationEntity);
			return 0;
		}
		// The first two calls only cache; weighing starts once two earlier fixes exist.
		if (locationList.size() >= 2) {// 缓冲有数据，开始计算
			LatLng olaton;
			LatLng newlaton;

			double moveDistanceByTimeAVG = 0;// 加权移动速度
			// Dropping the oldest when more than five are cached keeps the loop index within the
			// five weights; after the add below, the buffer holds at most six.
			if (locationList.size() > LMax / 2) {
				locationList.removeFirst();// 清除最久的一个数据
			}
			for (int i = 0; i < locationList.size(); i++) {
				olaton = new LatLng(locationList.get(i).location.getLatitude(),
						locationList.get(i).location.getLongitude());
				newlaton = new LatLng(bean.getLatitude(), bean.getLongitude());
				double moveDistance = (double) AMapUtils.calculateLineDistance(
						olaton, newlaton);
				double hasTime = System.currentTimeMillis()
						- locationList.get(i).time;
				// Metres over milliseconds, divided by 1000 and weighted; e.g. 50 m from a fix
				// cached 5000 ms ago at index 0 adds 50/5000/1000*0.1, about 0.000001.
				moveDistanceByTimeAVG += (moveDistance / hasTime) / 1000
						* EARTH_WEIGHT[i];
			}
			if (moveDistanceByTimeAVG > 0.00000999 && moveDistanceByTimeAVG < 0.00005) {// 在此区间内则认为设备处于静止状态
				// The caller's fix is changed in place, and this averaged value is what gets
				// cached.
				bean.setLongitude((locationList
						.get(locationList.size() - 1).location.getLongitude() + bean
						.getLongitude()) / 2); // 当前经纬度与最近一次定位经纬度均值
				bean.setLatitude((locationList
						.get(locationList.size() - 1).location.getLatitude() + bean
						.getLatitude()) / 2); // 当前经纬度与最近一次定位经纬度均值
				isMove = 1;
			}
			LocationEntity mLocationEntity = new LocationEntity();
			mLocationEntity.location = bean;
			mLocationEntity.time = System.currentTimeMillis();
			locationList.add(mLocationEntity);
		} else {
			LocationEntity mLocationEntity = new LocationEntity();
			mLocationEntity.location = bean;
			mLocationEntity.time = System.currentTimeMillis();
			locationList.add(mLocationEntity);
		}
		return isMove;
	}

	/**
	 * 是否在安全区域
	 * 
	 * @param cousm
	 *            圆心
	 * @param r
	 *            半径 米为单位
	 * @param point
	 *            待判断的点
	 * @return 是否安全区域（true:安全区域，false:越界）
	 */
	public static boolean isCircleContainsPoint(
			LatLng cousm, int r, LatLng point) {
		// A null centre or point, or a zero radius, counts as outside.
		if (cousm == null || r == 0 || point == null)
			return false;
		double d = (double) AMapUtils.calculateLineDistance(cousm, point);
		if (d > r) {// 定位点在圆外
			return false;
		} else if (d == r) {// 定位点在圆上
		} else {// 定位点在圆内
		}
		return true;
	}

	private static long lastTime = 0;

	/**
	 * 抽析
	 * 
	 * @return 抽析后的点；未做抽析或全在安全区域内时为 null
	 */
	public static List<LatLng> Douglas(AMapLocation location) {
		List<LatLng> list = new ArrayList<LatLng>();
		boolean flag = false;
		mLatLngs.add(new LatLng(location.getLatitude(), location
				.getLongitude()));
		// lastTime starts at 0, so the very first call always compresses.
		if (mLatLngs.size() >= 15
				|| System.currentTimeMillis() - lastTime > 60000) { // 数据量够了或超时就做抽析

			Douglas douglas = new Douglas(mLatLngs, 10d);
			list = douglas.compress();
			for (LatLng mLatLng : list) { // 抽析后的数据是否有一个不在安全区域内
				// Radius of 10 m around the first compressed point; a point exactly 10 m away
				// still counts as inside.
				if (isCircleContainsPoint(list.get(0), 10, mLatLng) == false) {
					flag = true;
					break;
				}
			}
			mLatLngs.clear();
			if (!flag) { // 全在安全区域内就只取第一个点
				while (list.size() > 1) {
					list.remove(list.size() - 1);
				}
			}
			// Seeds the next batch with the last kept point, so consecutive batches join up.
			mLatLngs.add(list.get(list.size() - 1));
			lastTime = System.currentTimeMillis();
		}
		if (flag) {
			return list;
		} else {
			return null;
		}

	}
}
