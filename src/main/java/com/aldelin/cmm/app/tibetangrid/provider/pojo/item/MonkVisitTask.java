/*
 * Data bean extending BaseDomain for a visit record tied to monkId. It records the visitor's name
 * and phone, the visit date, an exception flag with its description, a sign step (state, user,
 * date, opinion), a remark and attachments. Unlike MonkHouseVisitTask it has no isSign field, and
 * its attachment list is reached through accessors whose names differ from the field's.
 */
package com.aldelin.cmm.app.tibetangrid.provider.pojo.item;

import com.aldelin.cmm.lib.framework.entity.BaseDomain;
import com.aldelin.pat.common.entity.Organization;

import java.util.List;

public class MonkVisitTask extends BaseDomain {

    private Long monkId;

    private Organization organization;

    private String visitUser;
    private String visitUserPhone;
    /**
     * Dates are kept as Strings, so no parsing or format check happens in this class.
     */
    private String visitDate;

    /**
     * hasException and signState are Integer values that may be null, and nothing here restricts
     * their range.
     */
    private Integer hasException;

    private String exceptionDesc;

    private Integer signState;
    private String signUser;
    private String signDate;
    private String signOpinion;

    private String visitRemark;

    /**
     * The array is stored by reference, so later changes to its elements show through this object.
     */
    private String[] attachFileNames;

    /**
     * Read and written through getTibetanAreaAttachmentList and setTibetanAreaAttachmentList,
     * which store and return this reference as is.
     */
    private List<AttachFile> tibetGridAttachFileList;

    public List<AttachFile> getTibetanAreaAttachmentList() {
        return tibetGridAttachFileList;
    }

    public void setTibetanAreaAttachmentList(List<AttachFile> tibetanAreaAttachmentList) {
        this.tibetGridAttachFileList = tibetanAreaAttachmentList;
    }


    public Long getMonkId() {
        return monkId;
    }

    public void setMonkId(Long monkId) {
        this.monkId = monkId;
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

    public void setVisitDate(String visitDate) {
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

    public String[] getAttachFileNames() {
        return attachFileNames;
    }

    public void setAttachFileNames(String[] attachFileNames) {
        this.attachFileNames = attachFileNames;
    }

}
