package com.aldelin.appcloud.lib.common.internet;

import android.content.Context;

import com.aldelin.appcloud.lib.common.utils.Utils;

import java.util.Properties;

public final class URLManager {
    /**
     * Replaced wholesale by init; until then lookups run against this empty set.
     */
    private static Properties properties = new Properties();
    private static String RemoteHost, RemoteHostPort;
    public static final String URL_FORMAT = "http://%s:%s%s";
    private static final String httpPre = "http://%s:%s/";

    public static void init(Properties props, String rHost, String rHostPort) {
        properties = props;
        RemoteHost = rHost;
        RemoteHostPort = rHostPort;
    }

    /**
     * 获取Action
     */
    public static final String getAction(String actionKey) {
        return URLManager.getAction(Utils.getHostContext(), actionKey);
    }

    public static final String getAction(Context cxt, String actionKey) {
        // Looks up actionKey in the Properties given to init; cxt is not used.
        return properties.get(actionKey).toString();
    }

    /**
     * 获取Action
     */
    public static final String getAction(int actionIndex) {
        return URLManager.getAction(Utils.getHostContext(), actionIndex);
    }

    public static final String getAction(Context cxt, int actionIndex) {
        // Resolves a string resource ID and returns the full URL, not the raw action as the String
        // overload does.
        String action = cxt.getString(actionIndex);
        return getRealUrl(action);
    }

    /**
     * 获得真实的Url
     *
     * @param action
     * @return
     */
    public static String getRealUrl(String action) {
        // Null or invalid actions return null, which callers pass on as the URL.
        if (!Utils.validateString(action)) {
            return null;
        }
        if (action.startsWith("http")) {
            return action;
        }
        action = action.replace("\\", "/");
        if (!action.startsWith("/")) {
            action = "/" + action;
        }
        return String.format(URL_FORMAT, RemoteHost, RemoteHostPort, action);
    }

    public static String getHttpPre() {
        return String.format(httpPre, RemoteHost, RemoteHostPort);
    }

    /**
     * Formats without normalising, so action must already begin with "/".
     */
    public static String getRealUrl(String host, String hostPort, String action) {
        return String.format(URL_FORMAT, host, hostPort, action);
    }
}
