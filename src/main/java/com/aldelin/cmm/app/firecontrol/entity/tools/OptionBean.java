package com.aldelin.cmm.app.firecontrol.entity.tools;

/** One result a checked item can take: its code and the label shown. */
public class OptionBean {
    private int code;
    private String value;
    private boolean check;

    public OptionBean(int code, String value) {
        this.code = code;
        this.value = value;
    }

    public int getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }

    public boolean isCheck() {
        return check;
    }
}
