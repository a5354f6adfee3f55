package com.aldelin.messagecenter.api;

/**
 * An offline message as the agent lists it.
 */
public class SimpleMsgInfo {
    private String msgType;
    private String fromUser;
    private String content;
    private Long sendTime;

    public String getMsgType() { return msgType; }
    public void setMsgType(String msgType) { this.msgType = msgType; }
    public String getFromUser() { return fromUser; }
    public void setFromUser(String fromUser) { this.fromUser = fromUser; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public Long getSendTime() { return sendTime; }
    public void setSendTime(Long sendTime) { this.sendTime = sendTime; }
}
