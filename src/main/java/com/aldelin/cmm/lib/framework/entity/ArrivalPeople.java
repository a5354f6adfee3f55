/*
 * Carries one arriving person's record: identity, contact, three address sets, risk and control
 * details, the owning organization and two lists of linked check records. Every field is private
 * and reached only through a matching getter and setter that store or return it unchanged, with no
 * validation, defaults or derived values. Dates are kept as strings and coded answers as
 * PropertyDict references, so nothing in this class parses or checks them.
 */
package com.aldelin.cmm.lib.framework.entity;

import com.aldelin.pat.common.entity.Organization;

import java.util.List;

/**
 * Only the arrival-specific fields are declared here; anything common comes from BaseDomain.
 */
public class ArrivalPeople extends BaseDomain {

	private static final long serialVersionUID = 7373405432257947823L;

	private String name;// 姓名
	private String contact;// 联系方式
	/**
	 * A coded value like the other PropertyDict fields, null until set.
	 */
	private PropertyDict gender;// 性别
	private String idCardNo;// 身份证号
	/**
	 * Residence, native place and origin are each split into province, city, township and detail
	 * strings, all set independently of each other.
	 */
	private String residenceProvince;// 常住地省份
	private String residenceCity;// 常住地市区
	private String residenceDistinct;// 常住地乡镇/街道
	private String residenceAddress;// 详细地址
	private String nativePlaceProvince;// 户籍地省份
	private String nativePlaceCity;// 户籍地市区
	private String nativePlaceDistinct;// 户籍地乡镇/街道
	private String nativePlaceAddress;// 户籍地详细地址
	private String fromplaceProvince;// 入青来源地省份
	private String fromplaceCity;// 入青来源地市区
	private String fromplaceDistinct;// 入青来源地乡镇/街道
	private String fromplaceAddress;// 来源地详细地址
	private PropertyDict fromplaceRiskLevel;// 来源地风险等级
	/**
	 * Boxed, so it is null when never set, and unboxing it to int then throws.
	 */
	private Integer isNeedCheck;// 是否需要检查
	private String passedKeyAreas;// 途径重点地区
	/**
	 * Free-text arrival mode, held alongside the coded inboundWay below; neither is derived from
	 * the other.
	 */
	private String arrivalWay;
	private PropertyDict inboundWay;// 入浔方式
	private PropertyDict profession; // 职业
	private PropertyDict hasRiskManagement; // 是否有风险区域
	private PropertyDict employmentWill; // 复工意愿
	/**
	 * Kept as a string; no date format is enforced here.
	 */
	private String arrivalDate;// 到达日期
	private PropertyDict controlState;// 管控状态
	/**
	 * Start and end are independent strings; nothing here checks that the end comes after the
	 * start.
	 */
	private String controlStartDate;// 管控起始时间
	private String controlEndDate;// 管控截止时间
	private String controlCharge;// 管控责任人
	private String controlPhone;// 责任人电话
	private Organization organization;// 所属网格的organization

	/**
	 * Each ArrivalPeopleNat entry carries its own arrivalPeopleId, and nothing here keeps that id
	 * in step with this record; both lists stay null until set.
	 */
	private List<ArrivalPeopleNat> natRecords;
	private List<ArrivalPeopleTemperature> temperatureRecords;

	/**
	 * A date string with no link to isNeedCheck inside this class.
	 */
	private String stopCheckDate;

	public String getStopCheckDate() {
		return stopCheckDate;
	}

	public void setStopCheckDate(String stopCheckDate) {
		this.stopCheckDate = stopCheckDate;
	}

	public Organization getOrganization() {
		return organization;
	}

