package org.garrotra.framework.updatepluginlib.impl;

import org.garrotra.framework.updatepluginlib.base.UpdateChecker;
import org.garrotra.framework.updatepluginlib.model.Update;
import org.garrotra.framework.updatepluginlib.util.ActivityManager;
import org.garrotra.framework.updatepluginlib.util.Utils;

/**
 * An update is one with a higher version code than the installed app's.
 */
public class DefaultUpdateChecker implements UpdateChecker {
    @Override
    public boolean check(Update update) throws Exception {
        return update.getVersionCode() > Utils.getApkVersion(ActivityManager.get().getApplicationContext());
    }
}
