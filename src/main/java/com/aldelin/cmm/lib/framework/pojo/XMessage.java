package com.aldelin.cmm.lib.framework.pojo;

import java.io.Serializable;

/**
 * A message for the user (userMsg/listUserUnReadMsg): its text, type (2 for the app), read state,
 * and the business record it points at (busType, busId, mobileJumpUrl).
 */
public class XMessage implements Serializable {
    private Long id;
    private String msgId;
    private String title;
    private String content;
    private String createDate;
    private String sendDate;
    private String sendSource;
    private int msgType;
    private int readStatus;
    private boolean useApp;
    private String busType;
    private String busId;
    private String mobileJumpUrl;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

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

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getSendDate() {
        return sendDate;
    }

    public void setSendDate(String sendDate) {
        this.sendDate = sendDate;
    }

    public String getSendSource() {
        return sendSource;
    }

    public void setSendSource(String sendSource) {
        this.sendSource = sendSource;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public boolean isUseApp() {
        return useApp;
    }

    public void setUseApp(boolean useApp) {
        this.useApp = useApp;
    }

    public String getBusType() {
        return busType;
    }

    public void setBusType(String busType) {
        this.busType = busType;
    }

    public String getBusId() {
        return busId;
    }

    public void setBusId(String busId) {
        this.busId = busId;
    }

    public String getMobileJumpUrl() {
        return mobileJumpUrl;
    }

    public void setMobileJumpUrl(String mobileJumpUrl) {
        this.mobileJumpUrl = mobileJumpUrl;
    }
}
