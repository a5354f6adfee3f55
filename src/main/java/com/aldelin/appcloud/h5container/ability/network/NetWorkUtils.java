/*
 * Fetches an authorization token for an app key in two chained HTTP calls over one shared OkHttp
 * client. requestAuthorToken checks the key and passes it on. The secret for that key is then read
 * from key-value storage, or fetched with a GET and stored when it is absent. With the secret in
 * hand, a POST to the token URL returns its result to the listener. Every request carries the TAG
 * tag, which cancel uses to stop queued and running calls, and response bodies go through
 * parseData; results arrive on OkHttp's callback threads, not the caller's.
 */
package com.aldelin.appcloud.h5container.ability.network;

import android.content.Context;

import com.aldelin.appcloud.h5container.ability.AbilityManager;
import com.aldelin.appcloud.h5container.ability.OnMessagePostListener;
import com.aldelin.appcloud.h5container.ability.model.AuthorTokenConfig;
import com.aldelin.appcloud.h5container.ability.utils.AesUtils;
import com.aldelin.appcloud.share.plugin.storage.sp.mmkv.KeyValueManager;
import com.aldelin.appcloud.share.plugin.storage.sp.mmkv.custom.KeyValueStorage;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class NetWorkUtils {
    public final static String TAG = "NetWorkUtils";
    public final static String CONTENT_TYPE = "application/json; charset=UTF-8";
    /**
     * Built lazily by getOKHttpClient and then reused for every request in this class.
     */
    private static OkHttpClient mOkHttpClient;
    // 20(s)
    private static final int TIMEOUT = 20;

    private NetWorkUtils() {
    }

    public static final NetWorkUtils getInstance() {
        return NetWorkUtilsHolder.INSTANCE;
    }

    /**
     * Synchronized so concurrent first calls build a single client; every later call returns that
     * same object.
     */
    public static synchronized OkHttpClient getOKHttpClient() {
        if (mOkHttpClient != null) {
            return mOkHttpClient;
        }
        // Connect and read each time out after 20 seconds, and retryOnConnectionFailure(false)
        // keeps OkHttp from silently retrying a failed connection, so such a failure reaches
        // onFailure.
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        // Each request leaving the client gets the Content-Type header added and
                        // the TAG tag set, even when the caller set neither.
                        Request newRequest = request.newBuilder()
                                .addHeader("Content-Type", CONTENT_TYPE)
                                .tag(TAG)
                                .build();
                        return chain.proceed(newRequest);
                    }
                })
                .build();
        return mOkHttpClient;
    }

    /**
     * Cancels each queued or running call on the shared client whose tag equals TAG; a cancelled
     * enqueued call ends in its callback's onFailure.
     */
    public void cancel(){
        synchronized(mOkHttpClient.dispatcher().getClass()){
            for(Call call : mOkHttpClient.dispatcher().queuedCalls()) {
                if(TAG.equals(call.request().tag())) {
                    call.cancel();
                }
            }
            for(Call call : mOkHttpClient.dispatcher().runningCalls()) {
                if(TAG.equals(call.request().tag())) {
                    call.cancel();
                }
            }
        }
    }

    /**
     * The JVM initialises this nested class, and with it INSTANCE, only on first use by
     * getInstance, and does so once even under concurrent calls.
     */
    private static class NetWorkUtilsHolder {
        private static final NetWorkUtils INSTANCE = new NetWorkUtils();
    }

    /**
     * 获取鉴权Token请求
     */
    public void requestAuthorToken(Context context, String appkey, final OnMessagePostListener callback) {
        // A null or empty key is rejected before any storage or network work, and the listener
        // hears of it synchronously on the calling thread.
        if (appkey == null || appkey.length() == 0) {
            if (callback != null) {
                callback.onFailed("无效appkey");
            }
            return;
        }
        doRequestAuthorToken(context, appkey, callback);
    }

    private static void doRequestAuthorToken(final Context context, final String appKey, final OnMessagePostListener callback) {
        // AbilityManager has to be set up before a token can be requested.
        if (AbilityManager.getInstance() == null) {
            callback.onFailed("APIMessagePoster need init first!");
            return;
        }

        // The storage maps each app key to its secret, so a secret fetched once skips the first
        // HTTP call on later requests for that key.
        final KeyValueStorage mmkv = KeyValueManager.getInstance().getAshmemStorage(context, false);
        String secret = mmkv.getString(appKey, null);
        if (secret == null || secret.length() == 0) {
            AuthorTokenConfig config;
            try {
                config = AuthorTokenConfig.getConfig(context);
                OkHttpClient httpClient = NetWorkUtils.getOKHttpClient();
                Request.Builder builder = new Request.Builder();
                // HttpUrl.parse returns null for a malformed URL; newBuilder then throws and the
                // outer catch reports the message.
                HttpUrl.Builder urlBuilder = HttpUrl.parse(config.getAppSecretUrl()).newBuilder();
                urlBuilder.addQueryParameter("appKey", config.getAppKey());
                // The appKey parameter is the configured key, while code is the requested appKey
                // encrypted with the configured secret.
                urlBuilder.addQueryParameter("code", getCode(config.getAppSecret(), appKey));
                builder.url(urlBuilder.build()).get();
                builder.tag(TAG);
                httpClient.newCall(builder.build()).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        callback.onFailed(e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            String responseString = response.body().string();
                            JSONObject json = parseData(responseString);
                            try {
                                // Only a parsed object holding appSecret counts as success;
                                // anything else, including a failed envelope or the error object
                                // from parseData, goes back to the listener as JSON text.
                                if (json.has("appSecret")) {
                                    String secret = json.getString("appSecret");
                                    if (secret != null && secret.length() > 0) {
                                        // Stored before the token call, so a later request for
                                        // this key reads it from the cache even if the token call
                                        // fails.
                                        mmkv.putString(appKey, secret);
                                        getAuthCode(context, appKey, secret, callback);
                                    } else {
                                        callback.onFailed(new Exception("获取安全码失败"));
                                    }
                                } else {
                                    callback.onFailed(json.toString());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                callback.onFailed(new Exception(e.getMessage()));
                            }
                        } else {
                            // Closing the unread body releases the connection for reuse.
                            response.body().close();
                            callback.onFailed(new Exception(response.message()));
                        }

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                callback.onFailed(e.getMessage());
            }
        } else {
            // With a cached secret the flow goes straight to the token request.
            getAuthCode(context, appKey, secret, callback);
        }
    }

    /**
     * Second step: sends appKey as a query parameter and a JSON body whose code is the configured
     * name encrypted with the secret, then hands the parsed response to onResult.
     */
    private static void getAuthCode(final Context context, final String appKey, String secret, final OnMessagePostListener callback) {
        if (appKey == null || appKey.length() == 0 ||
                secret == null || secret.length() == 0) {
            callback.onFailed("参数错误!");
            return;
        }

        try {
            AuthorTokenConfig config = AuthorTokenConfig.getConfig(context);
            OkHttpClient httpClient = NetWorkUtils.getOKHttpClient();
            Request.Builder builder = new Request.Builder();
            HttpUrl.Builder urlBuilder = HttpUrl.parse(config.getTokenUrl()).newBuilder();
            urlBuilder.addQueryParameter("appKey", appKey);
            JSONObject json = new JSONObject();
            json.put("code", getCode(secret, config.getName()));
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());
            builder.url(urlBuilder.build()).get();
            builder.tag(TAG);
            // Set after get(), so this replaces it and the call goes out as a POST carrying the
            // JSON body.
            builder.post(body);
            httpClient.newCall(builder.build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    callback.onFailed(e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String responseString = response.body().string();
                        JSONObject json = parseData(responseString);
                        // onResult gets whatever parseData yields, so a failed envelope or a parse
                        // error also arrives here as JSON rather than through onFailed.
                        callback.onResult(json);
                    } else {
                        response.body().close();
                        callback.onFailed(new Exception(response.message()));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailed(e.getMessage());
        }
    }

    /**
     * Unwraps the envelope: {"success":true,"code":0,"data":{...}} yields the inner data object,
     * while success false or a nonzero code, with a data object present, yields the whole
     * envelope.
     */
    private static JSONObject parseData(String responseString) {
        JSONObject json = null;
        try {
            json = new JSONObject(responseString);
            // Each getter throws JSONException when its key is missing or has the wrong type, so
            // an envelope without a data object lands in the catch even when success is false.
            boolean success = json.getBoolean("success");
            int code = json.getInt("code");
            JSONObject data = json.getJSONObject("data");
            if (!success || code != 0 || data == null) {
                return json;
            } else {
                return data;
            }
        } catch (JSONException e) {
            // Text that is not JSON, or lacks a field, becomes {"error": message} instead of an
            // exception, so callers always receive an object.
            json = new JSONObject();
            try {
                json.put("error", e.getMessage());
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
            e.printStackTrace();
        }
        return json;
    }

    // 用 secret 对 name 做 AES 加密
    private static String getCode(String secret, String name) {
        String value = AesUtils.encrypt(name, secret);
        return value;
    }

}
