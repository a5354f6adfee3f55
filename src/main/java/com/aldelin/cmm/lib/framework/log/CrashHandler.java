package com.aldelin.cmm.lib.framework.log;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Process;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Catches the exceptions nothing else catches: writes the phone, the app version and the stack
 * trace to a crash log file (ErrorLogUtil), hands the file to upLoadErrorFile, then lets the
 * system's handler end the app (or ends it).
 */
public abstract class CrashHandler implements Thread.UncaughtExceptionHandler {
    private Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    /** Becomes the handler of uncaught exceptions of every thread. */
    public void init(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        String path = ErrorLogUtil.saveCrashLogToFile(describe(thread, ex), thread.getName());
        if (path != null) upLoadErrorFile(path);
        if (mDefaultHandler != null && mDefaultHandler != this) {
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            killCurrentProcess();
        }
    }

    /** The text of the crash log: phone, app version, thread and stack trace. */
    protected StringBuilder describe(Thread thread, Throwable ex) {
        StringBuilder sb = new StringBuilder();
        sb.append("model=").append(Build.MODEL).append('\n');
        sb.append("android=").append(Build.VERSION.RELEASE).append('\n');
        try {
            PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            sb.append("versionName=").append(info.versionName).append('\n');
            sb.append("versionCode=").append(info.versionCode).append('\n');
        } catch (Exception e) {
            // no version
        }
        sb.append("thread=").append(thread.getName()).append('\n');
        StringWriter trace = new StringWriter();
        ex.printStackTrace(new PrintWriter(trace));
        sb.append(trace);
        return sb;
    }

    protected void killCurrentProcess() {
        Process.killProcess(Process.myPid());
    }

    /** The crash log file just written, for sending. */
    public abstract void upLoadErrorFile(String errorLog);
}
