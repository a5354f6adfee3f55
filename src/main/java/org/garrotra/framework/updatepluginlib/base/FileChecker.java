package org.garrotra.framework.updatepluginlib.base;

import org.garrotra.framework.updatepluginlib.model.Update;

import java.io.File;

/**
 * Checks a download: before it starts (is a good file already there?) and before install.
 */
public abstract class FileChecker {
    protected Update update;
    protected File file;

    /**
     * True when file already holds the update, so no download is needed.
     */
    public final boolean checkBeforeDownload(Update update, File file) {
        this.update = update;
        this.file = file;
        try {
            return file != null && file.exists() && onCheckBeforeDownload();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Throws when the downloaded file is not the update.
     */
    public final void checkAfterDownload(Update update, File file) throws Exception {
        this.update = update;
        this.file = file;
        onCheckBeforeInstall();
    }

    protected abstract boolean onCheckBeforeDownload() throws Exception;

    protected abstract void onCheckBeforeInstall() throws Exception;
}
