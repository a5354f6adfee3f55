/*
 * Models one event record as a serializable bean: who created it and where it occurred, its
 * content and urgency, its workflow position (status, current step and organisation, last handler)
 * and the audit users. It has no logic beyond getters and setters, and every field is a nullable
 * wrapper or string, so absent values stay null rather than defaulting to zero or false. Dates are
 * held as plain strings, so their format is fixed only by the code that fills them.
 */
package com.aldelin.cmm.app.newevent.provider.pojo.item;

import java.io.Serializable;

public class Issue implements Serializable {
    /**
     * Fixed version id; changing it makes previously serialized instances fail to deserialize into
     * this class.
     */
    private static final long serialVersionUID = 1L;
    private Long id;// 主键id
    private Long occurOrgId;// 事件发生责任机构id
    private String occurOrgCode;// 事件发生责任机构编码
    private Long createOrgId;// 创建机构id
    private String createOrgCode;// 创建机构编码
    private String occurDate;// 发生时间
    private String content;// 主要内容
    private String remark;// 备注
    private Integer dengerLevel;// 紧急程度
    private Integer status;// 事件状态
    private String statusDate;// 状态更新时间
    private Long currentStepId;// 当前步骤id
    private Long currentOrgId;// 当前机构
    private Long lastOrgId;// 最后处理机构
    private String lastUserName;// 最后处理人
    /**
     * Stored as a String here, whereas IssueInfoParam carries source kind and source business id
     * as Integer, so copying between them needs explicit conversion.
     */
    private String sourceKind;//补录状态（新事件来源类型）
    private Long sourceBizId;
    private Long dutyOrgId;
    /**
     * Exposed through getClosed and setClosed rather than getIsClosed, so bean-based mappers see
     * the property as closed, not isClosed.
     */
    private Boolean isClosed;
    private String createUser;
    private String updateUser;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getOccurOrgId() {
        return occurOrgId;
    }

    public String getOccurOrgCode() {
        return occurOrgCode;
    }

    public Long getCreateOrgId() {
        return createOrgId;
    }

    public String getCreateOrgCode() {
        return createOrgCode;
    }

    public String getOccurDate() {
        return occurDate;
    }

    public String getContent() {
        return content;
    }

    public String getRemark() {
        return remark;
    }

    public Integer getDengerLevel() {
        return dengerLevel;
    }

    public Integer getStatus() {
        return status;
    }

    public String getStatusDate() {
        return statusDate;
    }

    public Long getCurrentStepId() {
        return currentStepId;
    }

    public Long getCurrentOrgId() {
        return currentOrgId;
    }

    public Long getLastOrgId() {
        return lastOrgId;
    }

    public String getLastUserName() {
        return lastUserName;
    }

    public String getSourceKind() {
        return sourceKind;
    }

    public Long getSourceBizId() {
        return sourceBizId;
    }

    public Long getDutyOrgId() {
        return dutyOrgId;
    }

    /**
     * Returns the Boolean wrapper, which is null when never set; unboxing it straight to boolean
     * would then throw NullPointerException.
     */
    public Boolean getClosed() {
        return isClosed;
    }

    public String getCreateUser() {
        return createUser;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public void setOccurOrgId(Long occurOrgId) {
        this.occurOrgId = occurOrgId;
    }

    public void setOccurOrgCode(String occurOrgCode) {
        this.occurOrgCode = occurOrgCode;
    }

    public void setCreateOrgId(Long createOrgId) {
        this.createOrgId = createOrgId;
    }

    public void setCreateOrgCode(String createOrgCode) {
        this.createOrgCode = createOrgCode;
    }

    public void setOccurDate(String occurDate) {
        this.occurDate = occurDate;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setDengerLevel(Integer dengerLevel) {
        this.dengerLevel = dengerLevel;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setStatusDate(String statusDate) {
        this.statusDate = statusDate;
    }

    public void setCurrentStepId(Long currentStepId) {
        this.currentStepId = currentStepId;
    }

    public void setCurrentOrgId(Long currentOrgId) {
        this.currentOrgId = currentOrgId;
    }

    public void setLastOrgId(Long lastOrgId) {
        this.lastOrgId = lastOrgId;
    }

    public void setLastUserName(String lastUserName) {
        this.lastUserName = lastUserName;
    }

    public void setSourceKind(String sourceKind) {
        this.sourceKind = sourceKind;
    }

    public void setSourceBizId(Long sourceBizId) {
        this.sourceBizId = sourceBizId;
    }

    public void setDutyOrgId(Long dutyOrgId) {
        this.dutyOrgId = dutyOrgId;
    }

    public void setClosed(Boolean closed) {
        isClosed = closed;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    /**
     * Static accessor for the class constant; being static, JavaBeans introspection does not treat
     * it as an instance property.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
