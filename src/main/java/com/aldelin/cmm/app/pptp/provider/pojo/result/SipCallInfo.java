/*
 * Holds call-member fields such as MemberID, ConferenceID, Mute and Status together with sipNum,
 * number, name and sipId. Each field has a plain getter and setter.
 */
package com.aldelin.cmm.app.pptp.provider.pojo.result;

/**
 * sip 呼叫 bean
 */
public class SipCallInfo {

    private String sipNum;
    /**
     * The setters assign capitalized fields like this one without this, since the parameter names
     * differ in case.
     */
    private int MemberID;
    /**
     * ExtNumber is an int while sipNum and number are Strings, so leading zeros survive only in
     * the string fields.
     */
    private int ExtNumber;
    private int MemberType;
    private int ConferenceID;
    private String MemberName;
    /**
     * Mute and Status are plain ints that default to 0; no values are checked or named here.
     */
    private int Mute;
    private String number;
    private String name;
    private int Status;

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public int getMemberID() {
        return MemberID;
    }

    public void setMemberID(int memberID) {
        MemberID = memberID;
    }

    public int getExtNumber() {
        return ExtNumber;
    }

    public void setExtNumber(int extNumber) {
        ExtNumber = extNumber;
    }

    public int getMemberType() {
        return MemberType;
    }

    public void setMemberType(int memberType) {
        MemberType = memberType;
    }

    public int getConferenceID() {
        return ConferenceID;
    }

    public void setConferenceID(int conferenceID) {
        ConferenceID = conferenceID;
    }

    public String getMemberName() {
        return MemberName;
    }

    public void setMemberName(String memberName) {
        MemberName = memberName;
    }

    public int getMute() {
        return Mute;
    }

    public void setMute(int mute) {
        Mute = mute;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getSipNum() {
        return sipNum;
    }

    public void setSipNum(String sipNum) {
        this.sipNum = sipNum;
    }
    /**
     * Declared after the other accessors but otherwise an ordinary int field, 0 until setSipId
     * runs.
     */
    private int sipId;

    public int getSipId() {
        return sipId;
    }

    public void setSipId(int sipId) {
        this.sipId = sipId;
    }
}
