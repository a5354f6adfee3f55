/*
 * Holds the core profile of one high-risk underage person as mutable properties: identity and
 * contact data, household and living addresses, the organizations and grid member it belongs to,
 * and coded states. Coded values come in two forms, plain Long ids and whole PropertyDict objects,
 * and the class does no lookup between them. No setter validates, derives or syncs anything, so
 * each field changes only through its own setter and stays null until then. Unlike its Vo
 * subclass, this class has no constructor of its own and leaves the inherited id untouched.
 */
package com.aldelin.cmm.app.highrisk.inteeva.inteevabean;

import com.aldelin.cmm.lib.framework.entity.BaseDomain;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;

public class HighRiskUnderageBaseInfo extends BaseDomain {

    /**
     * Kept as a String, so leading zeros or non-digit characters survive; no format check is done
     * here.
     */
    private String idcardNo;

    private String name;

    /**
     * These five fields hold only ids; the Vo subclass carries matching PropertyDict objects, and
     * setting one form never updates the other, so code that saves or shows a record must set both
     * consistently.
     */
    private Long currentStateId;

    private Long warnStateId;

    private Long genderId;

    /**
     * Stored as given; nothing here derives it from idcardNo or keeps the two in step.
     */
    private Integer age;

    private Long nationId;

    private Long educationId;

    private String usedName;

    private String health;

    private PropertyDict identity;

    private String phone;

    /**
     * The province, city, town and district parts and the full householdAddress string are
     * independent fields; nothing here builds one from the others, so editing a part leaves the
     * full text stale.
     */
    private String householdAddressProvince;

    private String householdAddressCity;

    private String householdAddressTown;

    private String householdAddressDistrict;

    /**
     * The living address follows the same split as the household one, with livingAddress as its
     * separate full text.
     */
    private String livingAddressProvince;

    private String livingAddressCity;

    private String livingAddressTown;

    private String livingAddressDistrict;

    private String householdAddress;

    private String livingAddress;

    private String workUnit;

    private String unitPhone;

    /**
     * A single guardian name and phone; the Vo subclass also carries BaseInfoFamily entries, which
     * are not linked to these two fields.
     */
    private String guardianName;

    private String guardianPhone;

    /**
     * These flags are Integer, not boolean, so null is a third state distinct from any number; the
     * allowed values are not constrained here.
     */
    private Integer isEmphasis;

    private Integer isshunt;

    private Integer shuntSign;

    /**
     * Each organization is kept as both an id and a code, set separately; the Vo subclass adds
     * Organization objects that are not synced with these either.
     */
    private Long createOrgId;

    private String createOrgCode;

    private Long shuntOrgId;

    private String shuntOrgCode;

    /**
     * gridMemberId and gridMemberName are written independently, so reassigning or renaming a grid
     * member needs both setters.
     */
    private Long gridMemberId;

    private String gridMemberName;

    private Integer status;

    /**
     * These three dictionary fields, like identity, hold whole PropertyDict objects rather than
     * ids.
     */
    private PropertyDict highRiskUnderageBaseinfoType;

    private PropertyDict crimeCharge;

    private PropertyDict suspectedViolation;

    /**
     * Java fields may be declared after their accessors; abnormalSignStatus and abnormalState
     * below behave like the fields above and start null.
     */
    public Integer getAbnormalSignStatus() {
        return abnormalSignStatus;
    }

    public void setAbnormalSignStatus(Integer abnormalSignStatus) {
        this.abnormalSignStatus = abnormalSignStatus;
    }

    private Integer abnormalSignStatus;

    public Integer getAbnormalState() {
        return abnormalState;
    }

    public void setAbnormalState(Integer abnormalState) {
        this.abnormalState = abnormalState;
    }

    private Integer abnormalState;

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

    public Long getCurrentStateId() {
        return currentStateId;
    }

    public void setCurrentStateId(Long currentStateId) {
        this.currentStateId = currentStateId;
    }

    public Long getWarnStateId() {
        return warnStateId;
    }

    public void setWarnStateId(Long warnStateId) {
        this.warnStateId = warnStateId;
    }

    public Long getGenderId() {
        return genderId;
    }

