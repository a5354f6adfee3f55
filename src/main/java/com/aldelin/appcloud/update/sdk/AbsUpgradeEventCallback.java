/*
 * Reports upgrade events by POSTing an EventData object as JSON to a given URL. sendEvent stamps
 * the event with the current time, then either sends it on the calling thread or, when called on
 * the main thread, hands the same work to an AsyncTask, because runSendEvent does blocking network
 * I/O. runSendEvent prints and swallows any exception, so callers never learn whether a report
 * arrived.
 */
package com.aldelin.appcloud.update.sdk;

import android.os.AsyncTask;
import android.os.Looper;

import com.google.gson.Gson;
import com.aldelin.messagecenter.api.util.StringUtil;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.garrotra.framework.updatepluginlib.impl.HttpException;
import org.garrotra.framework.updatepluginlib.aldelin.EventData;
import org.garrotra.framework.updatepluginlib.aldelin.UpgradeEventCallback;

/**
 * 抽象类访问网络
 */

public abstract class AbsUpgradeEventCallback implements UpgradeEventCallback {


    /**
     * Used for both the connect and the read timeout, in milliseconds, so each phase of a report
     * can block for up to 20 seconds.
     */
    private static final int TIMEOUT = 20000;
    private static SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.CHINA);
    private static Gson gson = new Gson();

    @Override
    public void sendEvent(final String url, final EventData data) {
        // The timestamp is set before any thread switch, so it records when the event was raised
        // rather than when it was sent.
        data.setTime(System.currentTimeMillis());
        if (Looper.myLooper() != Looper.getMainLooper()) { // 当前为非主线程
            runSendEvent(url, data);
        } else {
            new AsyncTask<String, Integer, String>() {
                @Override
                protected String doInBackground(String... params) {
                    runSendEvent(url, data);
                    return null;
                }
            }.execute("");
        }
    }

    private void runSendEvent(String url, EventData eventData) {
        // A null or empty URL drops the event without making any request.
        if (StringUtil.isEmpty(url)) {
            return;
        }
        URL urlObj = null;
        HttpURLConnection conn = null;
        BufferedReader reader = null;
        try {
            urlObj = new URL(url);
            conn = (HttpURLConnection) urlObj.openConnection();
            // 设置请求的头
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            conn.setRequestProperty("Accept", "application/json");
            conn.setRequestProperty("Accept-Charset", "UTF-8");
            // 设置请求的方式
            conn.setRequestMethod("POST");
            // 设置POST请求
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            // 获取URLConnection对象对应的输出流
            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
            String s = gson.toJson(eventData);
            dos.write(s.getBytes("UTF-8"));
            dos.flush();
            // The body must be fully written and closed before getResponseCode, which sends the
            // request and waits for the reply.
            dos.close();
            // 获取服务器端响应码
            int code = conn.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                // 读取服务器端响应内容
                InputStream is = conn.getInputStream();
                reader = new BufferedReader(new InputStreamReader(is));
                while ((reader.readLine()) != null) ;
            } else {
                // Non-200 statuses become an HttpException that the catch below only prints.
                throw new HttpException(code, conn.getResponseMessage());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
