/*
 * Builds an EventData report for an upgrade action and sends it through the inherited sendEvent to
 * the configured event-report URL. The report carries the configured app key, the device id, and
 * the running app's package name and version code. The source version is the new version passed
 * in. The three-argument form delegates with a null source name.
 */
package com.aldelin.appcloud.update.sdk.impl;

import com.aldelin.appcloud.library.deviceutils.DeviceCommonUtil;
import com.aldelin.appcloud.update.sdk.AbsUpgradeEventCallback;
import com.aldelin.appcloud.update.sdk.AppUpgradeConfig;
import com.aldelin.appcloud.update.sdk.model.AppInfo;

import org.garrotra.framework.updatepluginlib.aldelin.EventData;

/**
 * 自更新事件上报实现类
 */
public class AppUpgradeEventCallback extends AbsUpgradeEventCallback {
    @Override
    public void doEvent(String actionType, int newVersionCode, String error) {
        doEvent(actionType, null, newVersionCode, error);
    }

    @Override
    public void doEvent(String actionType, String sourceName, int newVersionCode, String error) {
        EventData eventData = new EventData();
        eventData.setActionType(actionType);
        eventData.setErrmsg(error);
        eventData.setAppKey(AppUpgradeConfig.getInstance().getAppKey());
        String deviceId = DeviceCommonUtil.getDeviceId();
        eventData.setM2(deviceId);
        AppInfo appInfo = AppInfo.create(AppUpgradeConfig.getContext());
        // AppInfo.create may return null. Package name and version code then get no value from
        // this method, and the source name copied from the package name on the line below gets
        // none either.
        if (appInfo != null) {
            eventData.setPackageName(appInfo.getPackageName());
            eventData.setVersionCode(appInfo.getVersionCode());
        }
        eventData.setSourceType("app");
        eventData.setSourceName(eventData.getPackageName());
        // Source version code is the target version passed in, while the versionCode set above is
        // the one read from the app's own context.
        eventData.setSourceVersionCode(newVersionCode);
        sendEvent(AppUpgradeConfig.getInstance().getUrlEventReport(), eventData);
    }
}
