/*
 * Holds one abnormal-situation report about a person: the inherited HelpEducationManagement person
 * fields plus who reported it, from which organization, why, the signing and confirmation outcome,
 * and its attached files. All state is read and written through plain getters and setters that
 * store and return values unchanged, with no checks, so null or out-of-range values pass straight
 * through. Ids are kept beside their display names (reportingGridPeople with
 * reportingGridPeopleName, signatory with signatoryName, orgId with orgCode and orgName), and each
 * is set on its own, so nothing here keeps a pair consistent.
 */
package com.aldelin.cmm.app.highrisk.exception.bean;

import java.util.List;

/**
 *不予上报异常申请表
 */
public class AbnormalReport extends HelpEducationManagement {
    /**
     * Fixed serialization version; changing it makes earlier serialized AbnormalReport instances
     * fail to deserialize.
     */
    private static final long serialVersionUID = 5986584879268349323L;
    /***未签字 **/
    public static final int SIGNSTATUS_ONE=1;
    /***确认结果 **/
    public static final int CONFIRM_ANOMALIES_ONE=1;
    /**帮教管教异常情形表ID*/
    private Long underageId;
    /**帮教管教异常情形表情形数据*/
    private String abnormalTime;
    /**上报网格员*/
    private Long reportingGridPeople;
    /**上报时间*/
    private String reportingTime;
    /**上报机构编码*/
    private String orgCode;
    /**上报机构Id*/
    private Long orgId;
    /**异常原因*/
    private String abnormalCauses;
    /**异常情况描述*/
    private String abnormalDescription;
    /**备注*/
    private String remark;
    /**签字人*/
    private  Long  signatory;
    /**签字时间*/
    private  String  signatureTime;
    /**确认情况:1:有异常;2:空号 */
    private  Integer  confirmAnomalies;
    /**签字备注*/
    private  String  signatureNote;
    /**签字状态
    1,未签字   2,已签字*/
    private  Integer  signStatus;
    /**上报网格员名称*/
    private String reportingGridPeopleName;
    /**上报机构名称*/
    private String orgName;
    /**　附件集合字段*/
    public List<HighRiskUnderageAttachment> abnormalReportAttachments;
    /**签字人名*/
    private String signatoryName;
    public Long getUnderageId() {
        return underageId;
    }

    public void setUnderageId(Long underageId) {
        this.underageId = underageId;
    }

    public String getAbnormalTime() {
        return abnormalTime;
    }

    public void setAbnormalTime(String abnormalTime) {
        this.abnormalTime = abnormalTime;
    }

    public Long getReportingGridPeople() {
        return reportingGridPeople;
    }

    public void setReportingGridPeople(Long reportingGridPeople) {
        this.reportingGridPeople = reportingGridPeople;
    }

    public String getReportingTime() {
        return reportingTime;
    }

    public void setReportingTime(String reportingTime) {
        this.reportingTime = reportingTime;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public String getAbnormalCauses() {
        return abnormalCauses;
    }

    public void setAbnormalCauses(String abnormalCauses) {
        this.abnormalCauses = abnormalCauses;
    }

    public String getAbnormalDescription() {
        return abnormalDescription;
    }

    public void setAbnormalDescription(String abnormalDescription) {
        this.abnormalDescription = abnormalDescription;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Long getSignatory() {
        return signatory;
    }

    /**
     * Changing signatory leaves signatoryName as it was, so the two must be updated together.
     */
    public void setSignatory(Long signatory) {
        this.signatory = signatory;
    }

    public String getSignatureTime() {
        return signatureTime;
    }

    public void setSignatureTime(String signatureTime) {
        this.signatureTime = signatureTime;
    }

    public Integer getConfirmAnomalies() {
        return confirmAnomalies;
    }

    public void setConfirmAnomalies(Integer confirmAnomalies) {
        this.confirmAnomalies = confirmAnomalies;
    }

    public String getSignatureNote() {
        return signatureNote;
    }

    public void setSignatureNote(String signatureNote) {
        this.signatureNote = signatureNote;
    }

    public Integer getSignStatus() {
        return signStatus;
    }

    /**
     * Stores any Integer; for example, setSignStatus(3) is kept as is even though only 1 and 2 are
     * described.
     */
    public void setSignStatus(Integer signStatus) {
        this.signStatus = signStatus;
    }

    public String getReportingGridPeopleName() {
        return reportingGridPeopleName;
    }

    public void setReportingGridPeopleName(String reportingGridPeopleName) {
        this.reportingGridPeopleName = reportingGridPeopleName;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    /**
     * Returns the stored list object itself, so adding or removing elements through it changes
     * this report's attachments.
     */
    public List<HighRiskUnderageAttachment> getAbnormalReportAttachments() {
        return abnormalReportAttachments;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up in
     * this report.
     */
    public void setAbnormalReportAttachments(List<HighRiskUnderageAttachment> abnormalReportAttachments) {
        this.abnormalReportAttachments = abnormalReportAttachments;
    }

    public String getSignatoryName() {
        return signatoryName;
    }

    public void setSignatoryName(String signatoryName) {
        this.signatoryName = signatoryName;
    }
}
