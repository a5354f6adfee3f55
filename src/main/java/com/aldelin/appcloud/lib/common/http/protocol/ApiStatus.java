package com.aldelin.appcloud.lib.common.http.protocol;

/**
 * Status codes of API responses.
 */
public final class ApiStatus {
    public static final int TOKEN_EXPRIED = 401;
    public static final int OK = 200;
    /**
     * Set by the converter when the response body is empty.
     */
    public static final int NULL_RESPONSE = 402;
}
