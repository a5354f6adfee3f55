package com.aldelin.cmm.lib.framework.log;

/**
 * CrashHandler的实现类
 */

public class GlobalCrashHandler extends CrashHandler {

    /**
     * Only defers to CrashHandler's process termination.
     */
    @Override
    protected void killCurrentProcess() {
        super.killCurrentProcess();
    }

    /**
     * Empty, so this handler uploads nothing itself.
     */
    @Override
    public void upLoadErrorFile(String errorLog) {
    }
}
