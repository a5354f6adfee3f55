package com.aldelin.android.lib.kernel.network.protocol;

/**
 * Runtime exception carrying a numeric error code. isTokenExpried compares that code with
 * ApiStatus.TOKEN_EXPRIED, which is read at each call because it is a non-final static.
 */
public class ApiException extends RuntimeException {
    private int mErrorCode;

    public ApiException(int errorCode, String msg) {
        super(msg);
        mErrorCode = errorCode;
    }

    public ApiException(int errorCode, String msg, Throwable throwable) {
        super(msg, throwable);
        mErrorCode = errorCode;
    }

    public boolean isTokenExpried() {
        return mErrorCode == ApiStatus.TOKEN_EXPRIED;
    }
}