	public void setOrganization(Organization organization) {
		this.organization = organization;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public PropertyDict getGender() {
		return gender;
	}

	public void setGender(PropertyDict gender) {
		this.gender = gender;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	/**
	 * Returned exactly as set, with no format or checksum check.
	 */
	public String getIdCardNo() {
		return idCardNo;
	}

	public void setIdCardNo(String idCardNo) {
		this.idCardNo = idCardNo;
	}

	public String getResidenceProvince() {
		return residenceProvince;
	}

	public void setResidenceProvince(String residenceProvince) {
		this.residenceProvince = residenceProvince;
	}

	public String getResidenceCity() {
		return residenceCity;
	}

	public void setResidenceCity(String residenceCity) {
		this.residenceCity = residenceCity;
	}

	public String getResidenceDistinct() {
		return residenceDistinct;
	}

	public void setResidenceDistinct(String residenceDistinct) {
		this.residenceDistinct = residenceDistinct;
	}

	public String getResidenceAddress() {
		return residenceAddress;
	}

	public void setResidenceAddress(String residenceAddress) {
		this.residenceAddress = residenceAddress;
	}

	public String getNativePlaceProvince() {
		return nativePlaceProvince;
	}

	public void setNativePlaceProvince(String nativePlaceProvince) {
		this.nativePlaceProvince = nativePlaceProvince;
	}

	public String getNativePlaceCity() {
		return nativePlaceCity;
	}

	public void setNativePlaceCity(String nativePlaceCity) {
		this.nativePlaceCity = nativePlaceCity;
	}

	public String getNativePlaceDistinct() {
		return nativePlaceDistinct;
	}

	public void setNativePlaceDistinct(String nativePlaceDistinct) {
		this.nativePlaceDistinct = nativePlaceDistinct;
	}

	public String getNativePlaceAddress() {
		return nativePlaceAddress;
	}

	public void setNativePlaceAddress(String nativePlaceAddress) {
		this.nativePlaceAddress = nativePlaceAddress;
	}

	public String getFromplaceProvince() {
		return fromplaceProvince;
	}

	public void setFromplaceProvince(String fromplaceProvince) {
		this.fromplaceProvince = fromplaceProvince;
	}

	public String getFromplaceCity() {
		return fromplaceCity;
	}

	public void setFromplaceCity(String fromplaceCity) {
		this.fromplaceCity = fromplaceCity;
	}

	public String getFromplaceDistinct() {
		return fromplaceDistinct;
	}

	public void setFromplaceDistinct(String fromplaceDistinct) {
		this.fromplaceDistinct = fromplaceDistinct;
	}

	public String getFromplaceAddress() {
		return fromplaceAddress;
	}

	public void setFromplaceAddress(String fromplaceAddress) {
		this.fromplaceAddress = fromplaceAddress;
	}

	public PropertyDict getFromplaceRiskLevel() {
		return fromplaceRiskLevel;
	}

	public void setFromplaceRiskLevel(PropertyDict fromplaceRiskLevel) {
		this.fromplaceRiskLevel = fromplaceRiskLevel;
	}

	public Integer getIsNeedCheck() {
		return isNeedCheck;
	}

	public void setIsNeedCheck(Integer isNeedCheck) {
		this.isNeedCheck = isNeedCheck;
	}

	public String getPassedKeyAreas() {
		return passedKeyAreas;
	}

	public void setPassedKeyAreas(String passedKeyAreas) {
		this.passedKeyAreas = passedKeyAreas;
	}

	public String getArrivalWay() {
		return arrivalWay;
	}

	public void setArrivalWay(String arrivalWay) {
		this.arrivalWay = arrivalWay;
	}

	public PropertyDict getInboundWay() {
		return inboundWay;
	}

	public void setInboundWay(PropertyDict inboundWay) {
		this.inboundWay = inboundWay;
	}

	public PropertyDict getProfession() {
		return profession;
	}

	public void setProfession(PropertyDict profession) {
		this.profession = profession;
	}

	public PropertyDict getHasRiskManagement() {
		return hasRiskManagement;
	}

	public void setHasRiskManagement(PropertyDict hasRiskManagement) {
		this.hasRiskManagement = hasRiskManagement;
	}

	public PropertyDict getEmploymentWill() {
		return employmentWill;
	}

	public void setEmploymentWill(PropertyDict employmentWill) {
		this.employmentWill = employmentWill;
	}

	public String getArrivalDate() {
		return arrivalDate;
	}

	public void setArrivalDate(String arrivalDate) {
		this.arrivalDate = arrivalDate;
	}

	public PropertyDict getControlState() {
		return controlState;
	}

	public void setControlState(PropertyDict controlState) {
		this.controlState = controlState;
	}

	public String getControlStartDate() {
		return controlStartDate;
	}

	public void setControlStartDate(String controlStartDate) {
		this.controlStartDate = controlStartDate;
	}

	public String getControlEndDate() {
		return controlEndDate;
	}

	public void setControlEndDate(String controlEndDate) {
		this.controlEndDate = controlEndDate;
	}

	public String getControlCharge() {
		return controlCharge;
	}

	public void setControlCharge(String controlCharge) {
		this.controlCharge = controlCharge;
	}

	public String getControlPhone() {
		return controlPhone;
	}

	public void setControlPhone(String controlPhone) {
		this.controlPhone = controlPhone;
	}

	/**
	 * Returns the held list itself, so changes a caller makes to it show up in this record.
	 */
	public List<ArrivalPeopleNat> getNatRecords() {
		return natRecords;
	}

	/**
	 * Keeps the caller's list without copying, so later changes to that list are seen here.
	 */
	public void setNatRecords(List<ArrivalPeopleNat> natRecords) {
		this.natRecords = natRecords;
	}

	public List<ArrivalPeopleTemperature> getTemperatureRecords() {
		return temperatureRecords;
	}

	/**
	 * Kept by reference, the same way as setNatRecords.
	 */
	public void setTemperatureRecords(
			List<ArrivalPeopleTemperature> temperatureRecords) {
		this.temperatureRecords = temperatureRecords;
	}

}
