/*
 * Holds one person's mental-health case record on top of MCountrymen, adding guardian contact,
 * diagnosis, risk, follow-up and transfer-tracking fields. Coded attributes are PropertyDict
 * references, free text and identifiers are Strings, and most flags use Boolean wrappers so that
 * null can mean not yet set. Every accessor reads or writes its field directly with no validation,
 * conversion or copying. Callers therefore keep related fields consistent themselves, such as
 * isTransferFail with transferFailTime, or isCirculTrackSelect with circulTrackDays.
 */
package com.aldelin.cmm.app.population.bean;

import com.aldelin.cmm.lib.framework.entity.MCountrymen;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;

import java.util.Date;

public class NewMentalPatient extends MCountrymen {
	// 当前状态
	private PropertyDict currentState;
	/**
	 * Coded like the other PropertyDict fields; no accessor here checks which dictionary entry is
	 * stored, and null is accepted.
	 */
	private PropertyDict familyMentalPatient;
	// 监护人手机号或固定电话
	private String guardianPhoneOrMobile;
	// 监护人身份证号
	private String guardianIdCard;
	// 家庭经济情况
	private PropertyDict familyEconomicSituation;
	// 简要病情
	private PropertyDict illSituation;
	// 危险等级
	private PropertyDict dangerLevel;
	// 是否有应急记录
	private Boolean hasEmergencyRecord;
	// 失访原因
	private PropertyDict lostVisitReason;
	/** 疾病诊断 */
	// 确诊类型
	private PropertyDict diagnosisType;
	// 就诊医院
	private String cureHospital;
	// 诊断情况
	private PropertyDict diagnosisSituation;
	// 诊断原因
	private PropertyDict diagnosisReason;
	/**
	 * Kept as one String, like helpSituationValues; nothing in this class parses or splits it, so
	 * whatever format it holds is written and read by callers.
	 */
	private String participaManagementValues;
	// 帮扶情况
	private String helpSituationValues;
	// 是否需要签订
	private Integer needSign;
	// 治疗科室
	private String cureDepartment;
	/**
	 * Kept apart from guardianIdCard and from any identity fields inherited from MCountrymen; its
	 * accessors check no format and store the text as given.
	 */
	private String demoIdCardNo;

	/**
	 * Coordinates are held as Strings, so no numeric range or precision is enforced here and any
	 * text passes through unchanged, both here and in centerLat.
	 */
	private String centerLon;
	private String centerLat;

	/**
	 * Primitive, unlike the other flags, so it starts as false and can never read as unset.
	 */
	private boolean isIncorporatEmanage;
	// 是否新建追踪任务
	private Boolean isNewTaskSelect;
	// 是否迁出失败
	private Boolean isTransferFail;
	// 迁出失败时间
	private Date transferFailTime;
	// 流转跟踪天数
	private Integer circulTrackDays;

	private Boolean isCirculTrackSelect;

	public Integer getNeedSign() {
		return needSign;
	}

	/**
	 * No range is enforced, so any Integer or null is stored exactly as given.
	 */
	public void setNeedSign(Integer needSign) {
		this.needSign = needSign;
	}

	public String getCureDepartment() {
		return cureDepartment;
	}

	public void setCureDepartment(String cureDepartment) {
		this.cureDepartment = cureDepartment;
	}

	public String getDemoIdCardNo() {
		return demoIdCardNo;
	}

	public void setDemoIdCardNo(String demoIdCardNo) {
		this.demoIdCardNo = demoIdCardNo;
	}

	public PropertyDict getCurrentState() {
		return currentState;
	}

	public void setCurrentState(PropertyDict currentState) {
		this.currentState = currentState;
	}

	public String getCenterLon() {
		return centerLon;
	}

	public void setCenterLon(String centerLon) {
		this.centerLon = centerLon;
	}

	public String getCenterLat() {
		return centerLat;
	}

	public void setCenterLat(String centerLat) {
		this.centerLat = centerLat;
	}

	/**
	 * Returns false until a setter call stores true.
	 */
	public boolean getIsIncorporatEmanage() {
		return isIncorporatEmanage;
	}

	/**
	 * The Boolean argument is unboxed into the primitive field, so passing null throws
	 * NullPointerException rather than clearing the flag.
	 */
	public void setIsIncorporatEmanage(Boolean isIncorporatEmanage) {
		this.isIncorporatEmanage = isIncorporatEmanage;
	}

	public String getGuardianIdCard() {
		return guardianIdCard;
	}

