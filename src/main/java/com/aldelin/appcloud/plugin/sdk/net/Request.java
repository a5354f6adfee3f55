/*
 * Mutable description of one HTTP call whose package-private fields are filled by RequestWrapper
 * and read by HttpUtil. The body is built on demand: a String parameter is sent as its bytes, and
 * any other object is serialized to JSON with Gson.
 */
package com.aldelin.appcloud.plugin.sdk.net;

import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class Request {
	private String TAG = Request.class.getSimpleName();
   
    Map<String, String> mHeaders;
    
    String mUrl;
    
    Object mParams;
    
    Method mMethod = Method.GET;
    
    /**
     * 30000 ms, used by HttpUtil as both the connect and the read timeout.
     */
    int timeoutMs = 30*1000;

    String mContentType;
    
    /**
     * Supported request methods.
     */
    public static enum Method {
        GET, POST
    }

    public byte[] getPostBody()
            throws IOException {
        if (mParams != null) {
            return encodeParameters(mParams);
        }
        return null;
    }

    /**
     * Never returns null, so HttpUtil can loop over the headers without a check.
     */
    public Map<String, String> getHeaders() {
        return mHeaders == null ? new HashMap<String, String>() : mHeaders;
    }
    
    /**
     * String.getBytes uses the platform default charset. Example: a Map holding a=1 becomes the
     * bytes of {"a":1}, and Gson's default settings omit null fields.
     */
    private byte[] encodeParameters(Object params) {
        try {
            if(null != params && params instanceof String){
                return ((String) params).getBytes();
            }
            return new GsonBuilder().create().toJson(params).getBytes();
        } catch (Exception e) {
        	throw e;
        }
        
    }
  
}
