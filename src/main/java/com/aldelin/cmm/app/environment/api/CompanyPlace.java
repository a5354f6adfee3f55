/*
 * Plain data holder that adds a long list of place attributes to CompanyPlaceBase, and every field
 * here has a getter and a setter that only read or assign it. No method validates, converts or
 * copies: a setter stores the value or reference it is given, and the matching getter returns that
 * same one. Object-typed fields (String, Integer, BigDecimal, PropertyDict) stay null until set,
 * while the long fields start at 0, so a caller cannot tell an unset long from a stored 0. No
 * accessor depends on another, so they may be called in any order.
 */
package com.aldelin.cmm.app.environment.api;

import com.aldelin.cmm.lib.framework.entity.CompanyPlaceBase;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;

import java.math.BigDecimal;

/**
 * State and behaviour inherited from CompanyPlaceBase are left as they are; this class only adds
 * fields and overrides nothing.
 */
public class CompanyPlace extends CompanyPlaceBase {
    /**
     * Classification-like values such as this one are typed PropertyDict instead of String; this
     * class never looks inside them and only stores and returns the reference.
     */
    private PropertyDict type;
    private PropertyDict classifiCation;
    private String classifiCationEn;
    private PropertyDict category;
    private String userName;
    private String mobileNumber;
    private String telePhone;
    private String faxNumber;
    private String area;
    /**
     * Measures and money amounts use BigDecimal, so a decimal value such as 12.5 keeps its exact
     * digits instead of becoming a binary floating-point approximation; null means not set.
     */
    private BigDecimal coveredArea;
    private String remarks;
    /**
     * Integer, unlike the long fields, can be null, so unset differs from 0 here; unboxing a null
     * value into an int throws NullPointerException.
     */
    private Integer hasLicense;
    private String businessLicenseNo;
    private String orgCode;
    private String cloakRoom;
    private PropertyDict scaleType;
    /**
     * Counts and numbers typed long start at 0 and cannot hold null, so 0 stands both for a stored
     * zero and for a value never set.
     */
    private long partyCountNumber;
    private BigDecimal registeredCapital;
    /**
     * Begin and end times are plain Strings; nothing here parses them or checks that begintime
     * comes before endtime.
     */
    private String begintime;
    private String endtime;
    private BigDecimal businessArea;
    private BigDecimal digVolume;
    private BigDecimal fillVolume;
    private String email;
    private PropertyDict hospitalNature;
    private String generalStorage;
    private String generalType;
    private String lastRecordTime; //最新记录创建时间
    /**
     * Separate from faxNumber: setting one leaves the other unchanged, and no accessor copies
     * between them.
     */
    private String faxNo;
    private String nowip;
    private long countNo;
    private long hasServiceTeamMember;
    private String generalManage;
    private String generalMente;
    private String fireAuditOpinionNo;
    private String internetBarNo;
    private String legalVicePrincipal;
    private PropertyDict schoolNature;
    private String schoolNameEn;
    private String schoolWebSite;
    private PropertyDict economicNature;
    private PropertyDict managementLevel;
    private PropertyDict fireLevel;
    private long networkCardNo;
    private PropertyDict operatingBrand;
    private PropertyDict operatingMode;
    /**
     * Separate from registeredCapital, with its own getter and setter; neither value is derived
     * from the other.
     */
    private BigDecimal registeredCapitalNo;
    /**
     * Independent of the field with the same name in CompanyPlaceBusiness; nothing here copies the
     * value across.
     */
    private String companyPlaceSource;//重点场所来源


    /**
     * baseId and cid are plain longs with no link between them in this class; both read 0 until
     * set.
     */
    private long baseId;
    private long cid;

    public PropertyDict getOperatingMode() {
        return operatingMode;
    }

    /**
     * Stores the reference as given, null included, with no copy or validation; the same holds for
     * every setter below.
     */
    public void setOperatingMode(PropertyDict operatingMode) {
        this.operatingMode = operatingMode;
    }

    public PropertyDict getOperatingBrand() {
        return operatingBrand;
    }

    public void setOperatingBrand(PropertyDict operatingBrand) {
        this.operatingBrand = operatingBrand;
    }

    public String getLastRecordTime() {
        return lastRecordTime;
    }

