/*
 * Holds one session record as plain fields with paired accessors; the only logic is in
 * getSessionName, which derives the display name from callOptType and writes it back into
 * sessionName. Because of that write-back, a value given to setSessionName survives only when
 * callOptType is neither 0 nor 1. toString shows whichever value was stored last. The group name
 * and the group number each have two accessor pairs over one field.
 */
package com.aldelin.cmm.app.pptp.provider.pojo.entity;

import android.text.TextUtils;

/**
 * 会话信息
 */

public class SessionInfo {
    private String sessionName; //会话名称
    private int sessionId;  //会话Id
    private int callingUserType;
    private String uid;
    private String gName;
    private int gid;
    /**
     * Picks the name source for getSessionName: 0 takes callingUserName, 1 takes gName, and any
     * other value keeps sessionName.
     */
    private int callOptType;
    private int count;
    /**
     * Read and written through getCreateTime and setCreateTime, not through accessors named after
     * created_time.
     */
    private long created_time; //消息创建时间
    private String MsgString;
    private int MsgType;
    private int callingUserID;
    private String gNumber;
    private String callingUserName;
    private String imgUrl;
    private int calledType;
    private int action;

    /**
     * Example: with callOptType 1 and gName "Team A", this returns "Team A" and stores it, even
     * after setSessionName("x"). With callOptType 2 and sessionName null, it returns "". With
     * callOptType 0 and callingUserName null, it returns and stores null.
     */
    public String getSessionName() {
        if (callOptType == 0) {
            sessionName = callingUserName;
        } else if (callOptType == 1) {
            sessionName = gName;
        } else if (TextUtils.isEmpty(sessionName)){
            sessionName = "";
        }
        return sessionName;
    }

    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    public int getSessionId() {
        return sessionId;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * getgName/setgName and getGName/setGName read and write the same gName field, so either pair
     * can be used.
     */
    public String getgName() {
        return gName;
    }

    public void setgName(String gName) {
        this.gName = gName;
    }

    /**
     * As with gName, both gNumber accessor pairs share one field.
     */
    public String getgNumber() {
        return gNumber;
    }

    public void setgNumber(String gNumber) {
        this.gNumber = gNumber;
    }

    public int getCallingUserType() {
        return callingUserType;
    }

    public void setCallingUserType(int callingUserType) {
        this.callingUserType = callingUserType;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getGName() {
        return gName;
    }

    public void setGName(String gName) {
        this.gName = gName;
    }

    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public int getCallOptType() {
        return callOptType;
    }

    public void setCallOptType(int callOptType) {
        this.callOptType = callOptType;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getMsgString() {
        return MsgString;
    }

    public void setMsgString(String msgString) {
        MsgString = msgString;
    }

    public int getMsgType() {
        return MsgType;
    }

    public void setMsgType(int msgType) {
        MsgType = msgType;
    }

    public int getCallingUserID() {
        return callingUserID;
    }

    public void setCallingUserID(int callingUserID) {
        this.callingUserID = callingUserID;
    }

    public String getGNumber() {
        return gNumber;
    }

    public void setGNumber(String gNumber) {
        this.gNumber = gNumber;
    }

    public String getCallingUserName() {
        return callingUserName;
    }

    public void setCallingUserName(String callingUserName) {
        this.callingUserName = callingUserName;
    }

    public long getCreateTime() {
        return created_time;
    }

    public void setCreateTime(long time) {
        this.created_time = time;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getCalledType() {
        return calledType;
    }

    public void setCalledType(int calledType) {
        this.calledType = calledType;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    /**
     * Reads the fields directly, so sessionName shows the last setter or getSessionName result
     * rather than a fresh derivation; created_time, imgUrl, calledType and action are left out.
     */
    @Override
    public String toString() {
        return "SessionInfo{" +
                "sessionName='" + sessionName + '\'' +
                ", sessionId=" + sessionId +
                ", callingUserType=" + callingUserType +
                ", uid='" + uid + '\'' +
                ", gName='" + gName + '\'' +
                ", gid=" + gid +
                ", callOptType=" + callOptType +
                ", count=" + count +
                ", MsgString='" + MsgString + '\'' +
                ", MsgType=" + MsgType +
                ", callingUserID=" + callingUserID +
                ", gNumber='" + gNumber + '\'' +
                ", callingUserName='" + callingUserName + '\'' +
                '}';
    }
}
