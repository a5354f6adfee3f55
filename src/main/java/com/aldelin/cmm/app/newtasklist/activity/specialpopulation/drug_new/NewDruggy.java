/*
 * Holds one drug-user record on top of the person fields inherited from MCountrymen: discovery
 * dates, several PropertyDict-typed classification fields, a location pair, sign and sickness
 * flags, and a set of support-team names. It has no logic of its own. Every field is private and
 * reached only through a plain getter and setter that store and return the value as given, with no
 * validation. Callers fill it field by field and read it back the same way, so any field never set
 * stays at its Java default.
 */
package com.aldelin.cmm.app.newtasklist.activity.specialpopulation.drug_new;

import com.aldelin.cmm.lib.framework.entity.MCountrymen;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;

import java.util.Date;

/**
 * No constructor is declared, so instances come from the default no-argument constructor: object
 * fields start null and the two primitive boolean fields start false.
 */
public class NewDruggy extends MCountrymen {
	/**
	 * 查获时间
	 */
	private Date ferretOutDate;
	/**
	 * 首次查获时间
	 */
	private Date drugFristDate;
	/**
	 * 是否匿名
	 */
	private boolean isAdanon;
	/**
	 * 查获原因
	 */
	private PropertyDict drugReason;
	/**
	 * 查获方式
	 */
	private PropertyDict drugSource;
	/**
	 * 戒毒情况
	 */
	private PropertyDict detoxicateCase;
	/**
	 * 证件号码
	 */
	private String demoIdCardNo;

	/**
	 * 经度
	 */
	private String centerLon;
	/**
	 * 纬度
	 */
	private String centerLat;
	/**
	 * 是否主动产生
	 */
	private Boolean isNewTaskSelect;
	/**
	 * 吸毒人员类别
	 */
	private PropertyDict druggyType;
	/**
	 * 重点关注类别(单选) 重点关注 重点关注
	 */
	private PropertyDict focusAttention;

	/**
	 * 吸毒人员当前状态
	 */
	private PropertyDict druggyCurrentState;
	/**
	 * 当前危险等级
	 */
	private PropertyDict riskLevel;

	/**
	 * This is a boxed Integer, so unlike the primitive flags it is null when never set, and
	 * callers that unbox it must handle that case.
	 */
	private Integer needSign;

	/**
	 * 是否得病
	 */
	private boolean izSick;

	/**
	 * The ten team fields are free-form strings with no format enforced here; each is independent
	 * of the others and may be null.
	 */
	private String teamLeader;
	private String teamManager;
	private String teamMenber;
	private String teamCardre;
	private String teamWorker;
	private String teamPolice;
	private String teamMedical;
	private String teamVolunteers;
	private String teamBehalf;
	private String teamGuardian;

	public Integer getNeedSign() {
		return needSign;
	}

	public void setNeedSign(Integer needSign) {
		this.needSign = needSign;
	}

	public PropertyDict getDrugReason() {
		return drugReason;
	}

	public void setDrugReason(PropertyDict drugReason) {
		this.drugReason = drugReason;
	}

	public PropertyDict getDrugSource() {
		return drugSource;
	}

	public void setDrugSource(PropertyDict drugSource) {
		this.drugSource = drugSource;
	}

	public PropertyDict getDetoxicateCase() {
		return detoxicateCase;
	}

	public void setDetoxicateCase(PropertyDict detoxicateCase) {
		this.detoxicateCase = detoxicateCase;
	}

	/**
	 * Under the JavaBeans naming rule, this isX/setX pair exposes a property named adanon, not
	 * isAdanon, even though the field carries the is prefix.
	 */
	public boolean isAdanon() {
		return isAdanon;
	}

	public void setAdanon(boolean isAdanon) {
		this.isAdanon = isAdanon;
	}

	public Date getFerretOutDate() {
		return ferretOutDate;
	}

