package com.aldelin.cmm.app.population.servicerecord.bean;

/**
 * One person who served, as a service record names its members ("id-name").
 */
public class ServiceRecordRelyMember implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private Long memberId;
    private String memberName;
    private String menberTeam;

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

    public String getMenberTeam() {
        return menberTeam;
    }

    public void setMenberTeam(String menberTeam) {
        this.menberTeam = menberTeam;
    }
    private Long teamId;
    private String desc;

    public Long getTeamId() {
        return teamId;
    }

    public void setTeamId(Long teamId) {
        this.teamId = teamId;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
