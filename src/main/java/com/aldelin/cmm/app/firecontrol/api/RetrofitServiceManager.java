package com.aldelin.cmm.app.firecontrol.api;

/**
 * The fire system's Retrofit services for this package's ApiHandle: made by the framework's
 * RetrofitServiceManager, as the fire APIs name their hosts in full.
 */
public final class RetrofitServiceManager {
    private static final RetrofitServiceManager INSTANCE = new RetrofitServiceManager();

    public static RetrofitServiceManager getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public <T> T create(Class<?> service) {
        return (T) com.aldelin.cmm.lib.framework.http.RetrofitServiceManager.getInstance().create(service);
    }
}
