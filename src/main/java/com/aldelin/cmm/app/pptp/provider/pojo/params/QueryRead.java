package com.aldelin.cmm.app.pptp.provider.pojo.params;

/**
 * Body of /scs/pocMss/getDispatchOfflineMsg.
 */
public class QueryRead {
    private int type;
    private String dcUid;
    private String dcDid;
    private String did;
    private String gid;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDcUid() {
        return dcUid;
    }

    public void setDcUid(String dcUid) {
        this.dcUid = dcUid;
    }

    public String getDcDid() {
        return dcDid;
    }

    public void setDcDid(String dcDid) {
        this.dcDid = dcDid;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    @Override
    public String toString() {
        return "QueryRead{" +
                "type=" + type +
                ", dcUid=" + dcUid +
                ", dcDid=" + dcDid +
                ", did=" + did +
                ", gid=" + gid +
                '}';
    }
}
