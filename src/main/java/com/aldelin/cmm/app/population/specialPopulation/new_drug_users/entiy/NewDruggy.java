/*
 * Holds one new drug user's record on top of the person fields inherited from MCountrymen, as
 * plain fields with matching getters and setters and no logic or checks. Coded answers such as
 * drug reason, source, detox status, user type, focus flag, current state and risk level are held
 * as PropertyDict entries. The team role fields are free-text strings. Any caller may set them in
 * any order, and unset references stay null.
 */
package com.aldelin.cmm.app.population.specialPopulation.new_drug_users.entiy;

import com.aldelin.cmm.lib.framework.entity.MCountrymen;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;

import java.util.Date;

/**
 * 新吸毒人员
 * @ClassName: NewDruggy
 */

public class NewDruggy extends MCountrymen {
	/**
	 * Wrapper Integer, so "not set" is null rather than 0, unlike the primitive boolean flags
	 * below.
	 */
	private Integer needSign;//是否需要签名
	private PropertyDict drugReason;               //吸毒原因
	private PropertyDict drugSource;               //毒品来源
	private PropertyDict detoxicateCase;           //戒毒情况
	/**
	 * Primitive boolean, so a new or unpopulated record reads as false, never null.
	 */
	private boolean adanon;
	private Date ferretOutDate;	
	private Date drugFristDate;
	private String demoIdCardNo;
	/**
	 * Coordinates are kept as strings, so no numeric parsing or range check happens here.
	 */
	private String centerLon;
	private String centerLat;
	/**
	 * Boxed Boolean, so it can be null; its getter is getIsNewTaskSelect rather than an
	 * is-prefixed name.
	 */
	private Boolean isNewTaskSelect;
	private PropertyDict druggyType;//吸毒人员类型
	private PropertyDict focusAttention;//禁毒工作重点关注对象
	private PropertyDict druggyCurrentState;   //吸毒人员当前状态
	/**
	 * Like the other PropertyDict fields, this holds a dictionary entry, not a raw level number.
	 */
	private PropertyDict riskLevel;            //风险评估等级 
	/**
	 * Primitive, so it defaults to false.
	 */
	private boolean izSick;//是否患病
	/**
	 * The team role fields that follow are each a single free-text string with no format imposed
	 * here.
	 */
	private String teamLeader;//禁毒工作组长
	private String teamManager;//禁毒首席专管员
	private String teamMenber;//禁毒专管员
	private String teamCardre;//禁毒干事
	private String teamWorker;//禁毒民警
	private String teamPolice;//刑侦民警
	private String teamMedical;//戒治医师 
	private String teamVolunteers;//禁毒志愿者
	private String teamBehalf;//禁毒代表
	private String teamGuardian;//监毒网络员
	
	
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
	public boolean isAdanon() {
		return adanon;
	}
	public void setAdanon(boolean adanon) {
		this.adanon = adanon;
	}
	public Date getFerretOutDate() {
		return ferretOutDate;
	}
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
	public void setCenterLon(String centerLon) {
		this.centerLon = centerLon;
	}
	public String getCenterLat() {
		return centerLat;
	}
	public void setCenterLat(String centerLat) {
		this.centerLat = centerLat;
	}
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
	 * Uses the get prefix on a primitive boolean, so bean tools expecting isIzSick will not find
	 * it under that name.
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
