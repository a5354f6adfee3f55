package org.garrotra.framework.updatepluginlib.impl;

/**
 * A request answered with a status other than 200.
 */
public class HttpException extends RuntimeException {
    private final int code;
    private final String errorMsg;

    public HttpException(int code, String errorMsg) {
        super(String.format("Http request failed with code %d: %s", code, errorMsg));
        this.code = code;
        this.errorMsg = errorMsg;
    }

    public int getCode() { return code; }

    public String getErrorMsg() { return errorMsg; }
}
