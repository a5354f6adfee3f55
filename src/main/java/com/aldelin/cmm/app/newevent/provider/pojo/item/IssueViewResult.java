/*
 * Gathers the data shown for one issue into one serializable bean. It covers where and when the
 * issue occurred, which organization and user created it, its content, the type, level, status and
 * source codes with their display names, the organization and step it currently sits at, the
 * previous handler, and a comment count. Nested objects carry the current step, a map result, the
 * tag list and the attached files. Every member is a plain value or reference set and read through
 * accessors, with no checks, conversion or copying. Each code field, such as status, sits beside a
 * separate name string, and nothing here keeps each pair in step.
 */
package com.aldelin.cmm.app.newevent.provider.pojo.item;

import java.io.Serializable;
import java.util.List;

/**
 * Declares no constructor, so the default one leaves every wrapper and reference field null,
 * isEnabled false and issueCommentQty 0.
 */
public class IssueViewResult implements Serializable {
    /**
     * The fixed serialVersionUID keeps streams written by one build readable by another, as long
     * as field changes stay serialization-compatible. Changing this value makes earlier streams
     * fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -5778984663058758665L;
    /**
     * Uses the Long wrapper, so an unset id is null rather than 0, and unboxing it into a long
     * without a check throws NullPointerException.
     */
    private Long id;
    private String occurOrgId;
    private String occurDate;
    private String occurOrgCode;
    private String occurOrgName;
    private String createOrgId;
    private String createOrgCode;
    private String createOrgName;
    private String createOrgFullName;
    /**
     * Kept as a Long, while every organization id in this class is a String.
     */
    private Long createUserId;
    private String createUserName;
    private String createUserMobile;
    private String content;
    private String remark;
    /**
     * An Integer, so a missing type code stays null; switch(getTypeMark()) unboxes it and throws
     * NullPointerException in that case, and the same holds for dengerLevel, status and
     * sourceKind.
     */
    private Integer typeMark;
    private String typeMarkName;
    private Integer dengerLevel;
    private String dengerLevelName;
    private Integer status;
    private String statusName;
    private String statusString;
    private String currentStepId;
    private String currentOrgId;
    private String currentOrgName;
    private String lastOrgId;
    private String lastOrgName;
    private String lastUserName;
    private Integer sourceKind;
    private String sourceKindName;
    private String sourceBizId;
    private String dutyOrgId;
    /**
     * The field is named isEnabled, but its accessors are getEnabled and setEnabled. Bean tools
     * that work through accessors therefore see a property named enabled, while field-based tools
     * see isEnabled, and renaming either side changes what such tools read and write.
     */
    private boolean isEnabled;
    private String createUser;
    private String upStringUser;
    private String createString;
    private String upStringString;
    /**
     * A primitive int, so an unset count reads as 0 and cannot be told apart from a real count of
     * zero.
     */
    private int issueCommentQty;
    /**
     * Nested results are held by reference and are written along with this object under Java
     * serialization. These objects and both lists must therefore be serializable at runtime; their
     * types resolve without imports, so they are declared in this same package.
     */
    private IssueStepResult currentStep;
    private IssueMapResult issueMap;
    private List<IssueTagResult> issueTags;
    private List<AttachFileResult> attachFiles;

    public Long getId() {
        return id;
    }

    public String getOccurOrgId() {
        return occurOrgId;
    }

    public String getOccurOrgCode() {
        return occurOrgCode;
    }

    public String getOccurOrgName() {
        return occurOrgName;
    }

    public String getCreateOrgId() {
        return createOrgId;
    }

    public String getCreateOrgCode() {
        return createOrgCode;
    }

    public String getCreateOrgName() {
        return createOrgName;
    }

    public String getCreateOrgFullName() {
        return createOrgFullName;
    }

