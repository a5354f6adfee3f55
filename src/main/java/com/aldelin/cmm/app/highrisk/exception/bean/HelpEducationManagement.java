/*
 * Carries the personal and case-tracking data of one person: identity, contacts, household police
 * station and procuratorate, guardian, dictionary-coded attributes, diversion (shunt) state,
 * assigned grid member and pause bookkeeping. It is the base class of AbnormalReport, which adds
 * report fields on top. Each instance field is private and has a getter and setter that store and
 * return the value unchanged, with no validation and no derived values. Coded attributes are
 * PropertyDict objects and organizations are Organization objects, both held by reference, while
 * flags such as isEmphasis, shuntSign, isshunt, issDelay and status are plain Integers whose
 * allowed values nothing here enforces.
 */
package com.aldelin.cmm.app.highrisk.exception.bean;

import com.aldelin.cmm.lib.framework.entity.BaseDomain;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.pat.common.entity.Organization;

public class HelpEducationManagement extends BaseDomain {
    /**
     * Each class in the hierarchy carries its own serialization version, so this value and
     * AbnormalReport's are checked separately.
     */
    private static final long serialVersionUID = 1L;
    /** 姓名 */
    private String name;
    /** 现居住地 */
    private String livingAddress;
    /** 户口地 */
    private String householdAddress;
    /** 身份证号 */
    private String idcardNo;
    /** 年龄 */
    private Integer age;
    /** 联系电话 */
    private String phone;
    /** 工作单位 */
    private String workUnit;
    /** 户籍地派出所名称 */
    private String policeName;
    /** 户籍地派出所电话 */
    private String policePhone;
    /** 暂住地检察院名称  */
    private String procuratorateName;
    /** 暂住地检察院电话 */
    private String procuratoratePhone;
    /** 监护人联系方式 */
    private String guardianPhone;

    /** 当前状态 */
    private PropertyDict currentState;
    /** 是否重点关注人员 1重点，2关注 */
    private Integer isEmphasis;
    // 报警状态
    private PropertyDict warnState;
    /** 性别 */
    private PropertyDict gender;
    /** 姓名/身份证号 */
    private String nameOrIdCardNo;
    /** 分流签收状态标志 */
    private Integer shuntSign;
    /** 是否分流标志 */
    private Integer isshunt;
    /** 分流机构 */
    private Organization shuntOrg;
    /** 录入机构*/
    private Organization createOrg;
    /** 网格员id */
    private Long gridMemberId;
    /** 网格员姓名 */
    private String gridMemberName;
    /** 暂停状态是否延判标识 */
    private Integer issDelay;
    /** 累计暂缓时    */
    private Long cumulativeMoratorium;
    /** 暂缓开始时间 */
    private String startString;
    /** 暂缓结束时间 */
    private String endString;
    /** 暂缓时间   */
    private String pauseTime;
    /** 当前状态=启用时的状态变更表的备注 */
    private String changeStateRemark;

    // 文化程度
    private PropertyDict education;
    // 民族
    private PropertyDict nation;
    /** 曾用名 */
    private String usedName;
    /** 状态 */
    private Integer status;
    /** 健康状况 */
    private String health;
    /** 单位座机 */
    private String unitPhone;
    /** 监护人性名 */
    private String guardianName;
    /** 身份 */
    private String identity;

    public String getPoliceName() {
        return policeName;
    }

    public void setPoliceName(String policeName) {
        this.policeName = policeName;
    }

    public String getPolicePhone() {
        return policePhone;
    }

    public void setPolicePhone(String policePhone) {
        this.policePhone = policePhone;
    }

    public String getProcuratorateName() {
        return procuratorateName;
    }

    public void setProcuratorateName(String procuratorateName) {
        this.procuratorateName = procuratorateName;
    }

    public String getProcuratoratePhone() {
        return procuratoratePhone;
    }

    public void setProcuratoratePhone(String procuratoratePhone) {
        this.procuratoratePhone = procuratoratePhone;
    }

    public String getNameOrIdCardNo() {
        return nameOrIdCardNo;
    }

    public void setNameOrIdCardNo(String nameOrIdCardNo) {
        this.nameOrIdCardNo = nameOrIdCardNo;
    }

