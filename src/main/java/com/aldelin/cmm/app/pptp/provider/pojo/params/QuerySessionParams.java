/*
 * Holds memberId and memberType as ints; no constructor is declared, so both start at 0 until
 * their setters run.
 */
package com.aldelin.cmm.app.pptp.provider.pojo.params;

public class QuerySessionParams {

    private int memberId;
    private int memberType;

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    public int getMemberId() {
        return memberId;
    }

    public int getMemberType() {
        return memberType;
    }
}
