package com.aldelin.lib.router.lifecycle;

import android.app.Application;

/**
 * A start-up hook of a module. The Application hands each observer to an {@link AppLCOCaller},
 * which calls {@link #onSetup} and then {@link #onCreate} once at start, and {@link #onStop} when
 * the app ends.
 */
public abstract class AppLCObserver {

    public void onSetup(AppLCOCaller caller) {
    }

    public abstract void onCreate(Application application);

    public abstract void onStop();

    public abstract String getTag();
}