	/**
	 * The caller's Date instance itself is stored, so mutating that Date later also changes this
	 * record; setDrugFristDate behaves the same way.
	 */
	public void setFerretOutDate(Date ferretOutDate) {
		this.ferretOutDate = ferretOutDate;
	}

	public Date getDrugFristDate() {
		return drugFristDate;
	}

	public void setDrugFristDate(Date drugFristDate) {
		this.drugFristDate = drugFristDate;
	}

	public String getDemoIdCardNo() {
		return demoIdCardNo;
	}

	public void setDemoIdCardNo(String demoIdCardNo) {
		this.demoIdCardNo = demoIdCardNo;
	}

	public String getCenterLon() {
		return centerLon;
	}

	/**
	 * Longitude and latitude are kept as strings, so no numeric parsing or range check happens
	 * here; any conversion is left to whoever reads them.
	 */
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
	 * This is a boxed Boolean, so it returns null until set, and unboxing that null straight into
	 * a boolean throws NullPointerException.
	 */
	public Boolean getIsNewTaskSelect() {
		return isNewTaskSelect;
	}

	public void setIsNewTaskSelect(Boolean isNewTaskSelect) {
		this.isNewTaskSelect = isNewTaskSelect;
	}

	public PropertyDict getDruggyType() {
		return druggyType;
	}

	public void setDruggyType(PropertyDict druggyType) {
		this.druggyType = druggyType;
	}

	public PropertyDict getFocusAttention() {
		return focusAttention;
	}

	public void setFocusAttention(PropertyDict focusAttention) {
		this.focusAttention = focusAttention;
	}

	public PropertyDict getDruggyCurrentState() {
		return druggyCurrentState;
	}

	public void setDruggyCurrentState(PropertyDict druggyCurrentState) {
		this.druggyCurrentState = druggyCurrentState;
	}

	public PropertyDict getRiskLevel() {
		return riskLevel;
	}

	public void setRiskLevel(PropertyDict riskLevel) {
		this.riskLevel = riskLevel;
	}

	/**
	 * This primitive boolean is read through a get-prefixed accessor, so the bean property is
	 * izSick, and it is false until set.
	 */
	public boolean getIzSick() {
		return izSick;
	}

	public void setIzSick(boolean izSick) {
		this.izSick = izSick;
	}

	public String getTeamLeader() {
		return teamLeader;
	}

	public void setTeamLeader(String teamLeader) {
		this.teamLeader = teamLeader;
	}

	public String getTeamManager() {
		return teamManager;
	}

	public void setTeamManager(String teamManager) {
		this.teamManager = teamManager;
	}

	public String getTeamMenber() {
		return teamMenber;
	}

	public void setTeamMenber(String teamMenber) {
		this.teamMenber = teamMenber;
	}

	public String getTeamCardre() {
		return teamCardre;
	}

	public void setTeamCardre(String teamCardre) {
		this.teamCardre = teamCardre;
	}

	public String getTeamWorker() {
		return teamWorker;
	}

	public void setTeamWorker(String teamWorker) {
		this.teamWorker = teamWorker;
	}

	public String getTeamPolice() {
		return teamPolice;
	}

	public void setTeamPolice(String teamPolice) {
		this.teamPolice = teamPolice;
	}

	public String getTeamMedical() {
		return teamMedical;
	}

	public void setTeamMedical(String teamMedical) {
		this.teamMedical = teamMedical;
	}

	public String getTeamVolunteers() {
		return teamVolunteers;
	}

	public void setTeamVolunteers(String teamVolunteers) {
		this.teamVolunteers = teamVolunteers;
	}

	public String getTeamBehalf() {
		return teamBehalf;
	}

	public void setTeamBehalf(String teamBehalf) {
		this.teamBehalf = teamBehalf;
	}

	public String getTeamGuardian() {
		return teamGuardian;
	}

	public void setTeamGuardian(String teamGuardian) {
		this.teamGuardian = teamGuardian;
	}

}
