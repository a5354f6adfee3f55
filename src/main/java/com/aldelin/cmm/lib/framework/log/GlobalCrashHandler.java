package com.aldelin.cmm.lib.framework.log;

import java.io.File;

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
     * Sends the crash log just written on addMobileErrorLogs.action (ErrorLogUtil).
     */
    @Override
    public void upLoadErrorFile(String errorLog) {
        new ErrorLogUtil().upLoadErrorFile(new File[]{new File(errorLog)}, new File(errorLog).getName());
    }
}
