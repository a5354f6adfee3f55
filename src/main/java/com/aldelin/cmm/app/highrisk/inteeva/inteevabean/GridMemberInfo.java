/*
 * Carries one grid-member report about an underage record: contact details, free-text situation,
 * record and group notes, and a list of attachment files. Every field is set and read through
 * plain accessors with no checks, and nothing is derived from anything else.
 */
package com.aldelin.cmm.app.highrisk.inteeva.inteevabean;

import com.aldelin.cmm.lib.framework.entity.BaseDomain;
import com.aldelin.cmm.lib.framework.member.bean.IssueAttachFile;

import java.util.List;

public class GridMemberInfo extends BaseDomain {

    /** A new record: id -1 until the server gives it one (the forms test for -1). */
    public GridMemberInfo() {
        // Runs before any field below is assigned, and all of them have no initializer, so a new
        // object has id -1 and every other field null.
        setId(-1L);
    }

    private Long underageId;
    private String gridMemberName;

    private String gridMemberPhone;

    private String situationInfo;

    private String oldCrimeRecord;

    private String groupInfo;

    private String remark;

    /**
     * The list is stored and returned as the same reference, not copied, so a caller's later edits
     * to it show up in this object; it stays null until set.
     */
    private List<IssueAttachFile> highRiskUnderageAttachments;

    public List<IssueAttachFile> getHighRiskUnderageAttachments() {
        return highRiskUnderageAttachments;
    }

    public void setHighRiskUnderageAttachments(List<IssueAttachFile> highRiskUnderageAttachments) {
        this.highRiskUnderageAttachments = highRiskUnderageAttachments;
    }

    public Long getUnderageId() {
        return underageId;
    }

    public void setUnderageId(Long underageId) {
        this.underageId = underageId;
    }

    public String getGridMemberName() {
        return gridMemberName;
    }

    public void setGridMemberName(String gridMemberName) {
        this.gridMemberName = gridMemberName;
    }

    public String getGridMemberPhone() {
        return gridMemberPhone;
    }

    public void setGridMemberPhone(String gridMemberPhone) {
        this.gridMemberPhone = gridMemberPhone;
    }

    public String getSituationInfo() {
        return situationInfo;
    }

    public void setSituationInfo(String situationInfo) {
        this.situationInfo = situationInfo;
    }

    public String getOldCrimeRecord() {
        return oldCrimeRecord;
    }

    public void setOldCrimeRecord(String oldCrimeRecord) {
        this.oldCrimeRecord = oldCrimeRecord;
    }

    public String getGroupInfo() {
        return groupInfo;
    }

    public void setGroupInfo(String groupInfo) {
        this.groupInfo = groupInfo;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
