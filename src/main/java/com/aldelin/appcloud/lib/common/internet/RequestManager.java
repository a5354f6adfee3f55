/*
 * Holds one process-wide Volley RequestQueue, backed by an OkHttpStack over OkHttpClientManager's
 * client, and one ImageLoader sharing that queue with a memory-sized bitmap cache. init must run
 * before any other method; the getters throw IllegalStateException when it has not, while
 * addRequest and cancelAll use the queue directly. The build methods only create StringRequest or
 * GsonRequest objects with URLs resolved by URLManager.getRealUrl; the caller queues them with
 * addRequest and can cancel them as a group with cancelAll by the tag given there.
 */
package com.aldelin.appcloud.lib.common.internet;

import android.app.ActivityManager;
import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.aldelin.appcloud.lib.common.internet.toolbox.BitmapLruCache;
import com.aldelin.appcloud.lib.common.internet.toolbox.GsonRequest;
import com.aldelin.appcloud.lib.common.internet.toolbox.RequestListener;
import com.aldelin.appcloud.lib.common.internet.toolbox.StringRequest;

import java.util.Map;

public class RequestManager {

    public static final String HTTP_TAG = "htmlAccess_Volley";
    /**
     * Both fields are static and set only in init; calling init again replaces them without
     * stopping the previous queue.
     */
    private static RequestQueue mRequestQueue;
    private static ImageLoader mImageLoader;


    private RequestManager() {
    }

    public static void init(Context context) {
        mRequestQueue = Volley.newRequestQueue(context, new OkHttpStack(OkHttpClientManager.getClinet()));
        // getMemoryClass gives the per-app heap limit in megabytes, and one eighth of it becomes
        // the image cache size in bytes; with a memory class of 64 that is 1024 * 1024 * 64 / 8 =
        // 8,388,608 bytes.
        int memClass = ((ActivityManager) context.getSystemService(
                Context.ACTIVITY_SERVICE)).getMemoryClass();
        //缓存大小使用可用内存的1/8
        int cacheSize = 1024 * 1024 * memClass / 8;
        mImageLoader = new ImageLoader(mRequestQueue, new BitmapLruCache(cacheSize));
    }

    public static RequestQueue getRequestQueue() {
        if (mRequestQueue != null) {
            return mRequestQueue;
        } else {
            throw new IllegalStateException("RequestQueue not initialized");
        }
    }

    /**
     * A null tag leaves the request untagged, so cancelAll with a tag cannot cancel it later.
     */
    public static void addRequest(Request<?> request, Object tag) {
        if (tag != null) {
            request.setTag(tag);
        }
        mRequestQueue.add(request);

    }

    /**
     * Cancels every queued request whose tag equals the given object.
     */
    public static void cancelAll(Object tag) {
        mRequestQueue.cancelAll(tag);
    }

    public static ImageLoader getImageLoader() {
        if (mImageLoader != null) {
            return mImageLoader;
        } else {
            throw new IllegalStateException("ImageLoader not initialized");
        }
    }


    /**
     * RequestListener serves as both the success and error listener, so one object receives both
     * outcomes.
     */
    public static StringRequest buildStringRequest(String action, RequestListener<String> listener) {
        return buildStringRequest(action, listener, listener);
    }
    /**
     * 创建一个StringRequest
     *
     * @param action
     * @param listener
     * @return
     */
    public static StringRequest buildStringRequest(String action, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // A GET request to the resolved URL with no parameters.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URLManager.getRealUrl(action), listener, errorListener);
        return stringRequest;
    }

    /**
     * 创建一个StringRequest
     *
     * @param action
     * @param map
     * @param listener
     * @return
     */
    public static StringRequest buildStringRequest(String action, final Map<String, String> map, RequestListener<String> listener) {
        return buildStringRequest(action, map, listener, listener);
    }

    /**
     * 创建一个StringRequest
     *
     * @param action
     * @param map
     * @param listener
     * @param errorListener
     * @return
     */
    public static StringRequest buildStringRequest(String action, final Map<String, String> map, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // A POST whose form body comes from map, which Volley reads through getParams when the
        // request is sent, so changes to map before sending are picked up.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URLManager.getRealUrl(action), listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws
                    AuthFailureError {
                return map;
            }
        };
        return stringRequest;
    }


    /**
     * 创建一个GSONREQUEST
     *
     * @param action
     * @param clazz
     * @param listener
     * @return
     */

    public static <T> GsonRequest<T> buildGsonRequest(String action, Class<T> clazz, RequestListener<T> listener) {
        // Uses the listener for both results, like buildStringRequest.
        return buildGsonRequest(action, clazz, listener, listener);
    }

    /**
     * 创建一个GSONREQUEST
     *
     * @param action
     * @param clazz
     * @param listener
     * @param errorListener
     * @return
     */
    public static <T> GsonRequest<T> buildGsonRequest(String action, Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        // The Gson request parses the response into clazz and delivers the result to listener.
        GsonRequest<T> gsonRequest = new GsonRequest<T>(URLManager.getRealUrl(action), clazz, listener, errorListener);
        return gsonRequest;
    }

    /**
     * 创建一个GSONREQUEST
     *
     * @param action
     * @param clazz
     * @param map
     * @param listener
     * @return
     */
    public static <T> GsonRequest<T> buildGsonRequest(String action, Class<T> clazz, Map<String, String> map, RequestListener<T> listener) {
        return buildGsonRequest(action, clazz, map, listener, listener);
    }

    /**
     * 创建一个GSONREQUEST
     *
     * @param action
     * @param clazz
     * @param map
     * @param listener
     * @param errorListener
     * @return
     */
    public static <T> GsonRequest<T> buildGsonRequest(String action, Class<T> clazz, Map<String, String> map, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        // Passes map along with the URL; how GsonRequest uses it is decided by that class.
        GsonRequest<T> gsonRequest = new GsonRequest<T>(URLManager.getRealUrl(action), clazz, map, listener, errorListener);
        return gsonRequest;
    }


}
