package org.garrotra.framework.updatepluginlib.impl;

import android.content.Context;

import org.garrotra.framework.updatepluginlib.base.FileCreator;
import org.garrotra.framework.updatepluginlib.model.Update;
import org.garrotra.framework.updatepluginlib.util.ActivityManager;

import java.io.File;

/**
 * update/update_normal_<versionName>.apk (or update_daemon_ for daemon checks) in the external
 * cache, else the internal cache.
 */
public class DefaultFileCreator extends FileCreator {

    @Override
    public File create(Update update) {
        return new File(dir(), "update_normal_" + update.getVersionName() + ".apk");
    }

    @Override
    public File createForDaemon(Update update) {
        return new File(dir(), "update_daemon_" + update.getVersionName() + ".apk");
    }

    private static File dir() {
        Context context = ActivityManager.get().getApplicationContext();
        File cache = context.getExternalCacheDir();
        if (cache == null) {
            cache = context.getCacheDir();
        }
        File dir = new File(cache, "update");
        dir.mkdirs();
        return dir;
    }
}
