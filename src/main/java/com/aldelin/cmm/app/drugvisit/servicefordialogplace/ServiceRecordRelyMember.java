package com.aldelin.cmm.app.drugvisit.servicefordialogplace;

import java.io.Serializable;

/** A service team member picked for a record: "id-name" from the server, split. */
public class ServiceRecordRelyMember implements Serializable {
    private Long memberId;
    private String memberName;
    private String desc;

    public Long getMemberId() {
        return memberId;
    }

    public void setMemberId(Long memberId) {
        this.memberId = memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
