/*
 * Holds the base-information fields of a company record as a BaseDomain subclass. Most fields are
 * public and read or written directly. The three counters and companyInfoId sit behind accessors,
 * and superviseTypeId is public yet also has accessors.
 */
package com.aldelin.cmm.app.firecontrol.entity;

import com.aldelin.cmm.lib.framework.entity.BaseDomain;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;

import java.util.List;

public class BaseInformationEntity extends BaseDomain {
    public Long belongDept;
    public String address;
    public String companyName;
    public String unitSize;
    public String rentHousePerson;
    /**
     * Held as a full PropertyDict entry rather than as a plain string.
     */
    public PropertyDict unitCategory;
    public String fireFacility;
    public String fireFacilityNum;
    public String fireManger;
    public String fireMangerTelephone;
    public String manger;
    public String managerTelephone;
    public String memo;
    public String fireResisteantLevel;
    public BaseDomain superviseType;
    public String usageOfTheHouse;
    public String gridManager;
    public String gridManagerMobile;
    public List<FireCompanyInfoAttachment> fireCompanyInfoAttachmentList;
    public Long fireCompanyInfoId;
    /**
     * This field is a primitive, so it reads 0 when never set, unlike the Long ids beside it,
     * which stay null.
     */
    public long isRentalHousing;
    public String orgName;
    public Long orgId;

    public Long superviseTypeId;
    private Long companyInfoId;
    /**
     * The three counters are ints, so an unset count reads as 0 rather than null.
     */
    private int visitingNum;
    private int visitedNum;
    private int recordNum;

    public Long getCompanyInfoId() {
        return companyInfoId;
    }

    public void setCompanyInfoId(Long companyInfoId) {
        this.companyInfoId = companyInfoId;
    }

    public int getVisitingNum() {
        return visitingNum;
    }

    public void setVisitingNum(int visitingNum) {
        this.visitingNum = visitingNum;
    }

    public int getVisitedNum() {
        return visitedNum;
    }

    public void setVisitedNum(int visitedNum) {
        this.visitedNum = visitedNum;
    }

    public Long getSuperviseTypeId() {
        return superviseTypeId;
    }

    public void setSuperviseTypeId(Long superviseTypeId) {
        this.superviseTypeId = superviseTypeId;
    }

    public int getRecordNum() {
        return recordNum;
    }

    public void setRecordNum(int recordNum) {
        this.recordNum = recordNum;
    }
}
