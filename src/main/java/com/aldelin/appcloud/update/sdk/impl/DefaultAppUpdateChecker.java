package com.aldelin.appcloud.update.sdk.impl;

import com.aldelin.appcloud.update.sdk.AppUpgradeConfig;
import com.aldelin.appcloud.update.sdk.model.AppInfo;

import org.garrotra.framework.updatepluginlib.base.UpdateChecker;
import org.garrotra.framework.updatepluginlib.model.Update;

/**
 * Offers an update when its version code is higher than the installed app's.
 */
public class DefaultAppUpdateChecker implements UpdateChecker {
    @Override
    public boolean check(Update update) throws Exception {
        AppInfo installed = AppInfo.create(AppUpgradeConfig.getContext());
        if (installed == null) {
            throw new IllegalStateException("AppUpgradeConfig has no context");
        }
        return update.getVersionCode() > installed.getVersionCode();
    }
}
