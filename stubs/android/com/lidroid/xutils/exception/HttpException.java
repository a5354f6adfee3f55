/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: only the members the
 * code calls. Downloads run for real over HttpURLConnection on a worker thread.
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
    private final int code;

    public HttpException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public HttpException(Throwable cause) {
        super(cause);
        code = 0;
    }

    public int getExceptionCode() {
        return code;
    }
}
