package org.garrotra.framework.updatepluginlib.impl;

import android.text.TextUtils;

import org.garrotra.framework.updatepluginlib.base.FileChecker;
import org.garrotra.framework.updatepluginlib.util.Utils;

/**
 * A file is the update when its MD5 is the one the server gave; with no MD5 given, a file already
 * there is downloaded again and a downloaded one is taken as it is.
 */
public class DefaultFileChecker extends FileChecker {

    @Override
    protected boolean onCheckBeforeDownload() throws Exception {
        return !TextUtils.isEmpty(update.getMd5()) && update.getMd5().equalsIgnoreCase(Utils.md5(file));
    }

    @Override
    protected void onCheckBeforeInstall() throws Exception {
        if (!file.exists() || file.length() == 0) {
            throw new IllegalStateException("downloaded file is missing: " + file);
        }
        if (!TextUtils.isEmpty(update.getMd5()) && !update.getMd5().equalsIgnoreCase(Utils.md5(file))) {
            throw new IllegalStateException("md5 of " + file.getName() + " is not " + update.getMd5());
        }
    }
}
