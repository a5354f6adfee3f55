/*
 * Sends JSON POST requests synchronously over one lazily built OkHttp client and turns each reply
 * into an object of the requested class. Post blocks the calling thread until the reply arrives or
 * the 30-second connect or read timeout runs out. It then reports on that same thread through
 * IResponseListener. Any exception raised while building, sending, reading or parsing, including a
 * non-2xx status, ends in onError, and only a parsed 2xx reply reaches onSuccess.
 */
package com.aldelin.appcloud.h5container.sdk.upgrade;

import com.google.gson.Gson;
import com.aldelin.appcloud.library.deviceutils.DeviceLog;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class NetworkUtil {
    private static final String TAG = "NetworkUtil";
    private static final String URLTAG = "NetworkUtilTag";

    public static final MediaType CONTENT_TYPE = MediaType.parse("application/json");
    private static final int TIMEOUT = 30;
    private static NetworkUtil mNetworkUtil = null;
    private static OkHttpClient mOkHttpClient;
    private static Gson gson = new Gson();

    private NetworkUtil() {

    }

    public static NetworkUtil getInstance() {
        if (mNetworkUtil == null) {
            mNetworkUtil = new NetworkUtil();
        }
        return mNetworkUtil;
    }

    /**
     * Built on first use and then reused. Connection retries are off, and every request passes
     * through H5UpgradeInterceptor.
     */
    public static OkHttpClient getOkHttpClient() {
        if (mOkHttpClient != null) {
            return mOkHttpClient;
        }
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)
                .addInterceptor(new H5UpgradeInterceptor())
                .build();
        return mOkHttpClient;
    }

    /**
     * 向服务器请求url
     */
    public static <T> void Post(final String url, final String data, final Class<T> clazz, final IResponseListener<T> callback) {
        DeviceLog.d(TAG, NetworkUtil.class, "URL = " + url);
        DeviceLog.d(TAG, NetworkUtil.class, "LENGTH:" + data.length() + " *Data = " + data + "*");
        T result;
        try {
            final OkHttpClient okHttpClient = NetworkUtil.getOkHttpClient();
            Request.Builder requestBuilder = new Request.Builder();
            final RequestBody requestBody = RequestBody.create(CONTENT_TYPE, data);
            requestBuilder.addHeader("Range", "bytes=");
            requestBuilder.url(url).post(requestBody);
            requestBuilder.tag(URLTAG);
            final Request request = requestBuilder.build();
            // 向服务器发送请求
            final Call call = okHttpClient.newCall(request);
            final Response returnResponse = call.execute();
            // The body is read before the status check, so error replies are still logged in full.
            String returnString = returnResponse.body().string();
            DeviceLog.d(TAG, NetworkUtil.class, "returnString = " + returnString);
            if (!returnResponse.isSuccessful()) {
                throw new IOException("HTTP " + returnResponse.code());
            }
            // Only a successful status is parsed. An empty body makes Gson
            // return null, so onSuccess can receive null.
            result = gson.fromJson(returnString, clazz);
        } catch (Exception e) {
            DeviceLog.e(TAG, e);
            e.printStackTrace();
            // Every failure is reported with the fixed codes 3 and 20102, the exception message
            // and no response Bundle.
            callback.onError(3, 20102, e.getMessage(), null);
            return;
        }
        // This call sits outside the try, so an exception thrown by onSuccess reaches the caller
        // instead of triggering onError.
        callback.onSuccess(result);
    }

    public static void cancelPost() {
    }
}
