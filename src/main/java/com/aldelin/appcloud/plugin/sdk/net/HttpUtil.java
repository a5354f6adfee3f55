/*
 * Runs one HttpURLConnection exchange for a Request and turns the result into a Response. generate
 * opens the connection with the request's timeout, sets the method and headers, writes a body if
 * there is one, then reads the status: a 2xx body is parsed by the converter, while any other body
 * is kept as raw bytes. In dev mode both sides are logged. newInstance makes a fresh generator
 * over the same request and converter.
 */
package com.aldelin.appcloud.plugin.sdk.net;

import android.util.Log;

import com.aldelin.appcloud.plugin.sdk.PluginConfig;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpUtil<T> implements IResponseGenerator<T> {

    private static String TAG = HttpUtil.class.getSimpleName();
    /**
     * Logging happens only when this is true and PluginConfig.isDev() is also true.
     */
    private static boolean isPrintReqAndResData = true;

    /**
     * Chunk size, 8192 bytes, that toBytes reads at a time.
     */
    private static int  buffer=8*1024;

    private Request request;

    private IConverter<URLConnectionInfo, T> converter;

    public HttpUtil(Request request, IConverter<URLConnectionInfo, T> converter) {
        this.request = request;
        this.converter = converter;
    }

    /**
     * The method and headers must be set before submitPost opens the output stream, because
     * request properties can no longer be changed once the connection has started.
     */
    @Override
    public Response<T> generate() throws IOException {

        // A malformed URL throws MalformedURLException, which is an IOException, so EasyNet
        // reports it through onError with code 20102.
        URL url = new URL(request.mUrl);
        HttpURLConnection connection = openConnection(url, request);
        connection.setRequestMethod(request.mMethod.toString());
        Map<String, String> headers = request.getHeaders();
        for (String headerName : headers.keySet()) {
            connection.addRequestProperty(headerName, headers.get(headerName));
        }

        submitPost(connection, request);
        return toResponse(connection);
    }

    /**
     * getErrorStream may return null, for example when the server sends no body, and toResponse
     * checks for that before reading error bytes.
     */
    private URLConnectionInfo toURLConnectionInfo(HttpURLConnection connection) {
        URLConnectionInfo connectionInfo = new URLConnectionInfo();
        InputStream is = null;
        try {
            //当http错误码是大于或者等于400时，不能调用此方法。api也有说明，请参考httpurlconnection的api
            is = connection.getInputStream();
        } catch (IOException e) {
            is = connection.getErrorStream();
        }
        connectionInfo.setInputStream(is);
        connectionInfo.setContentLength(connection.getContentLength());
        connectionInfo.setContentEncoding(connection.getContentEncoding());
        connectionInfo.setContentType(connection.getContentType());
        return connectionInfo;
    }

    /**
     * Redirects follow the global HttpURLConnection default, and the same timeout, 30000 ms unless
     * changed, applies to both connecting and reading.
     */
    private HttpURLConnection openConnection(URL url, Request request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();

        boolean followRedirects = HttpURLConnection.getFollowRedirects();
        connection.setInstanceFollowRedirects(followRedirects);

        int timeoutMs = request.timeoutMs;
        connection.setConnectTimeout(timeoutMs);
        connection.setReadTimeout(timeoutMs);
        connection.setUseCaches(false);
        connection.setDoInput(true);

        return connection;
    }

    /**
     * A body is written only when the request has params, and Content-Type is added only in that
     * case. Closing the stream finishes sending the body.
     */
    private static void submitPost(HttpURLConnection connection, Request request) throws IOException {
        byte[] postBody = request.getPostBody();
        if (postBody != null) {
            connection.setDoOutput(true);
            connection.addRequestProperty("Content-Type", request.mContentType);
            DataOutputStream out = new DataOutputStream(connection.getOutputStream());
            out.write(postBody);
            out.close();
            if (isPrintReqAndResData && PluginConfig.isDev()) {
                Log.i(TAG + ":request", connection.getURL().toString() + "\n" + new String(postBody));
            }
        }
    }

    private Response<T> toResponse(HttpURLConnection connection) throws IOException {
        int responseCode = connection.getResponseCode();
        if (responseCode == -1) {
            // -1 is returned by getResponseCode() if the response code could not be retrieved.
            // Signal to the caller that something was wrong with the connection.
            throw new IOException("Could not retrieve response code from HttpUrlConnection.");
        }

        URLConnectionInfo connectionInfo = toURLConnectionInfo(connection);
        HashMap<String, String> headers = new HashMap<>();
        // The null key holds the status line and is skipped; for headers with several values only
        // the first value is kept.
        for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
            if (header.getKey() != null) {
                headers.put(header.getKey(), header.getValue().get(0));
            }
        }
        // Example: a 200 response is parsed by the converter into T, while a 404 keeps its raw
        // bytes in an error Response.
        if (responseCode >= 200 && responseCode < 300) {
            T data = converter.convert(connectionInfo);
            if (isPrintReqAndResData && PluginConfig.isDev()) {
                // The dev log re-serializes the parsed object with a default Gson, so it shows the
                // parsed form rather than the raw wire text.
                Log.i(TAG + ":response", connection.getURL().toString() + "\n" + GsonUtil.newInstance().getGson().toJson(data));
            }
            return Response.success(data, headers);
        } else {
            // A missing error stream gives an empty array instead of null.
            byte[] errorBody = connectionInfo.getInputStream() != null ? toBytes(connectionInfo) : new byte[0];
            if (isPrintReqAndResData && PluginConfig.isDev()) {
                Log.i(TAG + ":response", connection.getURL().toString() + "\n" + new String(errorBody));
            }
            return Response.error(errorBody, headers);
        }

    }

    /**
     * Reads the stream in 8 KB chunks until end of stream and always closes it in finally; on a
     * read failure it prints the error and returns null.
     */
    public byte[] toBytes(URLConnectionInfo connectionInfo) {
        ByteArrayOutputStream bos = null;
        try {
            bos = new ByteArrayOutputStream();
            byte[] buff = new byte[buffer];
            int len = 0;
            while ((len = connectionInfo.getInputStream().read(buff, 0, buffer)) != -1) {
                bos.write(buff, 0, len);
            }
            return bos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            connectionInfo.closeInputStream();
            close(bos);
        }
        return null;
    }


    /**
     * Skips null entries and only prints close failures, so one failing stream does not stop the
     * others from being closed.
     */
    public static void close(Closeable... closeables) {
        if (null == closeables) {
            return;
        }
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public IResponseGenerator<T> newInstance() {
        // The new generator shares the same Request and converter objects; it does not copy them.
        return new HttpUtil<T>(request, converter);
    }

}
