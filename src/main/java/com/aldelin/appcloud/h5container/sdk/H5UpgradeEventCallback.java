/*
 * Builds EventData records about update activity for the H5 container and POSTs each one as JSON
 * over HttpURLConnection. Both doEvent overloads and doDownloadingEvent fill the same app, device
 * and package fields. They differ only in source name, source version and downloading count. All
 * three end in sendEvent, which stamps the time and keeps the network call off the main thread.
 * runSendEvent performs the request and skips it when the report URL is empty.
 */
package com.aldelin.appcloud.h5container.sdk;

import android.os.AsyncTask;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.aldelin.appcloud.library.deviceutils.DeviceCommonUtil;
import com.aldelin.appcloud.library.deviceutils.PackageCommonUtils;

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
 * Reports update events to the report URL of H5ContainerConfig.setDispatchUrl as a JSON POST. Failures are only
 * printed and never reach the caller.
 */
public class H5UpgradeEventCallback implements UpgradeEventCallback{

    /**
     * Two-argument form: it passes a null source name, which the overload below turns into "h5".
     */
    @Override
    public void doEvent(String actionType,int sourceVersionCode,String errmsg) {

        doEvent(actionType,null,sourceVersionCode,errmsg);
    }

    @Override
    public void doEvent(String actionType,String sourceName, int sourceVersionCode,String errmsg) {
        EventData data=new EventData();
        data.setActionType(actionType);
        data.setErrmsg(errmsg);
        data.setAppKey(H5ContainerConfig.getAppKey());
        data.setM2(DeviceCommonUtil.getDeviceId());
        data.setPackageName(H5ContainerConfig.getHostContext().getPackageName());
        // The version code belongs to the installed host package, looked up by the package name
        // set on the line before, so these two calls must stay in this order.
        data.setVersionCode(PackageCommonUtils.getPackageVersionCode(H5ContainerConfig.getHostContext(),data.getPackageName()));
        data.setSourceType("h5");
        // A null source name falls back to "h5".
        data.setSourceName(sourceName==null?"h5":sourceName);
        data.setSourceVersionCode(sourceVersionCode);
        sendEvent(data);
    }

    public void sendEvent( final EventData data) {
        // The timestamp is taken at send time, not when the event was built.
        data.setTime(System.currentTimeMillis());
        // From a background thread the request runs inline and blocks the caller for the whole
        // request; from the main thread it is handed to an AsyncTask.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runSendEvent(data);
        }else{
            new AsyncTask<String, Integer, String>() {  //防止在主线程请求服务器，导致主线程阻塞，影响App使用
                @Override
                protected String doInBackground(String... params) {
                    runSendEvent(data);
                    return null;
                }
            }.execute("");
        }
    }

    /**
     * One shared Gson turns every event's fields into the JSON body.
     */
    private static Gson gson=new Gson();

    /**
     * Only the connect timeout uses this value: 20 * 1000 = 20000 ms.
     */
    private static final int TIMEOUT = 20 * 1000;  //连接超时时间20秒
    private void runSendEvent(EventData data) {
        String urlString= H5ContainerConfig.URL_REPORT;
        // With no report URL configured, the event is dropped without any output.
        if(TextUtils.isEmpty(urlString)){
            return;
        }
        HttpURLConnection conn = null;
        BufferedReader reader = null;
        try {
            URL url = new URL(urlString);
            conn = (HttpURLConnection)url.openConnection();
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            conn.setRequestProperty("Accept", "application/json");
            conn.setRequestProperty("Accept-Charset", "UTF-8");
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setConnectTimeout(TIMEOUT);

            // Opening the output stream connects, so every request property must be set before
            // this line.
            DataOutputStream wr = new DataOutputStream(conn.getOutputStream());

            String json = gson.toJson(data);
            byte[] bytes = json.getBytes("UTF-8");
            wr.write(bytes);
            wr.flush();
            wr.close();

            // Any status other than 200 is thrown as HttpException and then printed by the catch
            // below, the same as network errors.
            int responseCode = conn.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                throw new HttpException(responseCode, conn.getResponseMessage());
            }
            InputStream is = conn.getInputStream();
            reader = new BufferedReader(new InputStreamReader(is));
            // 读完响应内容，内容本身不使用
            while (reader.readLine() != null);
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            // Runs on every path, including after an exception, closing the reader if one was
            // opened and disconnecting the connection.
            if(reader!=null){
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if(conn!=null){
                conn.disconnect();
            }
        }

    }

    /**
     * Downloading-progress event: source name and source version are the host package's own,
     * errmsg is empty, and count is sent as the downloading count.
     */
    public void doDownloadingEvent(String actionType, int count) {
        EventData data=new EventData();
        data.setActionType(actionType);
        data.setErrmsg("");
        data.setAppKey(H5ContainerConfig.getAppKey());
        data.setM2(DeviceCommonUtil.getDeviceId());
        data.setPackageName(H5ContainerConfig.getHostContext().getPackageName());
        data.setVersionCode(PackageCommonUtils.getPackageVersionCode(H5ContainerConfig.getHostContext(),data.getPackageName()));
        data.setSourceType("h5");
        data.setSourceName(data.getPackageName());
        data.setSourceVersionCode(data.getVersionCode());
        data.setDownloadingCount(count);
        sendEvent(data);
    }
}
