/*
 * Holds subId and flag as ints, each 0 until set through its setter.
 */
package com.aldelin.cmm.app.pptp.provider.pojo.params;

public class UnReadReq {

    private int subId;

    private int flag;

    public void setSubId(int subId) {
        this.subId = subId;
    }

    public int getSubId() {
        return subId;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