    public void setGenderId(Long genderId) {
        this.genderId = genderId;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public Long getNationId() {
        return nationId;
    }

    public void setNationId(Long nationId) {
        this.nationId = nationId;
    }

    public Long getEducationId() {
        return educationId;
    }

    public void setEducationId(Long educationId) {
        this.educationId = educationId;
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

    public String getHouseholdAddressTown() {
        return householdAddressTown;
    }

    public void setHouseholdAddressTown(String householdAddressTown) {
        this.householdAddressTown = householdAddressTown;
    }

    public String getLivingAddressTown() {
        return livingAddressTown;
    }

    public void setLivingAddressTown(String livingAddressTown) {
        this.livingAddressTown = livingAddressTown;
    }

    /**
     * setHealth sits apart from getHealth, after the town accessors; the pair still reads and
     * writes the same field.
     */
    public void setHealth(String health) {
        this.health = health;
    }

    public PropertyDict getIdentity() {
        return identity;
    }

    public void setIdentity(PropertyDict identity) {
        this.identity = identity;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getHouseholdAddressProvince() {
        return householdAddressProvince;
    }

    public void setHouseholdAddressProvince(String householdAddressProvince) {
        this.householdAddressProvince = householdAddressProvince;
    }

    public String getHouseholdAddressCity() {
        return householdAddressCity;
    }

    public void setHouseholdAddressCity(String householdAddressCity) {
        this.householdAddressCity = householdAddressCity;
    }

    public String getHouseholdAddressDistrict() {
        return householdAddressDistrict;
    }

    public void setHouseholdAddressDistrict(String householdAddressDistrict) {
        this.householdAddressDistrict = householdAddressDistrict;
    }

    public String getLivingAddressProvince() {
        return livingAddressProvince;
    }

    public void setLivingAddressProvince(String livingAddressProvince) {
        this.livingAddressProvince = livingAddressProvince;
    }

    public String getLivingAddressCity() {
        return livingAddressCity;
    }

    public void setLivingAddressCity(String livingAddressCity) {
        this.livingAddressCity = livingAddressCity;
    }

    public String getLivingAddressDistrict() {
        return livingAddressDistrict;
    }

    public void setLivingAddressDistrict(String livingAddressDistrict) {
        this.livingAddressDistrict = livingAddressDistrict;
    }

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
     * Because the fields are Integer, getIsEmphasis and getIsshunt follow get-prefix naming, so
     * bean tools see properties named isEmphasis and isshunt.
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

    public Long getCreateOrgId() {
        return createOrgId;
    }

    public void setCreateOrgId(Long createOrgId) {
        this.createOrgId = createOrgId;
    }

    public String getCreateOrgCode() {
        return createOrgCode;
    }

    public void setCreateOrgCode(String createOrgCode) {
        this.createOrgCode = createOrgCode;
    }

    public Long getShuntOrgId() {
        return shuntOrgId;
    }

    public void setShuntOrgId(Long shuntOrgId) {
        this.shuntOrgId = shuntOrgId;
    }

    public String getShuntOrgCode() {
        return shuntOrgCode;
    }

    public void setShuntOrgCode(String shuntOrgCode) {
        this.shuntOrgCode = shuntOrgCode;
    }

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

    /**
     * status is a bare Integer; the Vo subclass adds a separate statusStr that this setter does
     * not update.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * The setters for the three dictionary fields come before their getters; order in the class
     * body has no effect.
     */
    public void setHighRiskUnderageBaseinfoType(
            PropertyDict highRiskUnderageBaseinfoType) {
        this.highRiskUnderageBaseinfoType = highRiskUnderageBaseinfoType;
    }

    public void setCrimeCharge(PropertyDict crimeCharge) {
        this.crimeCharge = crimeCharge;
    }

    public void setSuspectedViolation(PropertyDict suspectedViolation) {
        this.suspectedViolation = suspectedViolation;
    }

    public PropertyDict getHighRiskUnderageBaseinfoType() {
        return highRiskUnderageBaseinfoType;
    }

    public PropertyDict getCrimeCharge() {
        return crimeCharge;
    }

    public PropertyDict getSuspectedViolation() {
        return suspectedViolation;
    }


}
