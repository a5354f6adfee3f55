package org.garrotra.framework.updatepluginlib.impl;

import org.garrotra.framework.updatepluginlib.base.UpdateStrategy;
import org.garrotra.framework.updatepluginlib.model.Update;

/**
 * For a forced update: always asks and shows the progress, and installs as soon as it is
 * downloaded; the wrapped strategy is kept for what the update does not force.
 */
public class ForcedUpdateStrategy extends UpdateStrategy {

    private final UpdateStrategy origin;

    public ForcedUpdateStrategy(UpdateStrategy origin) {
        this.origin = origin;
    }

    public UpdateStrategy getOrigin() {
        return origin;
    }

    @Override
    public boolean isShowUpdateDialog(Update update) {
        return true;
    }

    @Override
    public boolean isAutoInstall() {
        return true;
    }

    @Override
    public boolean isShowDownloadDialog() {
        return true;
    }
}
