/*
 * Holds a person record extended from MCountrymen with offence, release, resettlement and
 * supervision details, mostly as plain fields with pass-through accessors. The one derived value
 * is isExpired. setIsExpired discards its argument and asks isPositiveInfo to measure the absolute
 * gap in milliseconds between releaseOrBackDate and the current clock. The gap is computed only at
 * that call and the getter never refreshes it, so setReleaseOrBackDate must run before
 * setIsExpired for the stored value to reflect the date.
 */
package com.aldelin.cmm.app.population.bean;

import com.aldelin.cmm.lib.framework.entity.MCountrymen;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;

import java.util.Date;

public class PositiveInfo extends MCountrymen {
	// 类型
	private PropertyDict positiveInfoType;

	// 是否犯罪
	private boolean isCrime;
	// 犯罪日期
	private Date crimeDate;
	// 犯罪行为
	private String criminalBehavior;
	/**
	 * Primitive, so it starts as false and has no unset state; it is exposed through getIsRepeat
	 * and setIsRepeat.
	 */
	private boolean isRepeat;

	// 释放或返回日期
	private Date releaseOrBackDate;
	// 户籍地
	private String householdId;
	// 原籍
	private String nativePlace;
	// 劳动改造教育地
	private String laborEduAddress;
	// 服刑时间
	private String imprisonmentDate;
	// 是否衔接
	private String isConnection;
	// 原案由/罪名
	private String caseReason;
	// 曾从事职业
	private PropertyDict agoProfession;
	// 未安置原因
	private String noResettlementReason;
	// 帮教人
	private String helpEducator;
	// 帮教人电话- 固定电话
	private String educatorTelephone;
	// 帮教人电话-移动电话
	private String educatorMobileNumber;
	// 安置日期
	private Date resettlementDate;
	// 安置情况
	private PropertyDict resettlement;
	// 安置教育方式
	private PropertyDict teachType;
	/**
	 * Primitive like isOutControl, starting as false; its accessors use the
	 * isReLabour()/setReLabour form, so bean introspection names this property reLabour.
	 */
	private boolean isReLabour;
	// 是否脱管
	private boolean isOutControl;
	// 管控标准
	private PropertyDict controlledStandards;
	// 释放或返回日期与当前时间相差的毫秒数
	private Long isExpired;
	// 重新犯罪罪名
	private String reCrimeName;

	public String getReCrimeName() {
		return reCrimeName;
	}

	public void setReCrimeName(String reCrimeName) {
		this.reCrimeName = reCrimeName;
	}

	/**
	 * With this is-prefixed getter and setOutControl, JavaBeans introspection sees a property
	 * called outControl, while isCrime and isRepeat surface under those names through their getIs
	 * accessors.
	 */
	public boolean isOutControl() {
		return isOutControl;
	}

	public void setOutControl(boolean isOutControl) {
		this.isOutControl = isOutControl;
	}

	public boolean isReLabour() {
		return isReLabour;
	}

	public void setReLabour(boolean isReLabour) {
		this.isReLabour = isReLabour;
	}

	public PropertyDict getTeachType() {
		return teachType;
	}

	public void setTeachType(PropertyDict teachType) {
		this.teachType = teachType;
	}

	public PropertyDict getResettlement() {
		return resettlement;
	}

	public void setResettlement(PropertyDict resettlement) {
		this.resettlement = resettlement;
	}

	/**
	 * Holds a String, not a boolean, so it can carry any text or null.
	 */
	public String getIsConnection() {
		return isConnection;
	}

	public void setIsConnection(String isConnection) {
		this.isConnection = isConnection;
	}

	public PropertyDict getControlledStandards() {
		return controlledStandards;
	}

	public void setControlledStandards(PropertyDict controlledStandards) {
		this.controlledStandards = controlledStandards;
	}

	/**
	 * Returns whatever the last setIsExpired call left; it does not recompute, so the gap grows
	 * stale as time passes. It is null if no release date was present at any setIsExpired call.
	 */
	public Long getIsExpired() {
		return isExpired;
	}

