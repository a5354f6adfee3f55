/*
 * Holds a mutable set of attributes for a company or place record on top of CompanyPlaceBase. Each
 * private field starts as null and has a plain getter and setter pair with no validation,
 * conversion or cross-field logic. Free text is kept as String, coded choices as PropertyDict
 * references, counts and flags as boxed Long or Integer, measurements and money as BigDecimal, and
 * points in time as java.util.Date. Getters hand back the stored object itself, so the mutable
 * Date fields and the PropertyDict and FireCompanyPlace references are shared with whoever reads
 * them.
 */
package com.aldelin.cmm.lib.framework.entity;

import java.math.BigDecimal;
import java.util.Date;

public class CompanyPlace extends CompanyPlaceBase{

	/**
	 * Coded choices such as this one are held as PropertyDict references, so null means no choice
	 * was recorded, and the setter stores whatever object it is given without checking it.
	 */
	private PropertyDict operatingMode; //经营模式
	private PropertyDict operatingBrand; //经营品牌
	/**
	 * The getter returns this same Date instance, so calling setTime on the result also changes
	 * the entity; copy the value first if the entity must stay unchanged.
	 */
	private Date lastRecordTime;  //最近一次核查时间
	/**
	 * Held as a boxed Long, so null (never recorded) stays distinct from every number; no range is
	 * checked and the setter accepts any value.
	 */
	private Long hasServiceTeamMember;//是否有驻店治安服务协管员。
	/**
	 * Nested record kept by reference; the setter replaces the link to the previous object and
	 * also accepts null.
	 */
	private FireCompanyPlace fireCompanyPlace;
	public PropertyDict getOperatingMode() {
		return operatingMode;
	}
	public void setOperatingMode(PropertyDict operatingMode) {
		this.operatingMode = operatingMode;
	}
	public PropertyDict getOperatingBrand() {
		return operatingBrand;
	}
	public void setOperatingBrand(PropertyDict operatingBrand) {
		this.operatingBrand = operatingBrand;
	}
	public Date getLastRecordTime() {
		return lastRecordTime;
	}
	public void setLastRecordTime(Date lastRecordTime) {
		this.lastRecordTime = lastRecordTime;
	}
	public Long getHasServiceTeamMember() {
		return hasServiceTeamMember;
	}
	public void setHasServiceTeamMember(Long hasServiceTeamMember) {
		this.hasServiceTeamMember = hasServiceTeamMember;
	}
	public FireCompanyPlace getFireCompanyPlace() {
		return fireCompanyPlace;
	}
	public void setFireCompanyPlace(FireCompanyPlace fireCompanyPlace) {
		this.fireCompanyPlace = fireCompanyPlace;
	}
	/**
	 * The phone, fax, mobile and email fields are free text with no format check, so empty strings
	 * and malformed numbers are stored exactly as given.
	 */
	private String telePhone; // 固定电话

	/**
	 * Stored as text, unlike coveredArea and businessArea, which are BigDecimal; the three are
	 * separate fields and setting one never updates the others.
	 */
	private String area;// 面积

	private String remarks;
	private String email;
	/**
	 * BigDecimal equals compares scale, so 2.0 and 2.00 are not equal; use compareTo when testing
	 * this or the other BigDecimal fields for the same amount.
	 */
	private BigDecimal coveredArea;
	/**
	 * Independent of registeredCapitalNo below; both are BigDecimal and nothing here keeps them in
	 * step.
	 */
	private BigDecimal registeredCapital;
	private PropertyDict scaleType;

	private BigDecimal digVolume;
	/**
	 * Separate from faxNumber; the two setters write different fields, so a value set through one
	 * is not seen through the other's getter.
	 */
	private String faxNo;
	private BigDecimal fillVolume;
	private String generalType;
	private String generalStorage;
	private String generalManage;
	private String generalMente;
	/**
	 * No order is enforced against endtime, so an end earlier than the start is stored as given;
	 * like every Date here, the getter exposes the same instance.
	 */
	private Date begintime;
	private String nowip;
	/**
	 * Boxed Long: null means unset, while any value, 0 included, is kept as given with no bound in
	 * either direction.
	 */
	private Long countNo;
	private BigDecimal businessArea;

	private PropertyDict hospitalNature;

	/**
	 * A separate Long from baseId; neither is checked against or derived from the other.
	 */
	private Long cid;

	public Long getCid() {
		return cid;
	}

	public void setCid(Long cid) {
		this.cid = cid;
	}

	private String userName;// 联系人
	private String mobileNumber;// 手机号码
	private String faxNumber;// 传真

	/**
	 * Plain text kept next to the classifiCation PropertyDict; nothing copies a value between the
	 * two.
	 */
	private String classifiCationEn;
	private PropertyDict type;
	private PropertyDict classifiCation;
	private PropertyDict category;
	private String cloakRoom;
	private Long partyCountNumber;
	private Date endtime;
	private String businessLicenseNo;
	private String orgCode;
	private Long baseId;
	private BigDecimal registeredCapitalNo;
	private PropertyDict schoolNature;
	private String schoolNameEn;
	private String schoolWebSite;
	private PropertyDict economicNature;
	private PropertyDict managementLevel;
	private PropertyDict fireLevel;
	
	private String legalVicePrincipal;
	private String fireAuditOpinionNo;
	/**
	 * The explicit null gives the same start value that every other reference field here gets by
	 * default.
	 */
	private String internetBarNo = null;
	/**
	 * Boxed Long count with no check for negative values; null stays distinct from 0.
	 */
	private Long networkCardNo; //上网机数量
	/**
	 * CompanyPlaceBusiness has its own field of the same name; the two are not linked and can
	 * differ.
	 */
	private String companyPlaceSource;//数据来源
	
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

	/**
	 * Integer, unlike the Long flags above, so Integer 1 and Long 1L are not equal under equals;
	 * compare their numeric values instead.
	 */
	private Integer hasLicense;

	public Long getBaseId() {
		return baseId;
	}

	public void setBaseId(Long baseId) {
		this.baseId = baseId;
	}

	public PropertyDict getType() {
		return type;
	}

	public void setType(PropertyDict type) {
		this.type = type;
	}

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

	public Integer getHasLicense() {
		return hasLicense;
	}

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

	public Long getPartyCountNumber() {
		return partyCountNumber;
	}

	public void setPartyCountNumber(Long partyCountNumber) {
		this.partyCountNumber = partyCountNumber;
	}

	public BigDecimal getRegisteredCapital() {
		return registeredCapital;
	}

	public void setRegisteredCapital(BigDecimal registeredCapital) {
		this.registeredCapital = registeredCapital;
	}

	public Date getBegintime() {
		return begintime;
	}

	public void setBegintime(Date begintime) {
		this.begintime = begintime;
	}

	public Date getEndtime() {
		return endtime;
	}

	public void setEndtime(Date endtime) {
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

	public Long getCountNo() {
		return countNo;
	}

	public void setCountNo(Long countNo) {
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

	public Long getNetworkCardNo() {
		return networkCardNo;
	}

	public void setNetworkCardNo(Long networkCardNo) {
		this.networkCardNo = networkCardNo;
	}

	public BigDecimal getRegisteredCapitalNo() {
		return registeredCapitalNo;
	}

	public void setRegisteredCapitalNo(BigDecimal registeredCapitalNo) {
		this.registeredCapitalNo = registeredCapitalNo;
	}

	public String getCompanyPlaceSource() {
		return companyPlaceSource;
	}

	public void setCompanyPlaceSource(String companyPlaceSource) {
		this.companyPlaceSource = companyPlaceSource;
	}

}
