package com.aldelin.cmm.app.pptp.provider.pojo.item;

/**
 * One member of a running conference. status 0 disconnected, 1 talking, 2 not joined, 3 connecting, 4 ended.
 */
public class ItemMeeting {
    private String memberName;
    private String sipNum;
    private int memberType;
    private String conferenceId;
    private int video;
    private int status;

    public ItemMeeting(String memberName, String sipNum, int memberType, String conferenceId, int video, int status) {
        this.memberName = memberName;
        this.sipNum = sipNum;
        this.memberType = memberType;
        this.conferenceId = conferenceId;
        this.video = video;
        this.status = status;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getSipNum() {
        return sipNum;
    }

    public void setSipNum(String sipNum) {
        this.sipNum = sipNum;
    }

    public int getMemberType() {
        return memberType;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    public String getConferenceId() {
        return conferenceId;
    }

    public void setConferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    public int getVideo() {
        return video;
    }

    public void setVideo(int video) {
        this.video = video;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "ItemMeeting{" +
                "memberName=" + memberName +
                ", sipNum=" + sipNum +
                ", memberType=" + memberType +
                ", conferenceId=" + conferenceId +
                ", video=" + video +
                ", status=" + status +
                '}';
    }
}
