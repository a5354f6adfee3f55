package com.aldelin.cmm.app.pptp.provider.pojo.result;

import java.io.Serializable;

/**
 * A member of a chat group (/scs/conversationMain/queryConversationMemberList); status 1 is online.
 */
public class MemberInfo implements Serializable {
    private int memberId;
    private String name;
    private int sipNum;
    private int status;
    private boolean checked;

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSipNum() {
        return sipNum;
    }

    public void setSipNum(int sipNum) {
        this.sipNum = sipNum;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public String toString() {
        return "MemberInfo{" +
                "memberId=" + memberId +
                ", name=" + name +
                ", sipNum=" + sipNum +
                ", status=" + status +
                ", checked=" + checked +
                '}';
    }
}