	public void setGuardianIdCard(String guardianIdCard) {
		this.guardianIdCard = guardianIdCard;
	}

	public PropertyDict getDangerLevel() {
		return dangerLevel;
	}

	public void setDangerLevel(PropertyDict dangerLevel) {
		this.dangerLevel = dangerLevel;
	}

	public PropertyDict getLostVisitReason() {
		return lostVisitReason;
	}

	public void setLostVisitReason(PropertyDict lostVisitReason) {
		this.lostVisitReason = lostVisitReason;
	}

	public PropertyDict getDiagnosisType() {
		return diagnosisType;
	}

	public void setDiagnosisType(PropertyDict diagnosisType) {
		this.diagnosisType = diagnosisType;
	}

	public String getCureHospital() {
		return cureHospital;
	}

	public void setCureHospital(String cureHospital) {
		this.cureHospital = cureHospital;
	}

	public PropertyDict getDiagnosisSituation() {
		return diagnosisSituation;
	}

	public void setDiagnosisSituation(PropertyDict diagnosisSituation) {
		this.diagnosisSituation = diagnosisSituation;
	}

	public PropertyDict getDiagnosisReason() {
		return diagnosisReason;
	}

	public void setDiagnosisReason(PropertyDict diagnosisReason) {
		this.diagnosisReason = diagnosisReason;
	}

	public String getParticipaManagementValues() {
		return participaManagementValues;
	}

	public void setParticipaManagementValues(String participaManagementValues) {
		this.participaManagementValues = participaManagementValues;
	}

	public String getHelpSituationValues() {
		return helpSituationValues;
	}

	public void setHelpSituationValues(String helpSituationValues) {
		this.helpSituationValues = helpSituationValues;
	}

	public PropertyDict getFamilyMentalPatient() {
		return familyMentalPatient;
	}

	public void setFamilyMentalPatient(PropertyDict familyMentalPatient) {
		this.familyMentalPatient = familyMentalPatient;
	}

	public String getGuardianPhoneOrMobile() {
		return guardianPhoneOrMobile;
	}

	public void setGuardianPhoneOrMobile(String guardianPhoneOrMobile) {
		this.guardianPhoneOrMobile = guardianPhoneOrMobile;
	}

	public PropertyDict getFamilyEconomicSituation() {
		return familyEconomicSituation;
	}

	public void setFamilyEconomicSituation(PropertyDict familyEconomicSituation) {
		this.familyEconomicSituation = familyEconomicSituation;
	}

	public PropertyDict getIllSituation() {
		return illSituation;
	}

	public void setIllSituation(PropertyDict illSituation) {
		this.illSituation = illSituation;
	}

	/**
	 * May return null when never set, so a caller assigning it to a plain boolean must test for
	 * null first or the unboxing throws.
	 */
	public Boolean getHasEmergencyRecord() {
		return hasEmergencyRecord;
	}

	public void setHasEmergencyRecord(Boolean hasEmergencyRecord) {
		this.hasEmergencyRecord = hasEmergencyRecord;
	}

	public Boolean getIsNewTaskSelect() {
		return isNewTaskSelect;
	}

	public void setIsNewTaskSelect(Boolean isNewTaskSelect) {
		this.isNewTaskSelect = isNewTaskSelect;
	}

	public Boolean getIsTransferFail() {
		return isTransferFail;
	}

	public void setIsTransferFail(Boolean isTransferFail) {
		this.isTransferFail = isTransferFail;
	}

	/**
	 * Returns the stored Date object itself, so changing it through the returned reference also
	 * changes this record.
	 */
	public Date getTransferFailTime() {
		return transferFailTime;
	}

	/**
	 * Stores the caller's Date reference without copying it; isTransferFail is not touched, so
	 * setting one leaves the other as it was.
	 */
	public void setTransferFailTime(Date transferFailTime) {
		this.transferFailTime = transferFailTime;
	}

	public Integer getCirculTrackDays() {
		return circulTrackDays;
	}

	/**
	 * Any Integer is accepted, including null, zero or a negative count.
	 */
	public void setCirculTrackDays(Integer circulTrackDays) {
		this.circulTrackDays = circulTrackDays;
	}

	/**
	 * Null, true and false are three distinct results here, as for isNewTaskSelect.
	 */
	public Boolean getIsCirculTrackSelect() {
		return isCirculTrackSelect;
	}

	public void setIsCirculTrackSelect(Boolean isCirculTrackSelect) {
		this.isCirculTrackSelect = isCirculTrackSelect;
	}

}
