/*
 * Sends plugin upgrade events to PluginConfig.urlEventReport. Each event is tagged with the app
 * key, device id, and the host package name and version. sendEvent stamps the time and POSTs the
 * event as JSON. It runs the request on the calling thread when that is not the main thread, and
 * through an AsyncTask otherwise. Failures are only printed, never thrown, and nothing is sent
 * while the URL is empty.
 */
package com.aldelin.appcloud.plugin.sdk;

import android.os.AsyncTask;
import android.os.Looper;

import com.google.gson.Gson;
import com.aldelin.appcloud.library.deviceutils.DeviceCommonUtil;
import com.aldelin.appcloud.library.deviceutils.PackageCommonUtils;
import com.aldelin.appcloud.plugin.sdk.util.StringUtil;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.garrotra.framework.updatepluginlib.impl.HttpException;
import org.garrotra.framework.updatepluginlib.aldelin.EventData;
import org.garrotra.framework.updatepluginlib.aldelin.UpgradeEventCallback;

/**
 * PluginUpgradeEventCallback
 * 插件升级事件上报
 */
public class PluginUpgradeEventCallback implements UpgradeEventCallback {

    /**
     * Connect and read timeout in milliseconds (20 s).
     */
    private static final int TIMEOUT = 20000;
    /**
     * One shared instance; Gson is thread-safe, so concurrent background sends can reuse it.
     */
    private static Gson gson = new Gson();

    @Override
    public void doEvent(String actionType, int versionCode, String result) {
        // Passing a null package name makes sourceName fall back to "plugin".
        doEvent(actionType, null, versionCode, result);
    }

    @Override
    public void doEvent(String actionType, String packageName, int versionCode, String result) {
        EventData eventData = new EventData();
        eventData.setActionType(actionType);
        eventData.setErrmsg(result);
        eventData.setAppKey(PluginConfig.getAppKey());
        eventData.setM2(DeviceCommonUtil.getDeviceId());
        // The host's package and version are used here, and the plugin's identity goes in the
        // source fields. PluginSdkContext must already be set, or this throws.
        eventData.setPackageName(PluginSdkContext.getContext().getPackageName());
        eventData.setVersionCode(PackageCommonUtils.getPackageVersionCode(
                PluginSdkContext.getContext(), PluginSdkContext.getContext().getPackageName()));
        eventData.setSourceType("plugin");
        eventData.setSourceName((packageName == null ? "plugin" : packageName));
        eventData.setSourceVersionCode(versionCode);
        sendEvent(eventData);
    }

    /**
     * Unlike doEvent, the source name and version mirror the host's package and version, errmsg is
     * empty, and the number of active downloads is attached.
     */
    public void doDownloadingEvent(String actionType, int downloadingCount) {
        EventData eventData = new EventData();
        eventData.setActionType(actionType);
        eventData.setErrmsg("");
        eventData.setAppKey(PluginConfig.getAppKey());
        eventData.setM2(DeviceCommonUtil.getDeviceId());
        eventData.setPackageName(PluginSdkContext.getContext().getPackageName());
        eventData.setVersionCode(PackageCommonUtils.getPackageVersionCode(
                PluginSdkContext.getContext(), PluginSdkContext.getContext().getPackageName()));
        eventData.setSourceName(eventData.getPackageName());
        eventData.setSourceType("plugin");
        eventData.setSourceVersionCode(eventData.getVersionCode());
        eventData.setDownloadingCount(downloadingCount);
        sendEvent(eventData);
    }

    public void sendEvent(final EventData data) {
        // The time is set here, on the caller's thread, replacing any earlier value just before
        // dispatch.
        data.setTime(System.currentTimeMillis());
        // Network calls are not allowed on the main thread on Android, so the main-thread path
        // moves the request onto an AsyncTask. The "" argument is not read.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // 非主线程直接发送
            runSendEvent(data);
        } else {
            AsyncTask<String, Integer, String> task = new AsyncTask<String, Integer, String>() {
                @Override
                protected String doInBackground(String... params) {
                    runSendEvent(data);
                    return null;
                }
            };
            task.execute("");
        }
    }

    private void runSendEvent(EventData data) {
        DataOutputStream wr = null;
        HttpURLConnection con = null;
        BufferedReader reader = null;
        try {
            String urlCheck = PluginConfig.urlEventReport;
            // Returns before any connection is opened; the finally block then finds both reader
            // and connection null.
            if (StringUtil.isEmpty(urlCheck)) {
                return;
            }
            con = (HttpURLConnection) new URL(urlCheck).openConnection();
            //设置请求的Content-Type为json
            con.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            con.setRequestProperty("Accept", "application/json");
            con.setRequestProperty("Accept-Charset", "UTF-8");
            con.setRequestMethod("POST");
            // 发送POST请求必须设置如下两行
            con.setDoOutput(true);
            con.setUseCaches(false);
            // Connecting and reading are both bounded by a timeout.
            con.setConnectTimeout(TIMEOUT);
            con.setReadTimeout(TIMEOUT);
            // Opening the output stream starts the connection and sends the headers set above.
            wr = new DataOutputStream(con.getOutputStream());
            // 将请求的数据包装成json字符串
            wr.write(gson.toJson(data).getBytes("UTF-8"));
            wr.flush();
            wr.close();
            int responseCode = con.getResponseCode();
            // Any status other than 200, even 204, ends in an HttpException that the catch below
            // only prints.
            if (responseCode != HttpURLConnection.HTTP_OK) {
                throw new HttpException(responseCode, con.getResponseMessage());
            }
            InputStream is = con.getInputStream();
            reader = new BufferedReader(new InputStreamReader(is));
            // The response body is read to the end and discarded; its content is not checked.
            while (reader.readLine() != null) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including the early return and any exception, to close the
            // reader and release the connection.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (con != null) {
                con.disconnect();
            }
        }
    }

}
