/*
 * Holds three strings, an organisation's full name, a hang-up time and a call time. Setters store
 * them as given and getters return them unchanged; nothing is parsed or checked, and any field
 * never set stays null.
 */
package com.aldelin.cmm.app.impptp.http.bean;

public class CurrentMonth {

    private String fullOrgName;
    private String hangupTime;
    private String callTime;

    public void setFullOrgName(String fullOrgName) {
        this.fullOrgName = fullOrgName;
    }

    public void setHangupTime(String hangupTime) {
        this.hangupTime = hangupTime;
    }

    public void setCallTime(String callTime) {
        this.callTime = callTime;
    }

    public String getFullOrgName() {
        return fullOrgName;
    }

    public String getHangupTime() {
        return hangupTime;
    }

    public String getCallTime() {
        return callTime;
    }
}
