/*
 * Holds the parameters for a history query: the strings index, uid, did, gid, subId and mine plus
 * the ints ps and type. They are filled by one of the constructors or by setters and read back by
 * getters.
 */
package com.aldelin.cmm.app.pptp.provider.pojo.params;

public class QueryHisReq {

    /**
     * All identifiers here, gid included, are kept as strings, while OfflineMessage holds its gid
     * as an int.
     */
    private String index;
    private String subId;
    private String uid;
    private String did;
    private String gid;

    private int flag;
    private int ps;
    private int type;
    private String mine;
    private int itemType;

    /**
     * Leaves every field at its default: null strings and zero ints.
     */
    public QueryHisReq() {
    }

    /**
     * Sets only index, gid, ps and type; uid, did, mine and subId stay null.
     */
    public QueryHisReq(String index, String gid, int ps, int type) {
        this.index = index;
        this.gid = gid;
        this.ps = ps;
        this.type = type;
    }

    /**
     * Sets every accessible field except subId, which only setSubId fills.
     */
    public QueryHisReq(String index, String uid, String did, String gid, int ps, int type, String mine) {
        this.index = index;
        this.uid = uid;
        this.did = did;
        this.gid = gid;
        this.ps = ps;
        this.type = type;
        this.mine = mine;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setPs(int ps) {
        this.ps = ps;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setMine(String mine) {
        this.mine = mine;
    }

    public String getIndex() {
        return index;
    }

    public String getUid() {
        return uid;
    }

    public String getDid() {
        return did;
    }

    public String getGid() {
        return gid;
    }

    public int getPs() {
        return ps;
    }

    public int getType() {
        return type;
    }

    public String getMine() {
        return mine;
    }

    public String getSubId() {
        return subId;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }
}
