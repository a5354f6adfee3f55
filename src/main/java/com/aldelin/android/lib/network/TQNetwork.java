package com.aldelin.android.lib.network;

import android.content.Context;

/**
 * The API server's base URL, set at start-up, and the set-up flag of the network layer.
 */
public class TQNetwork {

    private static String sApiBaseUrl;
    private static Context sContext;
    private static boolean sInited;

    public static void setApiBaseUrl(String apiBaseUrl) {
        sApiBaseUrl = apiBaseUrl;
    }

    public static String getApiBaseUrl() {
        return sApiBaseUrl;
    }

    /** The base URL followed by path, e.g. "/mobile/x.action". */
    public static String getRealUrl(String path) {
        return getRealUrl(String.valueOf(sApiBaseUrl), path);
    }

    /** host followed by path, one "/" between them, for servers other than the API base; no path (a person without a picture) gives none. */
    public static String getRealUrl(String host, String path) {
        if (path == null) return null;
        if (host.endsWith("/") && path.startsWith("/")) return host + path.substring(1);
        return host.endsWith("/") || path.startsWith("/") ? host + path : host + "/" + path;
    }

    public static void setUp(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sInited = true;
    }

    public static boolean isInited() {
        return sInited;
    }

    public static Context getContext() {
        return sContext;
    }
}
