package com.aldelin.cmm.app.pptp.provider.pojo.params;

/**
 * Body of /scs/Subscriber/queryNumAndNameByUid.
 */
public class QuerySipInfo {
    private int uid;

    public QuerySipInfo(int uid) {
        this.uid = uid;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "QuerySipInfo{" +
                "uid=" + uid +
                '}';
    }
}
