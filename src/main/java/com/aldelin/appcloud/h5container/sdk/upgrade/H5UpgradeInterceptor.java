package com.aldelin.appcloud.h5container.sdk.upgrade;

import com.aldelin.appcloud.h5container.sdk.utils.FileLog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each upgrade request and the status it got to the container's log file.
 */
public class H5UpgradeInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.currentTimeMillis();
        Response response = chain.proceed(request);
        FileLog.d("H5UpgradeInterceptor", request.method() + " " + request.url() + " -> "
                + response.code() + " in " + (System.currentTimeMillis() - start) + "ms");
        return response;
    }
}
