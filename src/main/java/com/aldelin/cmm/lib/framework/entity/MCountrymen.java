/*
 * Holds a person's profile on top of MPeople. Coded attributes such as career, nation or blood
 * type are PropertyDict values, while addresses and names are plain strings, and a second block
 * adds birthday, age, housing, contact and pinyin fields. All state lives in the instance and is
 * reached through plain getters and setters with no validation, so every reference field is null
 * until set. Besides toString, only two methods compute anything: getDetailNativeAddress joins
 * province, city and district, and getBirthdayString formats the birthday.
 */
package com.aldelin.cmm.lib.framework.entity;

public class MCountrymen extends MPeople {
	/**
	 * Both setAttententionExtent and setAttentionExtent write this one field.
	 */
	private PropertyDict attentionExtent;

	private String placeOfOrigin;// 现居地址

	/**
	 * Unlike most coded attributes here, this is a plain String rather than a PropertyDict.
	 */
	private String actualPopulationType;

	private String otherAddress;// 其它地址

	private PropertyDict career;// 职业

	private PropertyDict politicalBackground;// 政治面貌

	private PropertyDict maritalState;// 婚姻状况

	private String usedName;// 曾用名

	private PropertyDict residenceType;// 户口类型

	private PropertyDict nation;// 民族

	private PropertyDict faith;// 信仰

	private PropertyDict schooling;// 文化程度

	private PropertyDict bloodType;// 血型

	/**
	 * province, city and district are the three parts that getDetailNativeAddress concatenates.
	 */
	private String province;// 籍贯所在地省

	private String city;// 籍贯所在地市

	private String district;// 籍贯所在地县

	/**
	 * nativePoliceStation and nativeLocation are not part of the string built by
	 * getDetailNativeAddress.
	 */
	private String nativePoliceStation;// 籍贯所在城乡

	private String nativeLocation;// 籍贯详细地址

	public PropertyDict getAttentionExtent() {
		return attentionExtent;
	}

	/**
	 * Has the same effect as setAttentionExtent: either name stores into attentionExtent.
	 */
	public void setAttententionExtent(PropertyDict attentionExtent) {
		this.attentionExtent = attentionExtent;
	}

	public void setAttentionExtent(PropertyDict attentionExtent) {
		this.attentionExtent = attentionExtent;
	}

	public String getPlaceOfOrigin() {
		return placeOfOrigin;
	}

	public void setPlaceOfOrigin(String placeOfOrigin) {
		this.placeOfOrigin = placeOfOrigin;
	}

	public String getActualPopulationType() {
		return actualPopulationType;
	}

	public void setActualPopulationType(String actualPopulationType) {
		this.actualPopulationType = actualPopulationType;
	}

	public String getOtherAddress() {
		return otherAddress;
	}

	public void setOtherAddress(String otherAddress) {
		this.otherAddress = otherAddress;
	}

	public PropertyDict getCareer() {
		return career;
	}

	public void setCareer(PropertyDict career) {
		this.career = career;
	}

	public PropertyDict getPoliticalBackground() {
		return politicalBackground;
	}

	public void setPoliticalBackground(PropertyDict politicalBackground) {
		this.politicalBackground = politicalBackground;
	}

	public PropertyDict getMaritalState() {
		return maritalState;
	}

	public void setMaritalState(PropertyDict maritalState) {
		this.maritalState = maritalState;
	}

	public String getUsedName() {
		return usedName;
	}

	public void setUsedName(String usedName) {
		this.usedName = usedName;
	}

	public PropertyDict getResidenceType() {
		return residenceType;
	}

	public void setResidenceType(PropertyDict residenceType) {
		this.residenceType = residenceType;
	}

	public PropertyDict getNation() {
		return nation;
	}

	public void setNation(PropertyDict nation) {
		this.nation = nation;
	}

	public PropertyDict getFaith() {
		return faith;
	}

	public void setFaith(PropertyDict faith) {
		this.faith = faith;
	}

	public PropertyDict getSchooling() {
		return schooling;
	}

	public void setSchooling(PropertyDict schooling) {
		this.schooling = schooling;
	}

	public PropertyDict getBloodType() {
		return bloodType;
	}