	// 传入值不使用，按释放或返回日期重新计算
	public void setIsExpired(Long isExpired) {
		// For example, setIsExpired(0L) on a fresh object with no release date stores null, not 0.
		this.isExpired = this.isPositiveInfo();
	}

	/**
	 * Updates isExpired as a side effect and also returns it, so the setter's assignment writes
	 * the same value back.
	 */
	private Long isPositiveInfo() {
		// 释放或返回日期
		if (this.getReleaseOrBackDate() != null) {
			// Math.abs makes past and future dates look alike: a release date two days before now
			// and one two days after now both give 172800000 ms, so the sign no longer shows which
			// side of now the date lies.
			isExpired = Math.abs(this.getReleaseOrBackDate().getTime() - new Date().getTime());
		}
		// When the release date is null, the earlier value is returned untouched, so clearing the
		// date does not clear isExpired.
		return isExpired;
	}

	public Date getReleaseOrBackDate() {
		return releaseOrBackDate;
	}

	public void setReleaseOrBackDate(Date releaseOrBackDate) {
		this.releaseOrBackDate = releaseOrBackDate;
	}

	public boolean getIsRepeat() {
		return isRepeat;
	}

	public void setIsRepeat(boolean isRepeat) {
		this.isRepeat = isRepeat;
	}

	public Date getResettlementDate() {
		return resettlementDate;
	}

	public void setResettlementDate(Date resettlementDate) {
		this.resettlementDate = resettlementDate;
	}

	public String getHouseholdId() {
		return householdId;
	}

	public void setHouseholdId(String householdId) {
		this.householdId = householdId;
	}

	public String getNativePlace() {
		return nativePlace;
	}

	public void setNativePlace(String nativePlace) {
		this.nativePlace = nativePlace;
	}

	public String getLaborEduAddress() {
		return laborEduAddress;
	}

	public void setLaborEduAddress(String laborEduAddress) {
		this.laborEduAddress = laborEduAddress;
	}

	/**
	 * Kept as a String rather than a Date, so no date parsing or ordering applies to it.
	 */
	public String getImprisonmentDate() {
		return imprisonmentDate;
	}

	public void setImprisonmentDate(String imprisonmentDate) {
		this.imprisonmentDate = imprisonmentDate;
	}

	public String getCaseReason() {
		return caseReason;
	}

	public void setCaseReason(String caseReason) {
		this.caseReason = caseReason;
	}

	public PropertyDict getAgoProfession() {
		return agoProfession;
	}

	public void setAgoProfession(PropertyDict agoProfession) {
		this.agoProfession = agoProfession;
	}

	public String getNoResettlementReason() {
		return noResettlementReason;
	}

	public void setNoResettlementReason(String noResettlementReason) {
		this.noResettlementReason = noResettlementReason;
	}

	public String getHelpEducator() {
		return helpEducator;
	}

	public void setHelpEducator(String helpEducator) {
		this.helpEducator = helpEducator;
	}

	public String getEducatorTelephone() {
		return educatorTelephone;
	}

	public void setEducatorTelephone(String educatorTelephone) {
		this.educatorTelephone = educatorTelephone;
	}

	public String getEducatorMobileNumber() {
		return educatorMobileNumber;
	}

	public void setEducatorMobileNumber(String educatorMobileNumber) {
		this.educatorMobileNumber = educatorMobileNumber;
	}

	public PropertyDict getPositiveInfoType() {
		return positiveInfoType;
	}

	public void setPositiveInfoType(PropertyDict positiveInfoType) {
		this.positiveInfoType = positiveInfoType;
	}

	public boolean getIsCrime() {
		return isCrime;
	}

	public void setIsCrime(boolean isCrime) {
		this.isCrime = isCrime;
	}

	public Date getCrimeDate() {
		return crimeDate;
	}

	public void setCrimeDate(Date crimeDate) {
		this.crimeDate = crimeDate;
	}

	public String getCriminalBehavior() {
		return criminalBehavior;
	}

	public void setCriminalBehavior(String criminalBehavior) {
		this.criminalBehavior = criminalBehavior;
	}

}