    public void setLastRecordTime(String lastRecordTime) {
        this.lastRecordTime = lastRecordTime;
    }

    /**
     * Typed long, not boolean: callers compare the returned number, and 0 is what a new object
     * returns.
     */
    public long getHasServiceTeamMember() {
        return hasServiceTeamMember;
    }

    public void setHasServiceTeamMember(long hasServiceTeamMember) {
        this.hasServiceTeamMember = hasServiceTeamMember;
    }

    public long getCid() {
        return cid;
    }

    public void setCid(long cid) {
        this.cid = cid;
    }

    public long getBaseId() {
        return baseId;
    }

    public void setBaseId(long baseId) {
        this.baseId = baseId;
    }

    public PropertyDict getType() {
        return type;
    }

    public void setType(PropertyDict type) {
        this.type = type;
    }

    /**
     * The accessors for the PropertyDict classifiCation are split around those of the String
     * classifiCationEn; the two fields are independent and either may be set first.
     */
    public PropertyDict getClassifiCation() {
        return classifiCation;
    }

    public String getClassifiCationEn() {
        return classifiCationEn;
    }

    public void setClassifiCationEn(String classifiCationEn) {
        this.classifiCationEn = classifiCationEn;
    }

    public void setClassifiCation(PropertyDict classifiCation) {
        this.classifiCation = classifiCation;
    }

    public PropertyDict getCategory() {
        return category;
    }

