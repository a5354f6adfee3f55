/*
 * Fetches a service config list as a JSON array from the URL in serviceConfigUrl, which must be
 * set before getServiceConfig is called. getServiceConfig checks its inputs and then reports
 * through the ServiceConfigCallback. Off the main thread it runs runGetData directly; on the main
 * thread it runs it inside an AsyncTask. Either way the callback runs on the thread that made the
 * request, never on the main thread. runGetData makes a blocking HTTP POST with a ten-second
 * connect and read timeout and parses the whole body as one JSON array.
 */
package com.aldelin.appcloud.update.sdk.service.config;

import android.os.AsyncTask;
import android.os.Looper;

import com.aldelin.messagecenter.api.util.StringUtil;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.garrotra.framework.updatepluginlib.impl.HttpException;

public class ServiceConfigServer {

    private String TAG = ServiceConfigServer.class.getSimpleName();

    //默认超时 10秒
    private static final int TIMEOUT = 1 * 1000 * 10;
    public  String serviceConfigUrl;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * threads that skip the lock.
     */
    private static volatile ServiceConfigServer serviceConfigServer;

    public  static ServiceConfigServer getInstance(){
        if(serviceConfigServer==null){
            synchronized (ServiceConfigServer.class){
               if(serviceConfigServer==null){
                   serviceConfigServer = new ServiceConfigServer();
               }
            }
        }
        return  serviceConfigServer;
    }

    public String getServiceConfigUrl() {
        return serviceConfigUrl;
    }

    public void setServiceConfigUrl(String serviceConfigUrl) {
        this.serviceConfigUrl = serviceConfigUrl;
    }

    public void getServiceConfig(final String appKey, final ServiceConfigCallback callback){
        // A null callback makes the call a no-op, and no request is made.
        if(callback==null) return;
        if (StringUtil.isEmpty(serviceConfigUrl) || StringUtil.isEmpty(appKey)) {
            // An empty URL or appKey, as judged by StringUtil.isEmpty, is reported through onError
            // and no request is made.
            callback.onError(new Exception("参数错误"));
            return;
        }

        //在主线程中执行会耗时过长，因此改为异步执行
        if (Looper.myLooper() != Looper.getMainLooper()) {

            JSONArray ja;
            try {
                ja=runGetData(serviceConfigUrl,appKey);
            } catch (Exception e){
                callback.onError(e);
                return;
            }
            // onSucess is called outside the try, so an exception it throws goes to the caller
            // rather than to onError.
            callback.onSucess(ja);

        } else {
            new AsyncTask<String, Integer, String>() {
                @Override
                protected String doInBackground(String... params) {
                    JSONArray ja;
                    try {
                        ja=runGetData(serviceConfigUrl,appKey);
                    } catch (Exception e){
                        // Both callbacks run on the AsyncTask's background thread, and the task
                        // itself returns null.
                        callback.onError(e);
                        return null;
                    }
                    callback.onSucess(ja);
                    return null;
                }
            }.execute("");
        }

    }

    /**
     * 请求服务配置列表
     *
     * @throws Exception
     */
    private JSONArray runGetData(String getServiceListUrl,String appKey) throws Exception {

        if ( StringUtil.isEmpty(getServiceListUrl)) {
            return null;
        }
        JSONArray serviceConfig=null;
        BufferedReader rd = null;
        HttpURLConnection urlConnection = null;
        try {

            URL url = new URL(getServiceListUrl);
            urlConnection = (HttpURLConnection) new URL(url.toString()).openConnection();
            urlConnection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            urlConnection.setRequestProperty("Accept", "application/json");
            urlConnection.setRequestProperty("Accept-Charset", "UTF-8");
            urlConnection.setRequestMethod("POST");
            urlConnection.setDoOutput(true);
            urlConnection.setUseCaches(false);
            urlConnection.setConnectTimeout(TIMEOUT);
            urlConnection.setReadTimeout(TIMEOUT);
            DataOutputStream printout = new DataOutputStream(urlConnection.getOutputStream());
            // The body is the plain text appKey=<key>, UTF-8 encoded, written before the response
            // is read.
            String postData="appKey="+appKey;
            printout.write(postData.getBytes("UTF-8"));
            printout.flush();
            printout.close();

            int responseCode = urlConnection.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                // Any status other than 200 becomes an HttpException with the code and message,
                // which the catch below logs and rethrows.
                throw new HttpException(responseCode, urlConnection.getResponseMessage());
            }
            InputStream inputStream = urlConnection.getInputStream();
            rd = new BufferedReader(new InputStreamReader(inputStream));

            StringBuilder sb = new StringBuilder();
            String line = "";
            // Lines are joined without their line breaks before the whole text is parsed as one
            // array. A body that is not a JSON array makes the JSONArray constructor throw.
            while ((line = rd.readLine()) != null) {
                sb.append(line);
            }
            String jsonString = sb.toString();
             serviceConfig =new JSONArray(jsonString);

        } catch (Exception e) {
            e.printStackTrace();
            throw  e;
        } finally {
            if (rd != null) {
                try {
                    rd.close();
                } catch (IOException e) {
                    e.printStackTrace();

                }
            }

            // Whether parsing succeeded or failed, the finally block closes the reader and
            // disconnects.
            if (urlConnection != null) urlConnection.disconnect();
        }
        return serviceConfig;
    }



}
