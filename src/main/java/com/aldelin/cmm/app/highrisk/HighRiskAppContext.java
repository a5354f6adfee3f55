/*
 * Runs at process start: it initializes the utility library with the build's debug flag, then
 * installs the global crash handler.
 */
package com.aldelin.cmm.app.highrisk;

import android.app.Application;

import com.aldelin.cmm.lib.framework.log.GlobalCrashHandler;
import com.aldelin.lib.util.UtilLibrary;
import com.aldelin.pat.common.TQBuildConfig;

public class HighRiskAppContext extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        UtilLibrary.init(this, TQBuildConfig.DEBUG);
        GlobalCrashHandler globalCrashHandler = new GlobalCrashHandler();
        globalCrashHandler.init(this);
    }

}
