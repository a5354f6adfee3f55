package com.aldelin.cmm.app.pptp.provider.pojo.result;

import java.util.List;

/**
 * The IM server's answer wrapper (/scs/...) around a list.
 */
public class SipBaseInfos<T> {
    private boolean success;
    private String msg;
    private int code;
    private List<T> obj;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<T> getObj() {
        return obj;
    }

    public void setObj(List<T> obj) {
        this.obj = obj;
    }

    @Override
    public String toString() {
        return "SipBaseInfos{success=" + success + ", msg=" + msg + ", code=" + code + ", obj=" + obj + '}';
    }
}
