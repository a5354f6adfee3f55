/*
 * Holds one row of a court detail list: a title and value, a type code, and optionally a record
 * id, board type, review step and CoordinationDetail. Audit fields are filled only through
 * setters. The constructors cover the common row shapes; any string a constructor does not set
 * stays null, and any number stays 0.
 */
package com.aldelin.cmm.app.court.provider.pojo.item;

import com.aldelin.cmm.app.court.provider.pojo.result.CoordinationDetail;

import java.io.Serializable;

/**
 * Java serialization also writes coordinationDetail, so serializing a row whose detail is non-null
 * succeeds only if CoordinationDetail is itself Serializable.
 */
public class CourtDetailItemBean implements Serializable {
    private String title;
    private Long coordinationId;
    private String content;
    private String auditName;
    private String auditPhone;
    private String value;
    private String updateDate;
    /**
     * Two accessor pairs share this field: getCoordinationDetail and getCoordinationDetailList
     * read and write the same object.
     */
    private CoordinationDetail coordinationDetail;
    private Integer auditResult;
    private String auditContent;
    private String auditDate;

    public Long getCoordinationId() {
        return coordinationId;
    }

    public String getContent() {
        return content;
    }

    public String getAuditName() {
        return auditName;
    }

    public String getAuditPhone() {
        return auditPhone;
    }

    public Integer getAuditResult() {
        return auditResult;
    }

    public String getAuditContent() {
        return auditContent;
    }

    public String getAuditDate() {
        return auditDate;
    }

    public CoordinationDetail getCoordinationDetail() {
        return coordinationDetail;
    }

    public void setCoordinationId(Long coordinationId) {
        this.coordinationId = coordinationId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setAuditName(String auditName) {
        this.auditName = auditName;
    }

    public void setAuditPhone(String auditPhone) {
        this.auditPhone = auditPhone;
    }

    public void setAuditResult(Integer auditResult) {
        this.auditResult = auditResult;
    }

    public void setAuditContent(String auditContent) {
        this.auditContent = auditContent;
    }

    public void setAuditDate(String auditDate) {
        this.auditDate = auditDate;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public void setCoordinationDetail(CoordinationDetail coordinationDetail) {
        this.coordinationDetail = coordinationDetail;
    }

    public int getToExamineStep() {
        return toExamineStep;
    }

    public void setToExamineStep(int toExamineStep) {
        this.toExamineStep = toExamineStep;
    }

    /**
     * These primitives stay 0 when the chosen constructor does not set them.
     */
    private int toExamineStep;

    private int type;
    private long id;
    private int boardType;

    /**
     * Despite its name, this returns the single coordinationDetail object, not a list.
     */
    public CoordinationDetail getCoordinationDetailList() {
        return coordinationDetail;
    }

    public void setCoordinationDetailList(CoordinationDetail coordinationDetail) {
        this.coordinationDetail = coordinationDetail;
    }

    public CourtDetailItemBean() {
    }

    /**
     * groupId is stored as type, and value stays null.
     */
    public CourtDetailItemBean(String title, int groupId) {
        this.title = title;
        this.type = groupId;
    }

    public CourtDetailItemBean(String title, String value) {
        this.title = title;
        this.value = value;
    }

    public CourtDetailItemBean(String title, String value, int type) {
        this.title = title;
        this.value = value;
        this.type = type;
    }

    /**
     * This overload and the next differ only in int boardType versus long id. new
     * CourtDetailItemBean("t", "v", 1, 5) picks this one and sets boardType to 5. Passing 5L
     * instead picks the id overload and leaves boardType at 0.
     */
    public CourtDetailItemBean(String title, String value, int type, int boardType) {
        this.title = title;
        this.value = value;
        this.type = type;
        this.boardType = boardType;
    }

    public CourtDetailItemBean(String title, String value, int type, long id) {
        this.title = title;
        this.value = value;
        this.type = type;
        this.id = id;
    }

    /**
     * The only constructor that sets the review step and detail. Its boardType stays 0.
     */
    public CourtDetailItemBean(String title, String value, int type, long id, int toExamineStep, CoordinationDetail coordinationDetail) {
        this.title = title;
        this.value = value;
        this.type = type;
        this.id = id;
        this.toExamineStep = toExamineStep;
        this.coordinationDetail = coordinationDetail;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getBoardType() {
        return boardType;
    }

    public void setBoardType(int boardType) {
        this.boardType = boardType;
    }
}
