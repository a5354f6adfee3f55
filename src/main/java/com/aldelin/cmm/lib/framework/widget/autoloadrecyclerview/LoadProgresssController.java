package com.aldelin.cmm.lib.framework.widget.autoloadrecyclerview;

/**
 * Lets a host replace the default wait dialog that is shown while a page loads.
 */
public interface LoadProgresssController {
    void showLoadProgress();
    void hideLoadProgress();
}
