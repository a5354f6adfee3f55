package com.aldelin.cmm.app.pptp.provider.pojo.entity;

/**
 * One row of the chat screen. type 1 is a received message, 2 one of this user's; dataType 0 text, 1 picture;
 * sendState 0 sent, 1 sending, 2 failed.
 */
public class MessageInfo {
    private long timeLong;
    private String time;
    private String msgIndex;
    private String content;
    private String name;
    private int dataType;
    private String imageUrl;
    private int uid;
    private int callOptType;
    private int callingUserID;
    private String callingUserName;
    private int type;
    private int calledID;
    private String calledName;
    private int sendState;

    public boolean isMy() {
        return type == 2;
    }

    public long getTimeLong() {
        return timeLong;
    }

    public void setTimeLong(long timeLong) {
        this.timeLong = timeLong;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMsgIndex() {
        return msgIndex;
    }

    public void setMsgIndex(String msgIndex) {
        this.msgIndex = msgIndex;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getCallOptType() {
        return callOptType;
    }

    public void setCallOptType(int callOptType) {
        this.callOptType = callOptType;
    }

    public int getCallingUserID() {
        return callingUserID;
    }

    public void setCallingUserID(int callingUserID) {
        this.callingUserID = callingUserID;
    }

    public String getCallingUserName() {
        return callingUserName;
    }

    public void setCallingUserName(String callingUserName) {
        this.callingUserName = callingUserName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public int getSendState() {
        return sendState;
    }

    public void setSendState(int sendState) {
        this.sendState = sendState;
    }

    @Override
    public String toString() {
        return "MessageInfo{" +
                "timeLong=" + timeLong +
                ", time=" + time +
                ", msgIndex=" + msgIndex +
                ", content=" + content +
                ", name=" + name +
                ", dataType=" + dataType +
                ", imageUrl=" + imageUrl +
                ", uid=" + uid +
                ", callOptType=" + callOptType +
                ", callingUserID=" + callingUserID +
                ", callingUserName=" + callingUserName +
                ", type=" + type +
                ", calledID=" + calledID +
                ", calledName=" + calledName +
                ", sendState=" + sendState +
                '}';
    }
}
