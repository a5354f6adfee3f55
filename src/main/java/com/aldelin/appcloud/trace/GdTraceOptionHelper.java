/*
 * Builds AMap client options for continuous locating from the TraceConfig held by
 * TraceManagerImpl, and returns null when that config is not set.
 */
package com.aldelin.appcloud.trace;

import com.amap.api.location.AMapLocationClientOption;
import com.aldelin.appcloud.track.sdk.TraceConfig;
import com.aldelin.appcloud.track.sdk.TraceManagerImpl;

class GdTraceOptionHelper {
	public static AMapLocationClientOption getDefaultOption() {
		TraceConfig trackConfig = TraceManagerImpl.getInstance().getTraceConfig();
		if (trackConfig == null) return null;
		AMapLocationClientOption mOption = new AMapLocationClientOption();
		// Any mode not listed falls back to high accuracy.
		switch (trackConfig.getLocationMode()){
			case Hight_Accuracy:
				mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
				break;
			case Battery_Saving:
				mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
				break;
			case Device_Sensors:
				mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Device_Sensors);
				break;
			default:
				mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
				break;
		}
		mOption.setGpsFirst(false);
		// Network location requests time out after 30000 ms.
		mOption.setHttpTimeOut(30000);
		// The request interval follows the config's gather period.
		mOption.setInterval(trackConfig.getGatherPeriod());
		mOption.setNeedAddress(true);
		// With both set to false, the client keeps locating repeatedly instead of once.
		mOption.setOnceLocation(false);
		mOption.setOnceLocationLatest(false);
		// This setter is static, so HTTP applies to every AMap client in the process, not just to
		// this option object.
		AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
		mOption.setSensorEnable(false);
		mOption.setWifiScan(true);
		mOption.setLocationCacheEnable(true);
		mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);
		return mOption;
	}

}
