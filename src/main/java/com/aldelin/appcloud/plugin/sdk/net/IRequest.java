package com.aldelin.appcloud.plugin.sdk.net;

import java.util.Map;

/**
 * An HTTP request whose answer (JSON of the listener's type) comes to the listener on the main
 * thread.
 */
public interface IRequest {
    <T> void request(String url, Object params, IResponseListener<T> listener);

    <T> void request(String url, Object params, String contentType, IResponseListener<T> listener);

    <T> void request(Request.Method method, String url, Object params, IResponseListener<T> listener);

    <T> void request(Request.Method method, String url, Object params, Map<String, String> headers, IResponseListener<T> listener);

    <T> void request(Request.Method method, String url, Object params, Map<String, String> headers, String contentType, IResponseListener<T> listener);
}
