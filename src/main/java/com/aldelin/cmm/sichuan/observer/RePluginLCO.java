/*
 * Offers a cached check of whether the current process is the app's main process; the lifecycle
 * callbacks are empty and getTag returns null. isMainProcess finds this process's pid among the
 * running app processes and treats a process name containing ':' as a secondary process.
 */
package com.aldelin.cmm.sichuan.observer;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import com.aldelin.lib.router.lifecycle.AppLCObserver;

import java.util.List;

public class RePluginLCO extends AppLCObserver {
    /**
     * Boxed so null means not yet determined; it is only set when the process list is available,
     * so the other paths return true uncached and are retried next call.
     */
    private Boolean _isMainProcess;

    /**
     * 判断当前进程是否是主进程
     */
    public boolean isMainProcess(Application application) {
        if (_isMainProcess != null) {
            return _isMainProcess;
        }
        ActivityManager am = ((ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE));
        if (am == null) {
            //  context.getSystemService(Context.ACTIVITY_SERVICE) 可能返回null，此时姑且默认为主进程来处理
            return true;
        }
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        int myPid = Process.myPid();

        if (processInfos != null) {
            _isMainProcess = true;
            for (int i = 0; i < processInfos.size(); i++) {
                if (processInfos.get(i).pid == myPid) {
                    //  排除非主进程
                    String processName = processInfos.get(i).processName;
                    // Android names extra processes "package:suffix", so "com.example:push" yields
                    // false and "com.example" yields true; if no entry matches the pid, the result
                    // stays true.
                    if (processName != null && processName.contains(":")) {
                        _isMainProcess = false;
                    }
                    break;
                }
            }
            return _isMainProcess;
        }
        return true;
    }

    @Override
    public void onCreate(Application application) {

    }

    @Override
    public String getTag() {
        return null;
    }

    @Override
    public void onStop() {

    }
}