    public void setCategory(PropertyDict category) {
        this.category = category;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getTelePhone() {
        return telePhone;
    }

    public void setTelePhone(String telePhone) {
        this.telePhone = telePhone;
    }

    public String getFaxNumber() {
        return faxNumber;
    }

    public void setFaxNumber(String faxNumber) {
        this.faxNumber = faxNumber;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    /**
     * Returns the stored BigDecimal, or null if setCoveredArea was never called, so callers doing
     * arithmetic must handle null first.
     */
    public BigDecimal getCoveredArea() {
        return coveredArea;
    }

    public void setCoveredArea(BigDecimal coveredArea) {
        this.coveredArea = coveredArea;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public Integer getHasLicense() {
        return hasLicense;
    }

    /**
     * Accepts null, which getHasLicense then returns unchanged.
     */
    public void setHasLicense(Integer hasLicense) {
        this.hasLicense = hasLicense;
    }

    public String getBusinessLicenseNo() {
        return businessLicenseNo;
    }

    public void setBusinessLicenseNo(String businessLicenseNo) {
        this.businessLicenseNo = businessLicenseNo;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getCloakRoom() {
        return cloakRoom;
    }

    public void setCloakRoom(String cloakRoom) {
        this.cloakRoom = cloakRoom;
    }

    public PropertyDict getScaleType() {
        return scaleType;
    }

    public void setScaleType(PropertyDict scaleType) {
        this.scaleType = scaleType;
    }

    public long getPartyCountNumber() {
        return partyCountNumber;
    }

    /**
     * For example, setPartyCountNumber(3) followed by getPartyCountNumber() gives 3; with no call
     * the getter gives 0.
     */
    public void setPartyCountNumber(long partyCountNumber) {
        this.partyCountNumber = partyCountNumber;
    }

    public BigDecimal getRegisteredCapital() {
        return registeredCapital;
    }

    /**
     * Keeps the caller's BigDecimal; since BigDecimal is immutable, sharing it with the caller
     * cannot change the stored amount.
     */
    public void setRegisteredCapital(BigDecimal registeredCapital) {
        this.registeredCapital = registeredCapital;
    }

    public String getBegintime() {
        return begintime;
    }

    /**
     * Any string is accepted, including empty or badly formatted dates, because no parsing happens
     * here.
     */
    public void setBegintime(String begintime) {
        this.begintime = begintime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public BigDecimal getBusinessArea() {
        return businessArea;
    }

    public void setBusinessArea(BigDecimal businessArea) {
        this.businessArea = businessArea;
    }

    public BigDecimal getDigVolume() {
        return digVolume;
    }

    public void setDigVolume(BigDecimal digVolume) {
        this.digVolume = digVolume;
    }

    public BigDecimal getFillVolume() {
        return fillVolume;
    }

    public void setFillVolume(BigDecimal fillVolume) {
        this.fillVolume = fillVolume;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public PropertyDict getHospitalNature() {
        return hospitalNature;
    }

    public void setHospitalNature(PropertyDict hospitalNature) {
        this.hospitalNature = hospitalNature;
    }

    public String getGeneralStorage() {
        return generalStorage;
    }

    public void setGeneralStorage(String generalStorage) {
        this.generalStorage = generalStorage;
    }

    public String getGeneralType() {
        return generalType;
    }

    public void setGeneralType(String generalType) {
        this.generalType = generalType;
    }

    /**
     * Returns only faxNo; a value stored through setFaxNumber is not seen here.
     */
    public String getFaxNo() {
        return faxNo;
    }

    public void setFaxNo(String faxNo) {
        this.faxNo = faxNo;
    }

    public String getNowip() {
        return nowip;
    }

    public void setNowip(String nowip) {
        this.nowip = nowip;
    }

    /**
     * A new instance returns 0 here but null from getEmail, which shows the long versus object
     * defaults.
     */
    public long getCountNo() {
        return countNo;
    }

    public void setCountNo(long countNo) {
        this.countNo = countNo;
    }

    public String getGeneralManage() {
        return generalManage;
    }

    public void setGeneralManage(String generalManage) {
        this.generalManage = generalManage;
    }

    public String getGeneralMente() {
        return generalMente;
    }

    public void setGeneralMente(String generalMente) {
        this.generalMente = generalMente;
    }

    public String getFireAuditOpinionNo() {
        return fireAuditOpinionNo;
    }

    public void setFireAuditOpinionNo(String fireAuditOpinionNo) {
        this.fireAuditOpinionNo = fireAuditOpinionNo;
    }

    public String getInternetBarNo() {
        return internetBarNo;
    }

    public void setInternetBarNo(String internetBarNo) {
        this.internetBarNo = internetBarNo;
    }

    public String getLegalVicePrincipal() {
        return legalVicePrincipal;
    }

    public void setLegalVicePrincipal(String legalVicePrincipal) {
        this.legalVicePrincipal = legalVicePrincipal;
    }

    public PropertyDict getSchoolNature() {
        return schoolNature;
    }

    public void setSchoolNature(PropertyDict schoolNature) {
        this.schoolNature = schoolNature;
    }

    public String getSchoolNameEn() {
        return schoolNameEn;
    }

    public void setSchoolNameEn(String schoolNameEn) {
        this.schoolNameEn = schoolNameEn;
    }

    public String getSchoolWebSite() {
        return schoolWebSite;
    }

    public void setSchoolWebSite(String schoolWebSite) {
        this.schoolWebSite = schoolWebSite;
    }

    public PropertyDict getEconomicNature() {
        return economicNature;
    }

    public void setEconomicNature(PropertyDict economicNature) {
        this.economicNature = economicNature;
    }

    public PropertyDict getManagementLevel() {
        return managementLevel;
    }

    public void setManagementLevel(PropertyDict managementLevel) {
        this.managementLevel = managementLevel;
    }

    public PropertyDict getFireLevel() {
        return fireLevel;
    }

    public void setFireLevel(PropertyDict fireLevel) {
        this.fireLevel = fireLevel;
    }

    /**
     * Held as a long, so a card number with leading zeros, such as 007, comes back as 7.
     */
    public long getNetworkCardNo() {
        return networkCardNo;
    }

    public void setNetworkCardNo(long networkCardNo) {
        this.networkCardNo = networkCardNo;
    }

    /**
     * Returns null until setRegisteredCapitalNo is called, and is independent of
     * getRegisteredCapital.
     */
    public BigDecimal getRegisteredCapitalNo() {
        return registeredCapitalNo;
    }

    public void setRegisteredCapitalNo(BigDecimal registeredCapitalNo) {
        this.registeredCapitalNo = registeredCapitalNo;
    }

    public String getCompanyPlaceSource() {
        return companyPlaceSource;
    }

    /**
     * Overwrites any previous source string; nothing from earlier calls is kept.
     */
    public void setCompanyPlaceSource(String companyPlaceSource) {
        this.companyPlaceSource = companyPlaceSource;
    }
}
