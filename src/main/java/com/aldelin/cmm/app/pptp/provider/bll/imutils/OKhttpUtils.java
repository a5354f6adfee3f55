/*
 * Wraps one shared OkHttpClient for asynchronous HTTP calls: GET, form or JSON POST, multipart
 * uploads and a file download. Each call is sent with enqueue, so results reach the caller's
 * Callback on OkHttp's dispatcher threads, not the Android main thread. Every method goes through
 * getInstance, which creates the client lazily on first use. A request built with an Activity tag
 * can later be cancelled by passing that same object to cancle. judgeType supplies the content
 * type for both upload methods.
 */
package com.aldelin.cmm.app.pptp.provider.bll.imutils;

import android.app.Activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * okHttp3.0工具类
 */

public class OKhttpUtils {
    private static OkHttpClient client;

    private OKhttpUtils (){
    }


    /**
     * 全局获取OKhttpClient类
     *
     * @return instance
     */
    public static OkHttpClient getInstance(){
        // Double-checked locking: the outer check skips the lock once the client exists, and the
        // inner check stops two threads that both saw null from each building a client.
        if (client == null){
            synchronized(OKhttpUtils.class){
                if (client == null){
                    client = new OkHttpClient();
                }
            }
        }
        return client;
    }

    /**
     * get请求，异步
     *
     * @param url 网址
     * @param callback 回调方法
     */
    public static void doGet(String url,Callback callback){
        Request request = new Request.Builder().url(url).build();
        getInstance().newCall(request).enqueue(callback);
    }
    
    /**
     * post请求，异步
     *
     * @param url 网址
     * @param params 集合
     * @param callback 回调方法
     */
    public static void doPost(String url, Map<String ,String> params, Callback callback){
    	FormBody.Builder bodyBuilder = new FormBody.Builder();
    	
    	// Each map entry becomes one form field; an empty map yields an empty form body.
    	for(String key:params.keySet()){
    		bodyBuilder.add(key, params.get(key));
    	}
    	RequestBody body = bodyBuilder.build();
        Request request = new Request.Builder().url(url).post(body).build();
        getInstance().newCall(request).enqueue(callback);
    }

    /**
     * post请求，json数据
     * @param url
     * @param json
     * @param callback
     */
    public static void doPost(String url,String json , Callback callback){
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Request request = new Request.Builder().url(url).post(body).build();
        getInstance().newCall(request).enqueue(callback);
    }

    /**
     * post请求，json数据
     * @param url
     * @param json
     * @param callback
     */
    public static void doPost(String url,String json , Callback callback, Activity activity){
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // Tagging with the Activity lets cancle(activity) find this call among the dispatcher's
        // queued or running calls.
        Request request = new Request.Builder().url(url).post(body).tag(activity).build();
        getInstance().newCall(request).enqueue(callback);
    }
    /**
     * 取消请求
     * @param tag 标记要取消的网络访问
     */
    public static void cancle(Object tag){
        Dispatcher dispatcher = getInstance().dispatcher();
        // Both loops run while holding the dispatcher's monitor. A call is cancelled only when the
        // given tag equals its request's tag, and a null tag throws NullPointerException at the
        // first comparison.
        synchronized (dispatcher) {
            for (Call call : dispatcher.queuedCalls()) {
                if (tag.equals(call.request().tag()))
                    call.cancel();
            }
            for (Call call : dispatcher.runningCalls()) {
                if (tag.equals(call.request().tag()))
                    call.cancel();
            }
        }

    }

    /**
     * 取消所有请求
     */
    public static void cancleAll(){
        Dispatcher dispatcher = getInstance().dispatcher();
        synchronized (dispatcher) {
            for (Call call : dispatcher.queuedCalls()) {
                call.cancel();
            }
        }

    }

    /**上传图片**/
    public static void doPostPic(String url,String filePath ,String key, String index,
                                 final Callback callback){
        File file = new File(filePath);
        MediaType MEDIA_TYPE_PNG = MediaType.parse(judgeType(filePath));


        // The file goes in as a form part named by key, carrying its own file name, and index is
        // sent as a second plain form field.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(key, file.getName(),RequestBody.create(MEDIA_TYPE_PNG, file))
                .addFormDataPart("index",index);

        RequestBody requestBody = builder.build();
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        getInstance().newCall(request).enqueue(callback);
    }
    /**上传文件**/
    public static void doFile(String url,String filePath,String key, Callback callback){
        MediaType MEDIA_TYPE_PNG = MediaType.parse(judgeType(filePath));


        // Here the form field name is fixed to pocFile and key becomes the uploaded file name, the
        // reverse of how doPostPic uses key.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("pocFile", key,RequestBody.create(MEDIA_TYPE_PNG, new File(filePath)));

        RequestBody requestBody = builder.build();
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        getInstance().newCall(request).enqueue(callback);
    }

    //判断文件的媒体类型
    public static String judgeType(String filePath) {

        // The type is guessed from the file name's extension through the JDK file-name map, so the
        // file itself is never read; an extension missing from the map falls back to
        // application/octet-stream.
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentType = fileNameMap.getContentTypeFor(filePath);
        if (contentType == null){
            contentType = "application/octet-stream";
        }

        return contentType;


    }

    /**下载文件*/
    public static void downFile(String url, final String fileDir,final String fileName){
        Request request = new Request.Builder()
                .url(url)
                .build();
        getInstance().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;

                try {
                    // A non-2xx response closes its body and returns before any file is opened, so
                    // a file already at the target path stays untouched.
                    if (!response.isSuccessful()) {
                        response.body().close();
                        return;
                    }
                    is = response.body().byteStream();

                    File file = new File(fileDir,fileName);
                    fos = new FileOutputStream(file);
                    // Copies the body 2048 bytes at a time; len holds the count actually read, so
                    // a short final chunk is written without stale bytes from the previous read.
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.flush();

                } catch (IOException e) {
                    e.printStackTrace();
                    // fos is non-null only once the target file was opened, so a failure during
                    // the copy removes the partial file, while a failure before opening leaves the
                    // directory alone.
                    if (fos != null) new File(fileDir, fileName).delete();
                } finally {
                    // Both streams are closed whether or not the copy succeeded; a failure while
                    // closing propagates out of onResponse as an IOException.
                    if (is != null) is.close();
                    if (fos != null) fos.close();
                }
            }
        });
    }

}
