/*
 * Holds one initial-interview record as a serializable data object built on BaseDomain: the
 * underage person's id, the interview's people, place and times, a set of free-text answers and a
 * list of attachments. Every value is stored and returned exactly as given, with no parsing or
 * checks, and a fresh instance starts with id -1 from its constructor.
 */
package com.aldelin.cmm.app.highrisk.visit.visitbean;

import com.aldelin.cmm.lib.framework.entity.BaseDomain;
import com.aldelin.cmm.lib.framework.member.bean.IssueAttachFile;

import java.util.List;

/***
 * 初始访谈
 */
public class InitialInterview extends BaseDomain {

    /** A new record: id -1 until the server gives it one (the forms test for -1). */
    public InitialInterview() {
        // Goes through BaseDomain's setter, so the -1 marker lands in the inherited id field
        // rather than in a field of this class.
        setId(-1L);
    }
    /**
     * Fixed at 1; Java serialization compares this value when reading a stored instance back and
     * rejects a mismatch, so keep it unless old serialized forms must stop loading.
     */
    private static final long serialVersionUID = 1L;

    // 高危未成年id
    private Long underageId;
    // 帮扶对象
    private String helpObj;
    // 监护人
    private String guardian;
    // 访谈开始时间
    private String startDate;
    // 访谈结束时间
    private String endDate;
    // 访谈地点
    private String address;
    /**
     * The fields from here to intendAnswer have no comment of their own; each is a free-text
     * string stored as given, and any of them may be null until set.
     */
    private String speaker;
    private String inspectionPeriod;
    private String participants;
    private String secretAnswer;
    private String rightsObligationsAnswer;
    private String resumeAnswer;
    private String socialRelationAnswer;
    private String primaryGuardianAnswer;
    private String familySituationAnswer;
    private String illegalSituationAnswer;
    private String illegalPerceiveAnswer;
    private String izCooperateAnswer;
    private String intendAnswer;
    // 防控组id
    private Long gridMemberId;
    // 防控组人员
    private String gridMemberOrgName;
    // 访谈记录人
    private String recorder;

    /**
     * Kept apart from gridMemberId and gridMemberOrgName; nothing in this class derives one from
     * the others, so whoever sets one must keep them consistent.
     */
    private String gridMemberNames;
    // 高危未成年附件
    private List<IssueAttachFile> highRiskUnderageAttachmentList;

    /**
     * Returns the stored list itself, not a copy, so adding or removing attachments through the
     * returned list changes this record; it is null until a list is set.
     */
    public List<IssueAttachFile> getHighRiskUnderageAttachmentList() {
        return highRiskUnderageAttachmentList;
    }

    /**
     * Stores the caller's list reference as is, so later changes the caller makes to that list
     * show up in this record too.
     */
    public void setHighRiskUnderageAttachmentList(
            List<IssueAttachFile> highRiskUnderageAttachmentList) {
        this.highRiskUnderageAttachmentList = highRiskUnderageAttachmentList;
    }

    /**
     * Ties this interview to an underage record by id; like every wrapper field here it may be
     * null, so unboxing to long without a check can throw.
     */
    public Long getUnderageId() {
        return underageId;
    }

    public void setUnderageId(Long underageId) {
        this.underageId = underageId;
    }

    public Long getGridMemberId() {
        return gridMemberId;
    }

    public void setGridMemberId(Long gridMemberId) {
        this.gridMemberId = gridMemberId;
    }

    /**
     * Start and end times are kept as plain strings, so no format is checked here and the code
     * that fills and reads them must agree on one; comparing start against end means parsing them
     * first.
     */
    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSpeaker() {
        return speaker;
    }

    public void setSpeaker(String speaker) {
        this.speaker = speaker;
    }

    public String getRecorder() {
        return recorder;
    }

    public void setRecorder(String recorder) {
        this.recorder = recorder;
    }

    public String getGuardian() {
        return guardian;
    }

    public void setGuardian(String guardian) {
        this.guardian = guardian;
    }

    public String getHelpObj() {
        return helpObj;
    }

    public void setHelpObj(String helpObj) {
        this.helpObj = helpObj;
    }

    public String getGridMemberOrgName() {
        return gridMemberOrgName;
    }

    public void setGridMemberOrgName(String gridMemberOrgName) {
        this.gridMemberOrgName = gridMemberOrgName;
    }

    public String getGridMemberNames() {
        return gridMemberNames;
    }

    public void setGridMemberNames(String gridMemberNames) {
        this.gridMemberNames = gridMemberNames;
    }

    public String getInspectionPeriod() {
        return inspectionPeriod;
    }

    public void setInspectionPeriod(String inspectionPeriod) {
        this.inspectionPeriod = inspectionPeriod;
    }

    public String getParticipants() {
        return participants;
    }

    public void setParticipants(String participants) {
        this.participants = participants;
    }

    public String getSecretAnswer() {
        return secretAnswer;
    }

    public void setSecretAnswer(String secretAnswer) {
        this.secretAnswer = secretAnswer;
    }

    public String getRightsObligationsAnswer() {
        return rightsObligationsAnswer;
    }

    public void setRightsObligationsAnswer(String rightsObligationsAnswer) {
        this.rightsObligationsAnswer = rightsObligationsAnswer;
    }

    public String getResumeAnswer() {
        return resumeAnswer;
    }

    public void setResumeAnswer(String resumeAnswer) {
        this.resumeAnswer = resumeAnswer;
    }

    public String getSocialRelationAnswer() {
        return socialRelationAnswer;
    }

    public void setSocialRelationAnswer(String socialRelationAnswer) {
        this.socialRelationAnswer = socialRelationAnswer;
    }

    public String getPrimaryGuardianAnswer() {
        return primaryGuardianAnswer;
    }

    public void setPrimaryGuardianAnswer(String primaryGuardianAnswer) {
        this.primaryGuardianAnswer = primaryGuardianAnswer;
    }

    public String getFamilySituationAnswer() {
        return familySituationAnswer;
    }

    public void setFamilySituationAnswer(String familySituationAnswer) {
        this.familySituationAnswer = familySituationAnswer;
    }

    public String getIllegalSituationAnswer() {
        return illegalSituationAnswer;
    }

    public void setIllegalSituationAnswer(String illegalSituationAnswer) {
        this.illegalSituationAnswer = illegalSituationAnswer;
    }

    public String getIllegalPerceiveAnswer() {
        return illegalPerceiveAnswer;
    }

    public void setIllegalPerceiveAnswer(String illegalPerceiveAnswer) {
        this.illegalPerceiveAnswer = illegalPerceiveAnswer;
    }

    public String getIzCooperateAnswer() {
        return izCooperateAnswer;
    }

    public void setIzCooperateAnswer(String izCooperateAnswer) {
        this.izCooperateAnswer = izCooperateAnswer;
    }

    public String getIntendAnswer() {
        return intendAnswer;
    }

    public void setIntendAnswer(String intendAnswer) {
        this.intendAnswer = intendAnswer;
    }
}
