package com.aldelin.cmm.app.zigong.http;

import com.aldelin.android.lib.network.TQNetwork;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Plain HTTP calls of the workbench plug-in, off the main thread, against the app's server
 * (TQNetwork's base URL); cookies go through the CookieHandler that the caller installs.
 */
public class HttpClientUtils {

    public interface OnRequestCallBack {
        void onSuccess(String response);

        void onError(String msg);
    }

    public static void post(final String path, final Map<String, String> params, final OnRequestCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(TQNetwork.getRealUrl(path)).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setConnectTimeout(10000);
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    StringBuilder data = new StringBuilder();
                    if (params != null) {
                        for (Map.Entry<String, String> entry : params.entrySet()) {
                            if (data.length() > 0) {
                                data.append('&');
                            }
                            data.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                                    .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
                        }
                    }
                    OutputStream os = connection.getOutputStream();
                    os.write(data.toString().getBytes("UTF-8"));
                    os.close();
                    int code = connection.getResponseCode();
                    if (code != HttpURLConnection.HTTP_OK) {
                        callBack.onError("请求失败：" + code);
                        return;
                    }
                    InputStream is = connection.getInputStream();
                    String result;
                    try {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buffer = new byte[4096];
                        int n;
                        while ((n = is.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                        result = out.toString("UTF-8");
                    } finally {
                        is.close();
                        connection.disconnect();
                    }
                    callBack.onSuccess(result);
                } catch (Exception e) {
                    callBack.onError("网络连接失败");
                }
            }
        }).start();
    }
}
