package com.aldelin.cmm.app.pptp.provider.pojo.result;

/**
 * The IM server's answer wrapper (/scs/...) around one object.
 */
public class SipBaseInfo<T> {
    private boolean success;
    private String msg;
    private int code;
    private T obj;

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

    public T getObj() {
        return obj;
    }

    public void setObj(T obj) {
        this.obj = obj;
    }

    @Override
    public String toString() {
        return "SipBaseInfo{success=" + success + ", msg=" + msg + ", code=" + code + ", obj=" + obj + '}';
    }
}