    /**
     * Returns the PropertyDict object itself, so changes made through it alter this record.
     */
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

    public String getIdcardNo() {
        return idcardNo;
    }

    public void setIdcardNo(String idcardNo) {
        this.idcardNo = idcardNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public PropertyDict getCurrentState() {
        return currentState;
    }

    public void setCurrentState(PropertyDict currentState) {
        this.currentState = currentState;
    }

    /**
     * Returns the boxed value; unboxing it to int where age was never set throws
     * NullPointerException.
     */
    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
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

    public String getUsedName() {
        return usedName;
    }

    public void setUsedName(String usedName) {
        this.usedName = usedName;
    }


    public String getHealth() {
        return health;
    }

    public void setHealth(String health) {
        this.health = health;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }


    /**
     * The household and living addresses are separate Strings with no link between them; setting
     * one does not copy into the other.
     */
    public String getHouseholdAddress() {
        return householdAddress;
    }

    public void setHouseholdAddress(String householdAddress) {
        this.householdAddress = householdAddress;
    }

    public String getLivingAddress() {
        return livingAddress;
    }

    public void setLivingAddress(String livingAddress) {
        this.livingAddress = livingAddress;
    }

    public String getWorkUnit() {
        return workUnit;
    }

    public void setWorkUnit(String workUnit) {
        this.workUnit = workUnit;
    }

    public String getUnitPhone() {
        return unitPhone;
    }

    public void setUnitPhone(String unitPhone) {
        this.unitPhone = unitPhone;
    }

    public String getGuardianName() {
        return guardianName;
    }

    public void setGuardianName(String guardianName) {
        this.guardianName = guardianName;
    }

    public String getGuardianPhone() {
        return guardianPhone;
    }

    public void setGuardianPhone(String guardianPhone) {
        this.guardianPhone = guardianPhone;
    }

    /**
     * Returns an Integer that may be null; comparing it with an int literal using == unboxes it
     * and throws NullPointerException in that case.
     */
    public Integer getIsEmphasis() {
        return isEmphasis;
    }

    public void setIsEmphasis(Integer isEmphasis) {
        this.isEmphasis = isEmphasis;
    }

    public Integer getIsshunt() {
        return isshunt;
    }

    public void setIsshunt(Integer isshunt) {
        this.isshunt = isshunt;
    }

    public Integer getShuntSign() {
        return shuntSign;
    }

    public void setShuntSign(Integer shuntSign) {
        this.shuntSign = shuntSign;
    }


    /**
     * Hands back the Organization reference as stored, so edits through it change this record's
     * creating organization.
     */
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

    /**
     * The id and gridMemberName are set by separate calls, so replacing the id alone leaves the
     * old name in place.
     */
    public Long getGridMemberId() {
        return gridMemberId;
    }

    public void setGridMemberId(Long gridMemberId) {
        this.gridMemberId = gridMemberId;
    }

    public String getGridMemberName() {
        return gridMemberName;
    }

    public void setGridMemberName(String gridMemberName) {
        this.gridMemberName = gridMemberName;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getChangeStateRemark() {
        return changeStateRemark;
    }

    public void setChangeStateRemark(String changeStateRemark) {
        this.changeStateRemark = changeStateRemark;
    }

    /**
     * startString and endString hold the pause window as text; nothing here checks that start
     * comes before end or that either parses.
     */
    public String getStartString() {
        return startString;
    }

    public void setStartString(String startString) {
        this.startString = startString;
    }

    public String getEndString() {
        return endString;
    }

    public void setEndString(String endString) {
        this.endString = endString;
    }

    public String getPauseTime() {
        return pauseTime;
    }

    public void setPauseTime(String pauseTime) {
        this.pauseTime = pauseTime;
    }



    /**
     * Returns the stored total unchanged; it is not updated when the pause times change.
     */
    public Long getCumulativeMoratorium() {
        return cumulativeMoratorium;
    }

    public void setCumulativeMoratorium(Long cumulativeMoratorium) {
        this.cumulativeMoratorium = cumulativeMoratorium;
    }

    /**
     * Boxed flag that may be null; callers unboxing it should check for null first.
     */
    public Integer getIssDelay() {
        return issDelay;
    }

    public void setIssDelay(Integer issDelay) {
        this.issDelay = issDelay;
    }
}
