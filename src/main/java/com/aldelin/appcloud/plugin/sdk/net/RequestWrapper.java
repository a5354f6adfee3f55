/*
 * Builds Request objects by assigning the given values directly to its fields. The four-argument
 * form defaults the content type to "application/json", and the headers map is stored as the same
 * object, not a copy.
 */
package com.aldelin.appcloud.plugin.sdk.net;

import java.util.Map;

public class RequestWrapper implements IWrapRequest {

    @Override
    public Request wrap(Request.Method method, String url, Object params, Map<String, String> headers) {
        return wrap(method,url,params,headers,"application/json");
    }

    /**
     * The method given here replaces Request's GET default, and the content type is sent only when
     * the params produce a body.
     */
    public Request wrap(Request.Method method, String url, Object params, Map<String, String> headers,String contentType) {
        Request request = new Request();
        request.mMethod = method;
        request.mUrl = url;
        request.mParams = params;
        request.mHeaders = headers;
        request.mContentType = contentType;
        return request;
    }
}
