package com.aldelin.appcloud.plugin.sdk.net;

import java.util.Map;

/**
 * A success carries body and headers with a null error body. An error carries raw bytes with a
 * null body.
 */
public final class Response<T> {


    /** Returns headers returned by the server. */
    private Map<String, String> mHeaders;
    /** Returns if the request was successfully delivered. */
    boolean mSuccess;

    /**
     * Null for error responses; check isSuccess before reading it.
     */
    private final T body;


    private byte[] mErrorBody;


    /**
     * Returns a successful response containing the parsed result.
     */
    public static <T> Response<T> success(T result, Map<String, String> headers) {
        return new Response<>(result, headers);
    }

    /**
     * Returns a failed response containing the raw error body.
     */
    public static <T> Response<T> error(byte[] errorBytes, Map<String, String> headers) {
        return new Response<>(headers, errorBytes);
    }

    /**
     * Creates a successful response.
     */
    public Response(T body, Map<String, String> headers) {

        this.body = body;
        this.mHeaders = headers;
        mSuccess = true;


    }

    /**
     * Creates an error response.
     */
    public Response(Map<String, String> headers, byte[] errorBody) {

        this.mHeaders = headers;
        this.mErrorBody = errorBody;
        this.body = null;
        mSuccess = false;
    }


    public Map<String, String> headers() {
        return mHeaders;
    }


    public T body() {
        return body;
    }

    /**
     * Null for successful responses, and also null when reading the error stream failed.
     */
    public byte[] getErrorBody() {
        return mErrorBody;
    }

    public boolean isSuccess() {
        return mSuccess;
    }
}
