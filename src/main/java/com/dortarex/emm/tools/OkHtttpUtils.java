package com.dortarex.emm.tools;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Posts a text body (JSON or plist) and returns the answer's text, or "" on failure. */
public class OkHtttpUtils {
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();

    public static String okHttpPost(String url, String body) {
        try {
            Request request = new Request.Builder().url(url)
                    .post(RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), body == null ? "" : body)).build();
            try (Response response = client.newCall(request).execute()) {
                return response.body() == null ? "" : response.body().string();
            }
        } catch (Exception e) {
            MobiLogger.e("OkHtttpUtils", "post " + url + ": " + e);
            return "";
        }
    }
}
