package com.aldelin.cmm.app.pptp.provider.pojo.params;

/**
 * Body of the room, fleet and SIP-number look-ups.
 */
public class QueryUserInfo {
    private String id;
    private String userId;
    private String sipNum;

    public QueryUserInfo() {
    }

    public QueryUserInfo(String sipNum) {
        this.sipNum = sipNum;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSipNum() {
        return sipNum;
    }

    public void setSipNum(String sipNum) {
        this.sipNum = sipNum;
    }

    @Override
    public String toString() {
        return "QueryUserInfo{" +
                "id=" + id +
                ", userId=" + userId +
                ", sipNum=" + sipNum +
                '}';
    }
}
