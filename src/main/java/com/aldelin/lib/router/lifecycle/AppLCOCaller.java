package com.aldelin.lib.router.lifecycle;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the app's lifecycle observers in the order they were added.
 */
public class AppLCOCaller {

    private final Application application;
    private final List<AppLCObserver> observers = new ArrayList<>();

    public AppLCOCaller(Application application) {
        this.application = application;
    }

    public AppLCOCaller add(AppLCObserver observer) {
        observers.add(observer);
        return this;
    }

    public List<AppLCObserver> getObservers() {
        return observers;
    }

    public void onCreate() {
        for (AppLCObserver observer : observers) {
            observer.onSetup(this);
            observer.onCreate(application);
        }
    }

    public void onStop() {
        for (AppLCObserver observer : observers) {
            observer.onStop();
        }
    }
}