    public Long getCreateUserId() {
        return createUserId;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public String getCreateUserMobile() {
        return createUserMobile;
    }

    public String getContent() {
        return content;
    }

    public String getRemark() {
        return remark;
    }

    public Integer getTypeMark() {
        return typeMark;
    }

    public String getTypeMarkName() {
        return typeMarkName;
    }

    public Integer getDengerLevel() {
        return dengerLevel;
    }

    public String getDengerLevelName() {
        return dengerLevelName;
    }

    public Integer getStatus() {
        return status;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getStatusString() {
        return statusString;
    }

    public String getCurrentStepId() {
        return currentStepId;
    }

    public String getCurrentOrgId() {
        return currentOrgId;
    }

    public String getCurrentOrgName() {
        return currentOrgName;
    }

    public String getLastOrgId() {
        return lastOrgId;
    }

    public String getLastOrgName() {
        return lastOrgName;
    }

    public String getLastUserName() {
        return lastUserName;
    }

    public Integer getSourceKind() {
        return sourceKind;
    }

    public String getSourceKindName() {
        return sourceKindName;
    }

    public String getSourceBizId() {
        return sourceBizId;
    }

    public String getDutyOrgId() {
        return dutyOrgId;
    }

    public boolean getEnabled() {
        return isEnabled;
    }

    public String getCreateUser() {
        return createUser;
    }

    public String getUpStringUser() {
        return upStringUser;
    }

    public String getCreateString() {
        return createString;
    }

    public String getUpStringString() {
        return upStringString;
    }

    public int getIssueCommentQty() {
        return issueCommentQty;
    }

    public IssueStepResult getCurrentStep() {
        return currentStep;
    }

    public IssueMapResult getIssueMap() {
        return issueMap;
    }

    /**
     * Returns the stored list reference, which is null when never set; callers that modify the
     * list change this result's tags.
     */
    public List<IssueTagResult> getIssueTags() {
        return issueTags;
    }

    public List<AttachFileResult> getAttachFiles() {
        return attachFiles;
    }

    /**
     * Accepts null, which clears the id back to its unset state.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public void setOccurOrgId(String occurOrgId) {
        this.occurOrgId = occurOrgId;
    }

    public void setOccurOrgCode(String occurOrgCode) {
        this.occurOrgCode = occurOrgCode;
    }

    public void setOccurOrgName(String occurOrgName) {
        this.occurOrgName = occurOrgName;
    }

    public void setCreateOrgId(String createOrgId) {
        this.createOrgId = createOrgId;
    }

    public void setCreateOrgCode(String createOrgCode) {
        this.createOrgCode = createOrgCode;
    }

    public void setCreateOrgName(String createOrgName) {
        this.createOrgName = createOrgName;
    }

    public void setCreateOrgFullName(String createOrgFullName) {
        this.createOrgFullName = createOrgFullName;
    }

    public void setCreateUserId(Long createUserId) {
        this.createUserId = createUserId;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public void setCreateUserMobile(String createUserMobile) {
        this.createUserMobile = createUserMobile;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTypeMark(Integer typeMark) {
        this.typeMark = typeMark;
    }

    public void setTypeMarkName(String typeMarkName) {
        this.typeMarkName = typeMarkName;
    }

    public void setDengerLevel(Integer dengerLevel) {
        this.dengerLevel = dengerLevel;
    }

    public void setDengerLevelName(String dengerLevelName) {
        this.dengerLevelName = dengerLevelName;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public void setStatusString(String statusString) {
        this.statusString = statusString;
    }

    public void setCurrentStepId(String currentStepId) {
        this.currentStepId = currentStepId;
    }

    public void setCurrentOrgId(String currentOrgId) {
        this.currentOrgId = currentOrgId;
    }

    public void setCurrentOrgName(String currentOrgName) {
        this.currentOrgName = currentOrgName;
    }

    public void setLastOrgId(String lastOrgId) {
        this.lastOrgId = lastOrgId;
    }

    public void setLastOrgName(String lastOrgName) {
        this.lastOrgName = lastOrgName;
    }

    public void setLastUserName(String lastUserName) {
        this.lastUserName = lastUserName;
    }

    public void setSourceKind(Integer sourceKind) {
        this.sourceKind = sourceKind;
    }

    public void setSourceKindName(String sourceKindName) {
        this.sourceKindName = sourceKindName;
    }

    public void setSourceBizId(String sourceBizId) {
        this.sourceBizId = sourceBizId;
    }

    public void setDutyOrgId(String dutyOrgId) {
        this.dutyOrgId = dutyOrgId;
    }

    /**
     * The parameter shares the field's name, so the this. prefix is required; without it the
     * assignment would write the parameter to itself and the field would stay false.
     */
    public void setEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public void setUpStringUser(String upStringUser) {
        this.upStringUser = upStringUser;
    }

    public void setCreateString(String createString) {
        this.createString = createString;
    }

    public void setUpStringString(String upStringString) {
        this.upStringString = upStringString;
    }

    public void setIssueCommentQty(int issueCommentQty) {
        this.issueCommentQty = issueCommentQty;
    }

    public void setCurrentStep(IssueStepResult currentStep) {
        this.currentStep = currentStep;
    }

    public void setIssueMap(IssueMapResult issueMap) {
        this.issueMap = issueMap;
    }

    public void setIssueTags(List<IssueTagResult> issueTags) {
        this.issueTags = issueTags;
    }

    public void setAttachFiles(List<AttachFileResult> attachFiles) {
        this.attachFiles = attachFiles;
    }

    /**
     * The occurDate accessors sit after the other setters but work the same way: the date is kept
     * as a String, with no format check or parsing here.
     */
    public String getOccurDate() {
        return occurDate;
    }

    public void setOccurDate(String occurDate) {
        this.occurDate = occurDate;
    }
}
