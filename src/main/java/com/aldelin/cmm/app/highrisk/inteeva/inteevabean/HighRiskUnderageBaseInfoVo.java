/*
 * Extends the underage profile with objects for display and editing: dictionary entries alongside
 * the bare state, gender, nation and education ids, Organization objects for the creating and
 * shunt organizations, creator details, family members and a few text fields. The constructor
 * marks a new record, and every added field is a plain property with no link to the inherited ids
 * or codes.
 */
package com.aldelin.cmm.app.highrisk.inteeva.inteevabean;

import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.pat.common.entity.Organization;

import java.io.Serializable;
import java.util.List;

public class HighRiskUnderageBaseInfoVo extends HighRiskUnderageBaseInfo implements Serializable {

    /** A new record: id -1 until the server gives it one (the forms test for -1). */
    public HighRiskUnderageBaseInfoVo() {
        // Only this subclass writes -1; a plain HighRiskUnderageBaseInfo keeps whatever id
        // BaseDomain starts with.
        setId(-1L);
    }

    /**
     * Setting currentState does not set currentStateId, nor the reverse; the same holds for
     * warnState, gender, nation and education.
     */
    private PropertyDict currentState;

    private PropertyDict warnState;

    private PropertyDict gender;

    private PropertyDict nation;

    private PropertyDict education;

    /**
     * Separate from createOrgId, createOrgCode, shuntOrgId and shuntOrgCode in the parent, which
     * stay as they were set.
     */
    private Organization createOrg;

    private Organization shuntOrg;

    private String createUserName;

    private String createUserRoleStr;

    /**
     * A single family entry and a list are both kept; neither setter touches the other, and the
     * list is stored by reference, not copied.
     */
    private BaseInfoFamily baseInfoFamily;

    private List<BaseInfoFamily> baseInfoFamilyList;

    /**
     * One combined string; nothing here splits it into name and idcardNo or fills it from them.
     */
    private String nameOrIdCardNo;

    private String statusStr;

    public PropertyDict getCurrentState() {
        return currentState;
    }

    public void setCurrentState(PropertyDict currentState) {
        this.currentState = currentState;
    }

    public PropertyDict getWarnState() {
        return warnState;
    }

    public void setWarnState(PropertyDict warnState) {
        this.warnState = warnState;
    }

    public PropertyDict getGender() {
        return gender;
    }

    public void setGender(PropertyDict gender) {
        this.gender = gender;
    }

    public PropertyDict getNation() {
        return nation;
    }

    public void setNation(PropertyDict nation) {
        this.nation = nation;
    }

    public PropertyDict getEducation() {
        return education;
    }

    public void setEducation(PropertyDict education) {
        this.education = education;
    }

    public Organization getCreateOrg() {
        return createOrg;
    }

    public void setCreateOrg(Organization createOrg) {
        this.createOrg = createOrg;
    }

    public Organization getShuntOrg() {
        return shuntOrg;
    }

    public void setShuntOrg(Organization shuntOrg) {
        this.shuntOrg = shuntOrg;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public String getCreateUserRoleStr() {
        return createUserRoleStr;
    }

    public void setCreateUserRoleStr(String createUserRoleStr) {
        this.createUserRoleStr = createUserRoleStr;
    }

    public BaseInfoFamily getBaseInfoFamily() {
        return baseInfoFamily;
    }

    public void setBaseInfoFamily(BaseInfoFamily baseInfoFamily) {
        this.baseInfoFamily = baseInfoFamily;
    }

    public List<BaseInfoFamily> getBaseInfoFamilyList() {
        return baseInfoFamilyList;
    }

    public void setBaseInfoFamilyList(List<BaseInfoFamily> baseInfoFamilyList) {
        this.baseInfoFamilyList = baseInfoFamilyList;
    }

    public String getNameOrIdCardNo() {
        return nameOrIdCardNo;
    }

    public void setNameOrIdCardNo(String nameOrIdCardNo) {
        this.nameOrIdCardNo = nameOrIdCardNo;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }



}
