package com.aldelin.cmm.app.pptp.provider.pojo.item;

/**
 * A chat message this user sends: text (dataType 0) or picture (dataType 1). status 0 is sent, 1 sending,
 * 2 failed; calledType 0 a person, 1 a group, 2 a dispatcher.
 */
public class PocMessage {
    private String msgIndex;
    private int calledType;
    private String callingName;
    private int calledID;
    private String calledName;
    private String content;
    private String callingNum;
    private String calledNum;
    private String imgUrl;
    private int dataType;
    private int status;
    private int subId;
    private long createTime;
    private int callingUserId;

    public String getMsgIndex() {
        return msgIndex;
    }

    public void setMsgIndex(String msgIndex) {
        this.msgIndex = msgIndex;
    }

    public int getCalledType() {
        return calledType;
    }

    public void setCalledType(int calledType) {
        this.calledType = calledType;
    }

    public String getCallingName() {
        return callingName;
    }

    public void setCallingName(String callingName) {
        this.callingName = callingName;
    }

    public int getCalledID() {
        return calledID;
    }

    public void setCalledID(int calledID) {
        this.calledID = calledID;
    }

    public String getCalledName() {
        return calledName;
    }

    public void setCalledName(String calledName) {
        this.calledName = calledName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCallingNum() {
        return callingNum;
    }

    public void setCallingNum(String callingNum) {
        this.callingNum = callingNum;
    }

    public String getCalledNum() {
        return calledNum;
    }

    public void setCalledNum(String calledNum) {
        this.calledNum = calledNum;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSubId() {
        return subId;
    }

    public void setSubId(int subId) {
        this.subId = subId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getCallingUserId() {
        return callingUserId;
    }

    public void setCallingUserId(int callingUserId) {
        this.callingUserId = callingUserId;
    }

    @Override
    public String toString() {
        return "PocMessage{" +
                "msgIndex=" + msgIndex +
                ", calledType=" + calledType +
                ", callingName=" + callingName +
                ", calledID=" + calledID +
                ", calledName=" + calledName +
                ", content=" + content +
                ", callingNum=" + callingNum +
                ", calledNum=" + calledNum +
                ", imgUrl=" + imgUrl +
                ", dataType=" + dataType +
                ", status=" + status +
                ", subId=" + subId +
                ", createTime=" + createTime +
                ", callingUserId=" + callingUserId +
                '}';
    }
}
