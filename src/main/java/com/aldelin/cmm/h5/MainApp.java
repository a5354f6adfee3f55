/*
 * Sets up the app for the H5 container. Every process registers host utilities and the activity
 * accumulator. Only the main process runs super.onCreate, configures and initializes the
 * container, starts the URL preload once initialization finishes, and installs a crash handler.
 * isMainProcess caches its answer once the process list has been read.
 */
package com.aldelin.cmm.h5;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;
import android.util.Log;

import com.aldelin.appcloud.h5container.sdk.H5ContainerManager;
import com.aldelin.appcloud.h5container.sdk.callback.H5ContainerInitListener;
import com.aldelin.appcloud.h5container.sdk.preload.H5PreLoadHelper;
import com.aldelin.appcloud.lib.common.utils.ActivityDynamicAccumulator;
import com.aldelin.appcloud.lib.common.utils.Utils;
import com.aldelin.cmm.h5.util.H5ContainerUtils;

import java.util.List;

public class MainApp extends Application {

    private Boolean _isMainProcess;

    @Override
    public void onCreate() {
        // Any Throwable from the first attempt triggers one retry of the same two calls; a second
        // failure propagates.
        try {
            Utils.initHost(this);
            ActivityDynamicAccumulator.get().registerSelf(this);
        } catch (Throwable t){
            Utils.initHost(this);
            ActivityDynamicAccumulator.get().registerSelf(this);
        }
        //下面方法 只 初始化 主进程
        if (isMainProcess()) {
            super.onCreate();
            //初始化配置容器
            H5ContainerUtils.initH5ContainerConfig(this);
            //初始化容器
            H5ContainerManager.getInstance().init(this, getApplicationContext().getPackageName(), new H5ContainerInitListener() {
                @Override
                public void onError(String message) {
                }

                @Override
                public void initFinished() {
                    // Preloading starts only after container init reports finished; the preloaded
                    // view is what the online and preload activities reuse.
                    H5PreLoadHelper.startPreLoadUrl("http://10.0.213.214:6003/#/");
                }

            });
            // Chains handlers: the crash message is logged, then passed to the previous handler,
            // or, when none exists, the process is killed and exits with status 10.
            final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread thread, Throwable ex) {
                    Log.e("h5container", String.valueOf(ex.getMessage()));
                    if (previousHandler != null) {
                        previousHandler.uncaughtException(thread, ex);
                    } else {
                        Process.killProcess(Process.myPid());
                        System.exit(10);
                    }
                }
            });
        }
    }


    /**
     * 判断是否是主进程
     */
    public boolean isMainProcess() {
        if (_isMainProcess != null) {
            return _isMainProcess;
        }
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        // With no ActivityManager the answer is true and is not cached.
        if (am == null) return true;
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        boolean result = true;
        int myPid = Process.myPid();
        if (processInfos != null) {
            // Cached as true once the list is read; it flips to false only when this pid's process
            // name contains ':', e.g. "app:remote". A pid not in the list leaves true.
            _isMainProcess = true;
            for (int i = 0; i < processInfos.size(); i++) {
                if (processInfos.get(i).pid == myPid) {
                    if (processInfos.get(i).processName != null && processInfos.get(i).processName.contains(":")) {
                        _isMainProcess = false;
                        result = false;
                    }
                    return result;
                }
            }
        }
        return result;
    }
}
