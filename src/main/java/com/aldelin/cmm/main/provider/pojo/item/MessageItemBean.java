package com.aldelin.cmm.main.provider.pojo.item;

/**
 * One row of the message tab: a message kind with its icon, unread count, title and last content.
 */
public class MessageItemBean {

    private int type;

    private int iconRes;

    private int msgNum;

    private String title;

    private String content;

    private String time;

    public MessageItemBean(int type, int iconRes, int msgNum, String title, String content, String time) {
        this.type = type;
        this.iconRes = iconRes;
        this.msgNum = msgNum;
        this.title = title;
        this.content = content;
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getMsgNum() {
        return msgNum;
    }

    public void setMsgNum(int msgNum) {
        this.msgNum = msgNum;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }
}
