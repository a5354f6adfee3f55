package org.garrotra.framework.updatepluginlib.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.LinkedList;

/**
 * The app's visible activity and context, for the flow's dialogs and installs.
 */
public final class ActivityManager implements Application.ActivityLifecycleCallbacks {

    private static final ActivityManager INSTANCE = new ActivityManager();
    private final LinkedList<Activity> stack = new LinkedList<>();
    private Application application;

    public static ActivityManager get() {
        return INSTANCE;
    }

    public synchronized void registerSelf(Context context) {
        Application app = (Application) context.getApplicationContext();
        if (app == null || app == application) {
            return;
        }
        if (application != null) {
            application.unregisterActivityLifecycleCallbacks(this);
        }
        application = app;
        stack.clear();
        app.registerActivityLifecycleCallbacks(this);
    }

    /**
     * Registers on the running Application, unless already registered there.
     */
    public synchronized void ensureRegistered() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app != null) {
                registerSelf((Context) app);
            }
        } catch (Exception ignored) {
        }
    }

    public synchronized Context getApplicationContext() {
        ensureRegistered();
        return application;
    }

    public synchronized Activity topActivity() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.get(i);
            if (!a.isFinishing()) {
                return a;
            }
        }
        return null;
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        stack.remove(activity);
        stack.add(activity);
    }

    @Override
    public synchronized void onActivityResumed(Activity activity) {
        stack.remove(activity);
        stack.add(activity);
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        stack.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
