package com.aldelin.appcloud.msgpush.sdk.bean;

import com.aldelin.messagecenter.api.MessageInfo;

/**
 * Join or leave a room (msgType "join"/"leave").
 */
public class RoomBean extends RoomBaseBean {
    private String msgType;

    public String getMsgType() { return msgType; }
    public void setMsgType(String msgType) { this.msgType = msgType; }

    @Override
    public MessageInfo toMessageInfo() {
        MessageInfo info = super.toMessageInfo();
        info.setMsgType(msgType);
        return info;
    }
}
