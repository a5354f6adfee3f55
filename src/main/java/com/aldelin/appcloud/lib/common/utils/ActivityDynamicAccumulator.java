package com.aldelin.appcloud.lib.common.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the host's live activities in start order through the Application's lifecycle callbacks.
 */
public final class ActivityDynamicAccumulator implements Application.ActivityLifecycleCallbacks {

    private static final ActivityDynamicAccumulator INSTANCE = new ActivityDynamicAccumulator();

    private final List<Activity> activities = new ArrayList<>();
    private Application registered;

    private ActivityDynamicAccumulator() {
    }

    public static ActivityDynamicAccumulator get() {
        return INSTANCE;
    }

    public synchronized void registerSelf(Context context) {
        Application app = (Application) context.getApplicationContext();
        if (app == null || app == registered) {
            return;
        }
        if (registered != null) {
            registered.unregisterActivityLifecycleCallbacks(this);
            activities.clear();
        }
        registered = app;
        app.registerActivityLifecycleCallbacks(this);
    }

    public synchronized Activity topActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public synchronized void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.remove(activity);
        activities.add(activity);
    }

    @Override
    public synchronized void onActivityResumed(Activity activity) {
        activities.remove(activity);
        activities.add(activity);
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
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
