package com.aldelin.android.lib.network.error;

/**
 * A failed request, with the text shown to the user and, where known, the HTTP status code.
 */
public class HttpException extends Exception {

    public static final String TIMEOUT_MSG = "请求超时，请稍后重试";
    public static final String SOCKET_EXCEPTION = "网络不稳定，请稍后重试";
    public static final String CONNECT_EXCEPTION = "网络连接失败，请检查网络";
    public static final String NETWORK_NOT_NORMAL = "网络异常，请检查网络";
    public static final String THREAD_INTERRUPTED = "请求被中断，请重试";
    public static final String ACCOUNT_INVALIDATION = "帐号失效,请重新登录";
    public static final String REQUEST_FAILURE = "请求失败，请稍后重试";

    private final int code;

    public HttpException(String message) {
        this(0, message);
    }

    public HttpException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
