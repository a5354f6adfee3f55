/*
 * Stand-in for the AMap location SDK's AMapLocationListener (see AMapLocation).
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
