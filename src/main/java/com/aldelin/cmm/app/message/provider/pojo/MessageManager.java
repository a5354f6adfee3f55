package com.aldelin.cmm.app.message.provider.pojo;

import com.aldelin.cmm.lib.framework.entity.BaseDomain;

/**
 * One message of the user's message list (msgSendInfoPageList, attendance messages). The id and
 * creation date come from BaseDomain; readState 1 is unread, 0 read; message types 12 and 13 are
 * attendance messages.
 */
public class MessageManager extends BaseDomain {
    private String title;
    private String content;
    private String typeName;
    private int readState;
    private int messageTypeId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getReadState() {
        return readState;
    }

    public void setReadState(int readState) {
        this.readState = readState;
    }

    public int getMessageTypeId() {
        return messageTypeId;
    }

    public void setMessageTypeId(int messageTypeId) {
        this.messageTypeId = messageTypeId;
    }
}
