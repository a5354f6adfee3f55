/*
 * Data bean extending BaseDomain for an empty area: a code, a temple place, an area, a cadre, a
 * temporary plan and organization data. Visit summary fields and an attachment list follow. Its
 * methods are plain getters and setters, each over one field.
 */
package com.aldelin.cmm.app.tibetangrid.provider.pojo.item;

import com.aldelin.cmm.lib.framework.entity.BaseDomain;
import com.aldelin.cmm.lib.framework.member.bean.IssueAttachFile;
import com.aldelin.pat.common.entity.Organization;

import java.util.List;

public class EmptyArea extends BaseDomain {

    private String emptyAreaCode;
    private Long templePlaceId;
    private String templePlaceName;
    /**
     * area is a boxed Double and may be null, so unboxing it for arithmetic would throw
     * NullPointerException.
     */
    private Double area;
    private Long cadreId;
    private String cadreName;
    private String temporaryPlan;
    private String fullOrgName;
    /**
     * Both organization and fullOrgName are stored, and setting one does not update the other.
     */
    private Organization organization;

    public Organization getOrganization() {
        return organization;
    }

    public void setOrganization(Organization organization) {
        this.organization = organization;
    }

    public String getFullOrgName() {
        return fullOrgName;
    }

    public void setFullOrgName(String fullOrgName) {
        this.fullOrgName = fullOrgName;
    }

    public String getEmptyAreaCode() {
        return emptyAreaCode;
    }

    public void setEmptyAreaCode(String emptyAreaCode) {
        this.emptyAreaCode = emptyAreaCode;
    }

    public Long getTemplePlaceId() {
        return templePlaceId;
    }

    public void setTemplePlaceId(Long templePlaceId) {
        this.templePlaceId = templePlaceId;
    }

    public String getTemplePlaceName() {
        return templePlaceName;
    }

    public void setTemplePlaceName(String templePlaceName) {
        this.templePlaceName = templePlaceName;
    }

    public Double getArea() {
        return area;
    }

    public void setArea(Double area) {
        this.area = area;
    }

    public Long getCadreId() {
        return cadreId;
    }

    public void setCadreId(Long cadreId) {
        this.cadreId = cadreId;
    }

    public String getCadreName() {
        return cadreName;
    }

    public void setCadreName(String cadreName) {
        this.cadreName = cadreName;
    }

    public String getTemporaryPlan() {
        return temporaryPlan;
    }

    public void setTemporaryPlan(String temporaryPlan) {
        this.temporaryPlan = temporaryPlan;
    }

    private Integer visitCount;
    /**
     * latestVisitDate is read and written through getLatestVisitString and setLatestVisitString.
     * It is held as a String, so no date parsing or format check happens here.
     */
    private String latestVisitDate;
    private String imgUrl;
    //签到状态
    private Integer signState;

    public Integer getVisitCount() {
        return visitCount;
    }

    public void setVisitCount(Integer visitCount) {
        this.visitCount = visitCount;
    }

    public String getLatestVisitString() {
        return latestVisitDate;
    }

    public void setLatestVisitString(String latestVisitDate) {
        this.latestVisitDate = latestVisitDate;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * signState holds whatever Integer is set, null included, and no range is checked.
     */
    public Integer getSignState() {
        return signState;
    }

    public void setSignState(Integer signState) {
        this.signState = signState;
    }

    public List<IssueAttachFile> getSysAttachments() {
        return sysAttachments;
    }

    public void setSysAttachments(List<IssueAttachFile> sysAttachments) {
        this.sysAttachments = sysAttachments;
    }

    /**
     * Declared public, so callers can replace the list directly as well as through
     * setSysAttachments. The getter returns this same list reference, not a copy.
     */
    public List<IssueAttachFile> sysAttachments;
}
