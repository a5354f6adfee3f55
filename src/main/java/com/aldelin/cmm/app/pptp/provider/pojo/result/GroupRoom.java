/*
 * Holds a room's ConferenceName, Type and ConferenceID. The setters assign these capitalized
 * fields without this, because the parameter names differ in case.
 */
package com.aldelin.cmm.app.pptp.provider.pojo.result;

public class GroupRoom {

    private String ConferenceName;
    private int Type;
    /**
     * Uses the same field name as in SipCallInfo.
     */
    private int ConferenceID;

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public int getConferenceID() {
        return ConferenceID;
    }

    public void setConferenceID(int conferenceID) {
        ConferenceID = conferenceID;
    }

    public String getConferenceName() {
        return ConferenceName;
    }

    public void setConferenceName(String conferenceName) {
        ConferenceName = conferenceName;
    }
}
