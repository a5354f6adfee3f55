/*
 * Keeps the screen on while tracking, but only on API 26 and later. It does this by setting
 * FLAG_KEEP_SCREEN_ON on an activity window and acquiring a wake lock. A single instance owns that
 * one lock: either open method creates it on first use and reuses it after, and
 * closeForbidOffScreen releases it. forbidScreenDispose applies the top-activity variant only when
 * MatchWhiteList accepts the tracking context. Two static helpers start fixed activities in a
 * device maker's system manager app.
 */
package com.aldelin.appcloud.track.sdk;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;
import android.view.WindowManager;

import com.aldelin.appcloud.lib.common.utils.ActivityDynamicAccumulator;
import com.aldelin.appcloud.track.util.MatchWhiteList;

public class ForbidScreenManager {

    /**
     * Shared by both open methods; both are null until the first successful open and are never
     * reset to null afterwards.
     */
    PowerManager pManager;
    PowerManager.WakeLock mWakeLock;

    /**
     * 静态内部类单例模式
     */
    private static class ForbidScreenManagerHolder {
        /**
         * The holder class is initialised on the first getInstance call, and the JVM's class
         * initialisation makes that single creation thread-safe.
         */
        private static final ForbidScreenManager INSTANCE = new ForbidScreenManager();
    }

    private ForbidScreenManager() {
    }

    public static final ForbidScreenManager getInstance() {
        return ForbidScreenManagerHolder.INSTANCE;
    }

    /**
     * 启用防息屏
     *
     * @param activity
     */
    public void openForbidOffScreen(Activity activity) {
        // Below Android 8.0 (API 26) nothing is done at all: no window flag and no wake lock.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {//26对应android 8
            return;
        }

        if (null == activity) {
            return;
        }
        //持屏防息屏
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //使CPU也不能息屏
        try {
            // The lock is created from the first activity that reaches here and reused for every
            // later activity.
            if (mWakeLock == null) {
                pManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
                // Combines a bright-screen wake lock with ON_AFTER_RELEASE and tags it with this
                // class's canonical name.
                mWakeLock = pManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, getClass().getCanonicalName());
            }
            if (mWakeLock != null) {
                // With reference counting off, any number of acquire calls is undone by one
                // release, which is what closeForbidOffScreen relies on.
                mWakeLock.setReferenceCounted(false);
                // Acquired with no timeout, so it stays held until release; any Throwable from
                // creating or acquiring is swallowed, while the window flag set above stays in
                // place.
                mWakeLock.acquire();
            }
        } catch (Throwable t) {
        }
    }

    /**
     * 对栈顶Activity启用防息屏
     */
    public void openForbidOffScreen() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {//26对应android 8
            return;
        }
        // Targets whatever activity ActivityDynamicAccumulator reports on top; if there is none,
        // the call does nothing.
        Activity activity = ActivityDynamicAccumulator.get().topActivity();
        if (null == activity) {
            return;
        }
        try {
            // Unlike the overload that takes an activity, the window flag is set inside the try
            // here, so a failure in it also skips the wake lock.
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            if (mWakeLock == null) {
                pManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
                mWakeLock = pManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, getClass().getCanonicalName());
            }
            if (mWakeLock != null) {
                mWakeLock.setReferenceCounted(false);
                mWakeLock.acquire();
            }
        } catch (Throwable t) {
        }
    }

    /**
     * 中枢调度位置
     */
    public void forbidScreenDispose() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {//26对应android 8
            return;
        }
        // Returns without any effect unless MatchWhiteList accepts the context held by
        // TraceManagerImpl.
        if (!MatchWhiteList.isInWhiteList(TraceManagerImpl.getInstance().getContext())) {
            return;
        }
        getInstance().openForbidOffScreen();
    }

    /**
     * 关闭防息屏功能
     */
    public void closeForbidOffScreen() {
        // Only the wake lock is released; the FLAG_KEEP_SCREEN_ON set on an activity window by the
        // open methods is left as it is. The lock object is kept for reuse.
        if (null != mWakeLock) {
            try {
                mWakeLock.release();
            } catch (Throwable t) {
            }
        }
    }

    /**
     * 是否本手机为华为手机
     */
    public boolean isHuawei() {
        // Compares Build.MANUFACTURER, ignoring case, with one fixed maker name.
        return Build.MANUFACTURER.equalsIgnoreCase("huawei");
    }

    /**
     * 打开 华为权限管理界面
     */
    public static void goHuaWeiSetting(Context context) {
        try {
            Intent intent = new Intent();
            // FLAG_ACTIVITY_NEW_TASK lets a non-activity Context start the screen; if the
            // component is absent, startActivity throws and the exception is only printed.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName componentName = new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity");
            intent.setComponent(componentName);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开 华为 应用进程保护
     */
    public static void goProtectAppManager(Context context) {
        try {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Same pattern as goHuaWeiSetting, aimed at a different activity in the same system
            // manager package.
            ComponentName comp = new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity");
            intent.setComponent(comp);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
