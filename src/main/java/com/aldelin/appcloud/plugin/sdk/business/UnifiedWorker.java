/*
 * Holds a volatile running flag that only code in its package can set.
 */
package com.aldelin.appcloud.plugin.sdk.business;

public class UnifiedWorker {

    private volatile boolean isRunning;

    void setRunning(boolean isRunning) {
        this.isRunning = isRunning;
    }

    public boolean isRunning() {
        return isRunning;
    }

}
