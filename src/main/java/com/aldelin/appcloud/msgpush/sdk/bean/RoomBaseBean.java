package com.aldelin.appcloud.msgpush.sdk.bean;

import com.aldelin.messagecenter.api.MessageInfo;

/**
 * A room request (members, my rooms) sent as a MessageInfo.
 */
public class RoomBaseBean {
    protected String appKey;
    protected String clientNamespace;
    protected String userName;
    protected String roomName;

    public String getAppKey() { return appKey; }
    public void setAppKey(String appKey) { this.appKey = appKey; }
    public String getClientNamespace() { return clientNamespace; }
    public void setClientNamespace(String clientNamespace) { this.clientNamespace = clientNamespace; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getRoomName() { return roomName; }
    public void setRoomName(String roomName) { this.roomName = roomName; }

    public MessageInfo toMessageInfo() {
        MessageInfo info = new MessageInfo();
        info.setAppKey(appKey);
        info.setClientNamespace(clientNamespace);
        info.setFromUser(userName);
        info.setRoomName(roomName);
        return info;
    }
}
