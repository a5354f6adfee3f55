/*
 * Holds the fields of one education record (date, address, object, number, unit, title, content
 * and attachments, plus a Long id and a Long organization id) as plain getters and setters. It has
 * no logic of its own, and implementing Serializable lets an instance be passed through Java
 * serialization.
 */
package com.aldelin.cmm.lib.framework.greendao;

import java.io.Serializable;

public class NewPropagandaEducationCache implements Serializable {
    private Long id;

    private String eduDate;

    private String address;

    private String eduObj;

    private String eduNum;

    private String eduUnit;

    private String eduTitle;

    private String eduContent;

    private String sysAttachments;

    private Long organizationId;

    /**
     * The parameter order differs from the field declaration order: organization comes second,
     * right after id, so callers that pass arguments by position must follow this order, not the
     * field order.
     */
    public NewPropagandaEducationCache(Long id, Long organization, String eduDate, String address, String eduObj, String eduNum, String eduUnit, String eduTitle, String eduContent, String sysAttachments) {
        this.id = id;
        this.organizationId = organization;
        this.eduDate = eduDate;
        this.address = address;
        this.eduObj = eduObj;
        this.eduNum = eduNum;
        this.eduUnit = eduUnit;
        this.eduTitle = eduTitle;
        this.eduContent = eduContent;
        this.sysAttachments = sysAttachments;
    }

    /**
     * The no-argument constructor leaves every field null; callers fill it through the setters.
     */
    public NewPropagandaEducationCache() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * getOrganization and setOrganization read and write the organizationId field; there is no
     * separate organization field.
     */
    public Long getOrganization() {
        return organizationId;
    }

    public void setOrganization(Long organization) {
        this.organizationId = organization;
    }

    public String getEduDate() {
        return eduDate;
    }

    public void setEduDate(String eduDate) {
        this.eduDate = eduDate;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEduObj() {
        return eduObj;
    }

    public void setEduObj(String eduObj) {
        this.eduObj = eduObj;
    }

    public String getEduNum() {
        return eduNum;
    }

    public void setEduNum(String eduNum) {
        this.eduNum = eduNum;
    }

    public String getEduUnit() {
        return eduUnit;
    }

    public void setEduUnit(String eduUnit) {
        this.eduUnit = eduUnit;
    }

    public String getEduTitle() {
        return eduTitle;
    }

    public void setEduTitle(String eduTitle) {
        this.eduTitle = eduTitle;
    }

    public String getEduContent() {
        return eduContent;
    }

    public void setEduContent(String eduContent) {
        this.eduContent = eduContent;
    }

    public String getSysAttachments() {
        return sysAttachments;
    }

    public void setSysAttachments(String sysAttachments) {
        this.sysAttachments = sysAttachments;
    }

}
