/*
 * Starts and stops location services for a Context and reports whether the service is running.
 */
package com.aldelin.appcloud.track.sdk;

import android.content.Context;

public interface ILocationServiceManager {
    /**
     * 启动位置定位相关服务
     * @param ctx
     */
    void startLocationService(Context ctx);

    /**
     * 停止位置定位相关服务
     * @param ctx
     */
    void stopLocationService(Context ctx);


    boolean isServiceRunning(Context context);
}
