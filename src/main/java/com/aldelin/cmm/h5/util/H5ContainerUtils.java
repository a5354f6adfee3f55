package com.aldelin.cmm.h5.util;

import android.content.Context;

import com.aldelin.appcloud.h5container.sdk.H5ContainerConfig;
import com.aldelin.cmm.app.mvp.common.base.tools.HostManager;
import com.aldelin.cmm.h5.ContainerConstance;

/**
 * Sets up the H5 container from the app's settings before H5ContainerManager.init.
 */
public class H5ContainerUtils {
    /** Where the app cloud serves the H5 app list and takes the upgrade events. */
    public static final String DISPATCH_PATH = "/mobile/appcloud/api/h5/dispatch";
    public static final String REPORT_PATH = "/mobile/appcloud/api/h5/upgradeEventReport";

    public static void initH5ContainerConfig(Context context) {
        String appCloud = HostManager.getString(context, "appCloud_host");
        H5ContainerConfig.setHostContext(context.getApplicationContext());
        H5ContainerConfig.setAppKey(context.getPackageName());
        H5ContainerConfig.setH5FileProviderAuthorities(context.getPackageName() + ".fileProvider");
        H5ContainerConfig.setDispatchUrl(appCloud + DISPATCH_PATH, appCloud + REPORT_PATH);
        H5ContainerConfig.setIsInteceptorResource(PreferencesUtils.getBoolean(context, ContainerConstance.KEY_TOGGLESTRATEGY, true));
        H5ContainerConfig.setAllowCache(PreferencesUtils.getBoolean(context, ContainerConstance.KEY_TOGGLECACHE, false));
        H5ContainerConfig.setDebuggingEnabled(PreferencesUtils.getBoolean(context, ContainerConstance.KEY_TOGGLE_REMOTE_DEBUG, false));
    }

    /**
     * A page path is made absolute against the H5 host; a full URL is kept.
     */
    public static String getUrl(String url) {
        if (url == null) {
            return null;
        }
        String trimmedUrl = url.trim();
        if (trimmedUrl.startsWith("http://") || trimmedUrl.startsWith("https://") || trimmedUrl.startsWith("file://")) {
            return trimmedUrl;
        }
        Context context = H5ContainerConfig.getHostContext();
        String host = HostManager.getString(context, "online_host");
        return host + (trimmedUrl.startsWith("/") ? "" : "/") + trimmedUrl;
    }
}
