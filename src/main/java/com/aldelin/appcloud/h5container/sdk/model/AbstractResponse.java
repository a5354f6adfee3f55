package com.aldelin.appcloud.h5container.sdk.model;

/**
 * Common head of the dispatch server's answers.
 */
public class AbstractResponse {
    private int code;
    private String errmsg;

    public boolean isSuccess() {
        return code == 200;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }
}
