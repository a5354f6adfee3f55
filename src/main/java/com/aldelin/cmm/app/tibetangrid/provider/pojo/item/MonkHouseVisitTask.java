/*
 * Data bean extending BaseDomain for a visit record tied to monkHouseId. It records the visitor's
 * name and phone, the visit date, an exception flag with its description, a sign step (state,
 * user, date, opinion), an isSign flag, a remark and attachments. Each getter and setter pair is
 * named after its field, and nothing validates or converts the values.
 */
package com.aldelin.cmm.app.tibetangrid.provider.pojo.item;

import com.aldelin.cmm.lib.framework.entity.BaseDomain;
import com.aldelin.pat.common.entity.Organization;

import java.util.List;

public class MonkHouseVisitTask extends BaseDomain {

    private Long monkHouseId;

    private Organization organization;

    private String visitUser;
    private String visitUserPhone;
    /**
     * Visit and sign dates are Strings, so no parsing or format check happens here.
     */
    private String visitDate;

    /**
     * hasException is an Integer flag that may be null, and its values are not checked.
     */
    private Integer hasException;

    /**
     * isSign and signState are separate Integer fields, so setting one leaves the other unchanged.
     */
    private Integer isSign;

    private String exceptionDesc;

    private Integer signState;
    private String signUser;
    private String signDate;
    private String signOpinion;

    private String visitRemark;

    /**
     * File names and the AttachFile list are two independent holders. The setters keep the given
     * array and list references rather than copies.
     */
    private String[] attachFileNames;

    private List<AttachFile> tibetGridAttachFileList;


    public Long getMonkHouseId() {
        return monkHouseId;
    }

    public void setMonkHouseId(Long monkHouseId) {
        this.monkHouseId = monkHouseId;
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

    public List<AttachFile> getTibetGridAttachFileList() {
        return tibetGridAttachFileList;
    }

    public void setTibetGridAttachFileList(List<AttachFile> tibetGridAttachFileList) {
        this.tibetGridAttachFileList = tibetGridAttachFileList;
    }

    public Integer getIsSign() {
        return isSign;
    }

    public void setIsSign(Integer isSign) {
        this.isSign = isSign;
    }
}
