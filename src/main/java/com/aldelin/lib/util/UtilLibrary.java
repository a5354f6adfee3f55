package com.aldelin.lib.util;

import android.content.Context;

/**
 * Entry of the util library: holds the application context that Tip, TQPathUtils and the
 * other helpers work with.
 */
public class UtilLibrary {

    private static Context sContext;
    private static boolean sDebug;

    public static void init(Context context, boolean debug) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sDebug = debug;
        TQPathUtils.init(sContext);
        TQWindowsUtils.init(sContext);
    }

    public static Context getContext() {
        return sContext;
    }

    public static boolean isDebug() {
        return sDebug;
    }
}
