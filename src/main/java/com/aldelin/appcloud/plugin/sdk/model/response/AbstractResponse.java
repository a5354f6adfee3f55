package com.aldelin.appcloud.plugin.sdk.model.response;

/**
 * The AppCloud answer envelope: code 0 is success, else errmsg says why.
 */
public abstract class AbstractResponse {
    private int code = -1;
    private String errmsg;

    public boolean isSuccess() {
        return code == 0;
    }

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getErrmsg() { return errmsg; }
    public void setErrmsg(String errmsg) { this.errmsg = errmsg; }
}
