/*
 * Represents one handling-log entry for display: which organisation acted and which was targeted,
 * supervision and deal state, who acted (name and mobile), a description, a date, content and
 * attachments. It is a serializable bean with no logic; all text and dates are strings, so
 * formatting is decided by whoever fills it.
 */
package com.aldelin.cmm.app.newevent.provider.pojo.item;

import java.io.Serializable;
import java.util.List;

public class IssueLogResult implements Serializable {
    /**
     * Fixed version id; keep it unchanged so serialized log entries stay readable by this class.
     */
    private static final long serialVersionUID = -4209870692994135479L;
    private String dealOrgName;
    private String targetOrgName;
    private String supervisionState;
    /**
     * Display name that pairs with the numeric dealType; nothing in this class keeps the two
     * consistent, so a producer sets both.
     */
    private String dealTypeName;
    /**
     * Primitive int, so an unset deal type reads as 0 rather than null.
     */
    private int dealType;
    private String dealState;
    private String dealUserName;
    private String dealUserMobile;
    private String dealDesc;
    private String dealDate;
    private String content;
    /**
     * Stored and returned by reference; null when no attachments were set.
     */
    private List<AttachFileResult> attachFiles;

    public String getDealOrgName() {
        return dealOrgName;
    }

    public String getTargetOrgName() {
        return targetOrgName;
    }

    public String getSupervisionState() {
        return supervisionState;
    }

    public int getDealType() {
        return dealType;
    }

    public String getDealState() {
        return dealState;
    }

    public String getDealUserName() {
        return dealUserName;
    }

    public String getDealUserMobile() {
        return dealUserMobile;
    }

    public String getDealDesc() {
        return dealDesc;
    }

    public String getDealDate() {
        return dealDate;
    }

    public String getContent() {
        return content;
    }

    public List<AttachFileResult> getAttachFiles() {
        return attachFiles;
    }

    public void setDealOrgName(String dealOrgName) {
        this.dealOrgName = dealOrgName;
    }

    public void setTargetOrgName(String targetOrgName) {
        this.targetOrgName = targetOrgName;
    }

    public void setSupervisionState(String supervisionState) {
        this.supervisionState = supervisionState;
    }

    public void setDealType(int dealType) {
        this.dealType = dealType;
    }

    public void setDealState(String dealState) {
        this.dealState = dealState;
    }

    public void setDealUserName(String dealUserName) {
        this.dealUserName = dealUserName;
    }

    public void setDealUserMobile(String dealUserMobile) {
        this.dealUserMobile = dealUserMobile;
    }

    public void setDealDesc(String dealDesc) {
        this.dealDesc = dealDesc;
    }

    public void setDealDate(String dealDate) {
        this.dealDate = dealDate;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setAttachFiles(List<AttachFileResult> attachFiles) {
        this.attachFiles = attachFiles;
    }

    public String getDealTypeName() {
        return dealTypeName;
    }

    public void setDealTypeName(String dealTypeName) {
        this.dealTypeName = dealTypeName;
    }
}
