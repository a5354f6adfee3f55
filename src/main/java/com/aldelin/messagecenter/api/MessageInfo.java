package com.aldelin.messagecenter.api;

import java.util.List;

/**
 * A message sent through the agent: to users (toUsers) or a room, of a type, with content.
 */
public class MessageInfo {
    private String appKey;
    private String namespace;
    private String clientNamespace;
    private String msgType;
    private String fromUser;
    private List<String> toUsers;
    private String roomName;
    private String content;

    public String getAppKey() { return appKey; }
    public void setAppKey(String appKey) { this.appKey = appKey; }
    public String getNamespace() { return namespace; }
    public void setNamespace(String namespace) { this.namespace = namespace; }
    public String getClientNamespace() { return clientNamespace; }
    public void setClientNamespace(String clientNamespace) { this.clientNamespace = clientNamespace; }
    public String getMsgType() { return msgType; }
    public void setMsgType(String msgType) { this.msgType = msgType; }
    public String getFromUser() { return fromUser; }
    public void setFromUser(String fromUser) { this.fromUser = fromUser; }
    public List<String> getToUsers() { return toUsers; }
    public void setToUsers(List<String> toUsers) { this.toUsers = toUsers; }
    public String getRoomName() { return roomName; }
    public void setRoomName(String roomName) { this.roomName = roomName; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
}
