/*
 * Builds an EventData for a patch upgrade action and sends it with sendEvent to the event report
 * URL in PatchUpgradeConfig. The three-argument doEvent passes a null clientUrl to the
 * four-argument form. That form fills the event from the app key, the device id and the package
 * info read from AppUpgradeConfig's context.
 */
package com.aldelin.appcloud.update.sdk.patch.impl;

import com.aldelin.appcloud.library.deviceutils.DeviceCommonUtil;
import com.aldelin.appcloud.update.sdk.AbsUpgradeEventCallback;
import com.aldelin.appcloud.update.sdk.AppUpgradeConfig;
import com.aldelin.appcloud.update.sdk.model.AppInfo;
import com.aldelin.appcloud.update.sdk.patch.PatchUpgradeConfig;

import org.garrotra.framework.updatepluginlib.aldelin.EventData;

public class PatchUpgradeEventCallback extends AbsUpgradeEventCallback {


    @Override
    public void doEvent(String actionType,int sourceVersionCode,
            String errmsg) {
        doEvent(actionType,null,sourceVersionCode,errmsg);
    }


    @Override
    public void doEvent(String actionType, String clientUrl,int sourceVersionCode,
            String errmsg) {
        EventData eventData = new EventData();
        eventData.setActionType(actionType);
        eventData.setErrmsg(errmsg);
        eventData.setAppKey(PatchUpgradeConfig.getInstance().getAppKey());
        eventData.setM2(DeviceCommonUtil.getDeviceId());
        AppInfo appInfo = AppInfo.create(AppUpgradeConfig.getContext());
        // If AppInfo.create returns null, package name and version code stay unset, and so does
        // the source name, which is copied from the package name below.
        if(appInfo != null){
            eventData.setPackageName(appInfo.getPackageName());
            eventData.setVersionCode(appInfo.getVersionCode());
        }
        // Tags the event as coming from the patch flow.
        eventData.setSourceType("patch");
        eventData.setSourceName(eventData.getPackageName());
        eventData.setSourceVersionCode(sourceVersionCode);
        sendEvent(PatchUpgradeConfig.getInstance().getUrlEventReport(),eventData);
    }

}
