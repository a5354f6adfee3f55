/*
 * Holds one static Context, set by PluginManager.init and read by the configuration and
 * event-reporting code.
 */
package com.aldelin.appcloud.plugin.sdk;

import android.content.Context;

/**
 * PluginSdkContext
 */
public class PluginSdkContext {

    private static Context context;

    public static void setContext(Context context) {
        PluginSdkContext.context = context;
    }

    public static Context getContext() {
        return context;
    }

}
