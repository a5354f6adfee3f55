/*
 * Runs a page's AJAX request on the native side with OkHttp and returns the result to JavaScript.
 * onAjaxRequest reads url, headers, method, body and responseType from the JSON params and builds
 * the request. It sends the request asynchronously through one lazily built shared client. Every
 * outcome ends in exactly one handler.complete call with a JSON string. That string always holds
 * statusCode and device="android" and adds responseText. On a response it also carries
 * statusMessage and the non-empty response headers. A failure, thrown or network, leaves
 * statusCode at 0 and puts the exception message in responseText.
 */
package com.aldelin.appcloud.h5container.sdk.handler;

import android.util.Base64;

import com.aldelin.appcloud.h5container.sdk.H5ContainerConfig;
import com.aldelin.appcloud.h5container.sdk.webview.dsbridge.CompletionHandler;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class AjaxHandler {
    /**
     * Built on the first getOkHttpClient call and reused for every later request.
     */
    private static OkHttpClient mOkHttpClient = null;
    private static final int TIMEOUT = 30;

    public static OkHttpClient getOkHttpClient() {
        if (mOkHttpClient != null) {
            return mOkHttpClient;
        }

        // Sets 30-second connect and read timeouts and turns off automatic retry on connection
        // failure.
        OkHttpClient.Builder builder = new OkHttpClient.Builder().connectTimeout(
                TIMEOUT, TimeUnit.SECONDS).readTimeout(TIMEOUT, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false);
        // The cookie jar is read only when the client is first built. A jar configured after that
        // does not reach the cached client.
        if (H5ContainerConfig.getCookieJar() != null) {
            builder.cookieJar(H5ContainerConfig.getCookieJar());
        }
        mOkHttpClient = builder.build();
        return mOkHttpClient;
    }

    /**
     * 处理AJAX请求
     */
    public static void onAjaxRequest(JSONObject params, final CompletionHandler handler) {
        // statusCode starts at 0 and stays 0 on every failure path, which lets the page tell
        // failures apart from real HTTP statuses.
        final Map responseData = new HashMap();
        responseData.put("statusCode", 0);
        responseData.put("device", "android");

        try {
            // the timeout is optional: the shared client's own timeouts apply
            params.optInt("timeout");
            final OkHttpClient okHttpClient = getOkHttpClient();
            String responseType = params.optString("responseType", null);
            // With responseType "stream" the body is returned as Base64 text rather than decoded
            // as a string.
            final boolean finalEncode = null != responseType && responseType.equals("stream");
            Request.Builder builder = new Request.Builder();

            // getString throws if url is missing. The catch below reports that with statusCode 0,
            // as it does for missing headers or method.
            builder.url(params.getString("url"));


            JSONObject headers = params.getJSONObject("headers");
            // Adds "Connection: close" to the caller's headers object unless either casing is
            // already present.
            if (!headers.has("Connection") && !headers.has("connection")) {
                headers.put("Connection", "close");
            }

            Iterator<String> iterator = headers.keys();
            String contentType = "";
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = headers.getString(key);
                String lowerCase = key.toLowerCase();
                // Page-supplied Cookie headers are dropped in any casing.
                if (lowerCase.equals("cookie")) {
                    continue;
                }

                // If several keys differ only by case, the last content-type seen is used for the
                // body.
                if (lowerCase.toLowerCase().equals("content-type")) {
                    contentType = value;
                }
                builder.header(key, value);
            }

            String method = params.getString("method").toUpperCase(Locale.US);
            // Any method except GET and HEAD gets a body. For example, DELETE with no "body" param
            // sends an empty body.
            boolean isPost = !method.equals("GET") && !method.equals("HEAD");
            if (isPost) {
                // When no content-type header was given, the body is created from
                // MediaType.parse("").
                RequestBody body = RequestBody.create(MediaType.parse(contentType), params.optString("body", ""));
                builder.method(method, body);
            }

            // Runs asynchronously. The callbacks below fire on an OkHttp thread, so
            // handler.complete is called off the thread that made the request.
            okHttpClient.newCall(builder.build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Network failure: statusCode remains 0 and the message becomes responseText.
                    responseData.put("responseText", e.getMessage());
                    handler.complete(new JSONObject(responseData).toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String responseText;
                    if (finalEncode) {
                        byte[] bytes = response.body().bytes();
                        // Base64.DEFAULT inserts line breaks into the encoded text.
                        responseText = Base64.encodeToString(bytes, Base64.DEFAULT);
                    } else {
                        responseText = response.body().string();
                    }
                    responseData.put("responseText", responseText);
                    responseData.put("statusCode", response.code());
                    responseData.put("statusMessage", response.message());

                    Map<String, List<String>> headers = response.headers().toMultimap();
                    // Drops header entries with a null name or an empty value list before they are
                    // put into the JSON.
                    mapRemoveWithNullByRecursion(headers);
                    responseData.put("headers", headers);
                    handler.complete(new JSONObject(responseData).toString());
                }
            });
        } catch (Exception e) {
            // Errors raised while building the request end up here, such as missing JSON fields or
            // an invalid URL.
            responseData.put("responseText", e.getMessage());
            handler.complete(new JSONObject(responseData).toString());
        }
    }

    /**
     * Works in place through the entry-set iterator, so removing during the loop does not throw.
     * It removes entries whose key is null, whose value is null, or whose list is empty.
     */
    public static void mapRemoveWithNullByRecursion(Map<String, List<String>> map) {
        Iterator<Map.Entry<String, List<String>>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, List<String>> entry = iterator.next();
            if (entry.getKey() == null) {
                iterator.remove();
            } else if (entry.getValue() == null) {
                iterator.remove();
            } else if (entry.getValue().size() == 0) {
                iterator.remove();
            }
        }
    }


}
