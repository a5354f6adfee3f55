package org.garrotra.framework.updatepluginlib.base;

import org.garrotra.framework.updatepluginlib.model.Update;

import java.io.File;

/**
 * Names the file an Update downloads to.
 */
public abstract class FileCreator {
    public abstract File create(Update update);

    /**
     * The file used when the download runs without the user (daemon checks).
     */
    public File createForDaemon(Update update) {
        return create(update);
    }
}
