/*
 * Holds one visit record as a BaseDomain subclass. It covers when and where the visit happened,
 * the reporter and helper, the visited person's identity and contacts, and counters and flags such
 * as status, reply count and exception. Five getters (exception, family telephone, life resource,
 * place and remark) return a primary field, or a second field when the primary is null. The
 * fallback fields and the last group of flags are not written by any method here.
 */
package com.aldelin.cmm.lib.framework.entity;

import com.aldelin.pat.common.entity.Organization;

public class VisitRecord extends BaseDomain {
	/**
	 * A free string; no time format is enforced.
	 */
	private String time;// 走访时间

	private String place;// 走访地点

	private String helpPeople;// 协同人

	private Organization organization;

	/**
	 * An int, 0 when unset, rather than a name.
	 */
	private int reporter;// 走访人

	private String reporterTel;// 走访人电话

	private String name;// 被走访人姓名

	private String idCard;//被走访人身份证

	private String phone;//被走访人电话

	private PropertyDict lifeResource;//被走访人生活来源

	private PropertyDict livelihoodWay;// lifeResource为空时的备用值

	private String familyTel;//被走访人家庭电话

	private String familyPhone;// familyTel为空时的备用值

	private String exception;//情况反映及其建议

	private String exceptionSituationInfo;// exception为空时的备用值

	private String createUserName;

	/**
	 * status, replyCount, hasReplay, hasException and druggyId are primitive ints and read 0 until
	 * set.
	 */
	private int status;

	private int replyCount;

	private int hasReplay;

	private int hasException;

	private int druggyId;

	private String remark;

	private String mark;// remark为空时的备用值

	private int isout;			//戒毒时间是否超期(0:未超期)
	private int isDriinked;		//是否饮酒
	/**
	 * Besides its own meaning, address is what getPlace returns when place is null.
	 */
	private String address;		//出行目的地
	private String guardianName;//安全现状好转监护人姓名
	private String guardianTel;	//安全现状好转监护人电话
	private String populationId;//重点人口

	public String getPopulationId() {
		return populationId;
	}

	public void setPopulationId(String populationId) {
		this.populationId = populationId;
	}

	public void setCreateUserName(String createUserName) {
		this.createUserName = createUserName;
	}

	public void setDruggyId(int druggyId) {
		this.druggyId = druggyId;
	}

	public void setException(String exception) {
		this.exception = exception;
	}

	public void setFamilyTel(String familyTel) {
		this.familyTel = familyTel;
	}

	public void setHasException(int hasException) {
		this.hasException = hasException;
	}

	public void setHasReplay(int hasReplay) {
		this.hasReplay = hasReplay;
	}

	public void setHelpPeople(String helpPeople) {
		this.helpPeople = helpPeople;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public void setLifeResource(PropertyDict lifeResource) {
		this.lifeResource = lifeResource;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOrganization(Organization organization) {
		this.organization = organization;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public void setReplyCount(int replyCount) {
		this.replyCount = replyCount;
	}

	public void setReporter(int reporter) {
		this.reporter = reporter;
	}

	public void setReporterTel(String reporterTel) {
		this.reporterTel = reporterTel;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getCreateUserName() {
		return createUserName;
	}

	public int getDruggyId() {
		return druggyId;
	}

	public String getException() {
		// Only null triggers the fallback. With exception null and exceptionSituationInfo "x" the
		// result is "x"; if both are null the result is null.
		return exception == null?exceptionSituationInfo:exception;
	}

	public String getFamilyTel() {
		// familyPhone is used only when familyTel is null. A non-null familyTel wins even if
		// familyPhone is also set.
		return familyTel == null ? familyPhone: familyTel;
	}

	public int getHasException() {
		return hasException;
	}

	public int getHasReplay() {
		return hasReplay;
	}

	public String getHelpPeople() {
		return helpPeople;
	}

	public String getIdCard() {
		return idCard;
	}

	public PropertyDict getLifeResource() {
		// livelihoodWay is returned when lifeResource is null, and null when both are unset.
		return lifeResource == null ? livelihoodWay: lifeResource;
	}

	public String getName() {
		return name;
	}

	public Organization getOrganization() {
		return organization;
	}

	public String getPhone() {
		return phone;
	}

	public String getPlace() {
		// Falls back to address when place is null. setPlace only writes place, so setting place
		// hides address.
		return place == null ? address : place;
	}

	public int getReplyCount() {
		return replyCount;
	}

	public int getReporter() {
		return reporter;
	}

	public String getReporterTel() {
		return reporterTel;
	}

	public int getStatus() {
		return status;
	}

	public String getTime() {
		return time;
	}

	public String getRemark() {
		// mark is returned only when remark is null.
		return remark == null ? mark : remark;
	}

	public String getGuardianName() {
		return guardianName;
	}

	public String getGuardianTel() {
		return guardianTel;
	}

	/**
	 * An int flag rather than a boolean; it reads 0 until set.
	 */
	public int getIsDriinked() {
		return isDriinked;
	}

	/**
	 * The getter name getIsOut reads the field isout, where 0 means the time limit has not been
	 * exceeded.
	 */
	public int getIsOut() {
		return isout;
	}
}
