/*
 * Data bean extending BaseDomain for a monk house record. It holds a code, a temple place, a
 * structure type as a PropertyDict, an area, public and dangerous flags, a monk, and repair and
 * approval counts. It also holds visit summary fields, images, attachments and organization data.
 * Each method only gets or sets one field, and some setters appear before their fields are
 * declared, which Java allows.
 */
package com.aldelin.cmm.app.tibetangrid.provider.pojo.item;

import com.aldelin.cmm.lib.framework.entity.BaseDomain;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.pat.common.entity.Organization;

import java.util.List;

public class MonkHouseInfo extends BaseDomain {

    private String monkHouseCode;

    private Long templePlaceId;
    private String templePlaceName;

    /**
     * Holds a dictionary entry rather than a plain id. DictUtils.findDictById(String,
     * PropertyDict) can fill its display name from the cached dictionary by mutating this same
     * object.
     */
    private PropertyDict structureType;

    private Double area;

    /**
     * publicHouse and dangerousHouse are boxed Boolean with three states: true, false and null for
     * unset. Testing a null one directly in an if throws NullPointerException.
     */
    private Boolean publicHouse;

    private Boolean dangerousHouse;

    private Long monkId;
    private String monkName;

    /**
     * Counts are boxed Integer and may be null, and no range is checked.
     */
    private Integer repairCount;
    private Integer approvalCount;

    public void setVisitCount(String visitCount) {
        this.visitCount = visitCount;
    }

    public void setNosignCount(Integer nosignCount) {
        this.nosignCount = nosignCount;
    }

    public void setLatestVisitDate(String latestVisitDate) {
        this.latestVisitDate = latestVisitDate;
    }

    public void setImgUrls(String[] imgUrls) {
        this.imgUrls = imgUrls;
    }

    public void setSysAttachments(List<AttachFile> sysAttachments) {
        this.sysAttachments = sysAttachments;
    }

    /**
     * visitCount is a String here while nosignCount is an Integer, so callers must parse
     * visitCount before doing arithmetic with it.
     */
    private String visitCount;
    private Integer nosignCount;
    private String latestVisitDate;
    /**
     * imgUrls and imgUrl are separate fields, so setting the array does not change the single URL,
     * nor the reverse.
     */
    private String[] imgUrls;

    public String getVisitCount() {
        return visitCount;
    }

    public Integer getNosignCount() {
        return nosignCount;
    }

    public String getLatestVisitDate() {
        return latestVisitDate;
    }

    public String[] getImgUrls() {
        return imgUrls;
    }

    public List<AttachFile> getSysAttachments() {
        return sysAttachments;
    }

    /**
     * The getter returns this list itself, so callers that modify it change the bean's state.
     */
    private List<AttachFile> sysAttachments;

    private Organization organization;
    /**
     * fullOrgName is stored independently of organization and is not derived from it.
     */
    private String fullOrgName;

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

    public String getMonkHouseCode() {
        return monkHouseCode;
    }

    public void setMonkHouseCode(String monkHouseCode) {
        this.monkHouseCode = monkHouseCode;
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

    public PropertyDict getStructureType() {
        return structureType;
    }

    public void setStructureType(PropertyDict structureType) {
        this.structureType = structureType;
    }

    public Double getArea() {
        return area;
    }

    public void setArea(Double area) {
        this.area = area;
    }

    public Boolean getPublicHouse() {
        return publicHouse;
    }

    public void setPublicHouse(Boolean publicHouse) {
        this.publicHouse = publicHouse;
    }

    public Boolean getDangerousHouse() {
        return dangerousHouse;
    }

    public void setDangerousHouse(Boolean dangerousHouse) {
        this.dangerousHouse = dangerousHouse;
    }

    public Long getMonkId() {
        return monkId;
    }

    public void setMonkId(Long monkId) {
        this.monkId = monkId;
    }

    public String getMonkName() {
        return monkName;
    }

    public void setMonkName(String monkName) {
        this.monkName = monkName;
    }

    public Integer getRepairCount() {
        return repairCount;
    }

    public void setRepairCount(Integer repairCount) {
        this.repairCount = repairCount;
    }

    public Integer getApprovalCount() {
        return approvalCount;
    }

    public void setApprovalCount(Integer approvalCount) {
        this.approvalCount = approvalCount;
    }

    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
