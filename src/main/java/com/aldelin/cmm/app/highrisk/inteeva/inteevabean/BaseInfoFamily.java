/*
 * Holds one family member or guardian row tied to an underage record through underageId, as plain
 * mutable properties with no validation; every field is a wrapper or String, so null means the
 * field was never filled in.
 */
package com.aldelin.cmm.app.highrisk.inteeva.inteevabean;

import java.io.Serializable;

/**
 * With no declared serialVersionUID, Java derives one from the class shape, so adding, removing or
 * renaming members stops older serialized copies from reading back.
 */
public class BaseInfoFamily implements Serializable{
    private Long id;//主键

    private Long underageId;//未成年人id

    private String familyName;//监护人姓名


    private String familyRelation;//关系

    private String familyUnitOrg;//工作单位

    private String familyPhone;//联系电话

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUnderageId() {
        return underageId;
    }

    public void setUnderageId(Long underageId) {
        this.underageId = underageId;
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public String getFamilyRelation() {
        return familyRelation;
    }

    public void setFamilyRelation(String familyRelation) {
        this.familyRelation = familyRelation;
    }

    public String getFamilyUnitOrg() {
        return familyUnitOrg;
    }

    public void setFamilyUnitOrg(String familyUnitOrg) {
        this.familyUnitOrg = familyUnitOrg;
    }

    public String getFamilyPhone() {
        return familyPhone;
    }

    public void setFamilyPhone(String familyPhone) {
        this.familyPhone = familyPhone;
    }
}
