package com.aldelin.postcenter.util;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * The application context that PostCenter.init hands over, for the database and services.
 */
public class ContextHolder {

    @SuppressLint("StaticFieldLeak")
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        if (sContext == null) {
            throw new IllegalStateException("PostCenter.init has not run");
        }
        return sContext;
    }
}
