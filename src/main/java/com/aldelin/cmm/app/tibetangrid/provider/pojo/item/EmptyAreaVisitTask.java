/*
 * Data bean extending BaseDomain for a visit record tied to emptyAreaId. It records the visitor
 * and visit date, an exception flag with its description, a sign step (state, user, date,
 * opinion), a remark and two attachment holders. Values are stored as given, with no validation or
 * conversion.
 */
package com.aldelin.cmm.app.tibetangrid.provider.pojo.item;

import com.aldelin.cmm.lib.framework.entity.BaseDomain;
import com.aldelin.pat.common.entity.Organization;

import java.util.List;

public class EmptyAreaVisitTask extends BaseDomain {

    private Long emptyAreaId;

    private Organization organization;

    private String visitUser;
    private String visitUserPhone;
    /**
     * Visit and sign dates are kept as Strings, so no parsing or format check happens in this
     * class.
     */
    private String visitDate;

    /**
     * hasException is an Integer, not a Boolean, and may be null. Its allowed values are not
     * checked here.
     */
    private Integer hasException;

    private String exceptionDesc;

    private Integer signState;
    private String signUser;
    private String signDate;
    private String signOpinion;

    private String visitRemark;

    /**
     * Attachments come in two forms, an array of file names and a list of AttachFile objects. The
     * two are stored independently and never synchronized.
     */
    private String[] attachFileNames;
    private List<AttachFile> tibetGridAttachFileList;

    /**
     * setVisitDate and setVisitString both assign visitDate, so whichever runs last determines the
     * stored value.
     */
    public void setVisitDate(String visitDate) {
        this.visitDate = visitDate;
    }

    /**
     * The list is read here and written through setTibetGridAttachFileList. Both touch the
     * tibetGridAttachFileList field, and the reference is returned as is.
     */
    public List<AttachFile> getTibetanAreaAttachmentList() {
        return tibetGridAttachFileList;
    }

    public void setTibetGridAttachFileList(List<AttachFile> tibetGridAttachFileList) {
        this.tibetGridAttachFileList = tibetGridAttachFileList;
    }

    public Long getEmptyAreaId() {
        return emptyAreaId;
    }

    public void setEmptyAreaId(Long emptyAreaId) {
        this.emptyAreaId = emptyAreaId;
    }

    public Organization getOrganization() {
        return organization;
    }

    public void setOrganization(Organization organization) {
        this.organization = organization;
    }

    public String getVisitUser() {
        return visitUser;
    }

    public void setVisitUser(String visitUser) {
        this.visitUser = visitUser;
    }

    public String getVisitUserPhone() {
        return visitUserPhone;
    }

    public void setVisitUserPhone(String visitUserPhone) {
        this.visitUserPhone = visitUserPhone;
    }

    public String getVisitDate() {
        return visitDate;
    }

    public void setVisitString(String visitDate) {
        this.visitDate = visitDate;
    }

    public Integer getHasException() {
        return hasException;
    }

    public void setHasException(Integer hasException) {
        this.hasException = hasException;
    }

    public String getExceptionDesc() {
        return exceptionDesc;
    }

    public void setExceptionDesc(String exceptionDesc) {
        this.exceptionDesc = exceptionDesc;
    }

    public Integer getSignState() {
        return signState;
    }

    public void setSignState(Integer signState) {
        this.signState = signState;
    }

    public String getSignUser() {
        return signUser;
    }

    public void setSignUser(String signUser) {
        this.signUser = signUser;
    }

    public String getSignDate() {
        return signDate;
    }

    public void setSignDate(String signDate) {
        this.signDate = signDate;
    }

    public String getSignOpinion() {
        return signOpinion;
    }

    public void setSignOpinion(String signOpinion) {
        this.signOpinion = signOpinion;
    }

    public String getVisitRemark() {
        return visitRemark;
    }

    public void setVisitRemark(String visitRemark) {
        this.visitRemark = visitRemark;
    }

    /**
     * The array is returned and stored by reference, so changing its elements elsewhere changes
     * this task's file names.
     */
    public String[] getAttachFileNames() {
        return attachFileNames;
    }

    public void setAttachFileNames(String[] attachFileNames) {
        this.attachFileNames = attachFileNames;
    }


}