	public void setBloodType(PropertyDict bloodType) {
		this.bloodType = bloodType;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getNativePoliceStation() {
		return nativePoliceStation;
	}

	public void setNativePoliceStation(String nativePoliceStation) {
		this.nativePoliceStation = nativePoliceStation;
	}

	/**
	 * Overrides the MPeople method with a join of this class's province, city and district.
	 */
	@Override
	public String getDetailNativeAddress() {
		// Each null part contributes "", and no separator is added, so province "P", city null and
		// district "D" give "PD". When all three are null the result is an empty string, never
		// null.
		StringBuffer detailAddress = new StringBuffer(getProvince() != null ? getProvince() : "");
		detailAddress.append(getCity() != null ? getCity() : "");
		detailAddress.append(getDistrict() != null ? getDistrict() : "");
		return detailAddress.toString();
	}

	public void setNativeLocation(String nativeLocation) {
		this.nativeLocation = nativeLocation;
	}

	public String getNativeLocation() {
		return nativeLocation;
	}

	@Override
	public String toString() {
		// Prints only the first block of fields declared in this class. Birthday, contact, housing
		// and pinyin fields and anything inherited from MPeople do not appear.
		return "MCountrymen{" +
				"attentionExtent=" + attentionExtent +
				", actualPopulationType='" + actualPopulationType + '\'' +
				", otherAddress='" + otherAddress + '\'' +
				", career=" + career +
				", politicalBackground=" + politicalBackground +
				", maritalState=" + maritalState +
				", usedName='" + usedName + '\'' +
				", residenceType=" + residenceType +
				", nation=" + nation +
				", faith=" + faith +
				", schooling=" + schooling +
				", bloodType=" + bloodType +
				", nativePoliceStation='" + nativePoliceStation + '\'' +
				", province='" + province + '\'' +
				", city='" + city + '\'' +
				", district='" + district + '\'' +
				", nativeLocation='" + nativeLocation + '\'' +
				", placeOfOrigin='" + placeOfOrigin + '\'' +
				'}';
	}
	/**
	 * Second block of fields. age is stored as given and is not computed from birthday.
	 */
	private java.util.Date birthday;
	private Integer age;
	private Long houseId;
	private String addressInfoId;
	private String email;
	private String telephone;
	private String workUnit;
	/**
	 * stature is a boxed Double, so it can be null when no height was recorded.
	 */
	private Double stature;
	private String noHouseReason;
	private String remark;
	/**
	 * Both pinyin forms are stored as set; nothing here derives them from a name.
	 */
	private String fullPinyin;
	private String simplePinyin;

	public java.util.Date getBirthday() {
		return birthday;
	}

	public void setBirthday(java.util.Date birthday) {
		this.birthday = birthday;
	}

	public Integer getAge() {
		return age;
	}

	public void setAge(Integer age) {
		this.age = age;
	}

	public Long getHouseId() {
		return houseId;
	}

	public void setHouseId(Long houseId) {
		this.houseId = houseId;
	}

	public String getAddressInfoId() {
		return addressInfoId;
	}

	public void setAddressInfoId(String addressInfoId) {
		this.addressInfoId = addressInfoId;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getWorkUnit() {
		return workUnit;
	}

	public void setWorkUnit(String workUnit) {
		this.workUnit = workUnit;
	}

	public Double getStature() {
		return stature;
	}

	public void setStature(Double stature) {
		this.stature = stature;
	}

	public String getNoHouseReason() {
		return noHouseReason;
	}

	public void setNoHouseReason(String noHouseReason) {
		this.noHouseReason = noHouseReason;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getFullPinyin() {
		return fullPinyin;
	}

	public void setFullPinyin(String fullPinyin) {
		this.fullPinyin = fullPinyin;
	}

	public String getSimplePinyin() {
		return simplePinyin;
	}

	public void setSimplePinyin(String simplePinyin) {
		this.simplePinyin = simplePinyin;
	}

	/** The birthday as "yyyy-MM-dd", or null without one. */
	public String getBirthdayString() {
		// A new SimpleDateFormat is built on every call, so no formatter instance is shared
		// between threads. Month and day are zero-padded to two digits, and the default time zone
		// applies.
		return birthday == null ? null : new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).format(birthday);
	}
}
