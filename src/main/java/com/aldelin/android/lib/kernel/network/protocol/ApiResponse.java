package com.aldelin.android.lib.kernel.network.protocol;

/**
 * A server answer taken out of its envelope: the status code, the error text and the body.
 */
public class ApiResponse {
    private int status;
    private String error;
    private String body;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    /** Any status but OK (200) is an error answer. */
    public boolean isCodeInvalid() {
        return status != ApiStatus.OK;
    }
}
