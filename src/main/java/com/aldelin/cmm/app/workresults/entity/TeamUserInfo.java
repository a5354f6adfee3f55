/*
 * Serializable profile of a team member: identity and contact details, several dictionary-coded
 * attributes, current post and serving organization. Every member is a plain getter and setter
 * pair with no validation or conversion, so any field may be null.
 */
package com.aldelin.cmm.app.workresults.entity;

import com.aldelin.cmm.lib.framework.entity.BaseDomain;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.pat.common.entity.Organization;

import java.io.Serializable;

public class TeamUserInfo extends BaseDomain implements Serializable {

	/**
	 * Fixed serial version; changing it breaks deserialization of earlier serialized copies.
	 */
	private static final long serialVersionUID = 1L;

	private String userName;

	/**
	 * This and the other PropertyDict fields below hold dictionary entries rather than display
	 * text, so showing them needs the entry's own label.
	 */
	private PropertyDict userSex;// 性别

	/**
	 * Identity card number and birthday are independent strings; nothing here checks their format
	 * or that they agree.
	 */
	private String idCard;// 身份证

	private String birthdayDate;// 生日

	/**
	 * Mobile and landline numbers are separate fields, and either may be null.
	 */
	private String mobile;// 移动电话

	private String telphone;// 固定电话

	private PropertyDict cultureLev;// 文化程度

	private PropertyDict tribe;// 民族

	private PropertyDict politicalVisage;// 政治面貌

	private PropertyDict teamOrg;// 组织

	private String currentJob;// 现任岗位

	private Organization serviceOrg;// 所属单位

	private String remark;

	/**
	 * teamList is a single String, not a collection of teams; this class never splits or parses
	 * it.
	 */
	private String teamList;

	/**
	 * Subordinate unit and remark are free text with no structure imposed here.
	 */
	private String subordinateUnit;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public PropertyDict getUserSex() {
		return userSex;
	}

	public void setUserSex(PropertyDict userSex) {
		this.userSex = userSex;
	}

	public String getIdCard() {
		return idCard;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public String getBirthdayDate() {
		return birthdayDate;
	}

	public void setBirthdayDate(String birthdayDate) {
		this.birthdayDate = birthdayDate;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getTelphone() {
		return telphone;
	}

	public void setTelphone(String telphone) {
		this.telphone = telphone;
	}

	public PropertyDict getCultureLev() {
		return cultureLev;
	}

	public void setCultureLev(PropertyDict cultureLev) {
		this.cultureLev = cultureLev;
	}

	public PropertyDict getTribe() {
		return tribe;
	}

	public void setTribe(PropertyDict tribe) {
		this.tribe = tribe;
	}

	public PropertyDict getPoliticalVisage() {
		return politicalVisage;
	}

	public void setPoliticalVisage(PropertyDict politicalVisage) {
		this.politicalVisage = politicalVisage;
	}

	public PropertyDict getTeamOrg() {
		return teamOrg;
	}

	public void setTeamOrg(PropertyDict teamOrg) {
		this.teamOrg = teamOrg;
	}

	public String getCurrentJob() {
		return currentJob;
	}

	public void setCurrentJob(String currentJob) {
		this.currentJob = currentJob;
	}

	public Organization getServiceOrg() {
		return serviceOrg;
	}

	public void setServiceOrg(Organization serviceOrg) {
		this.serviceOrg = serviceOrg;
	}

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTeamList() {
        return teamList;
    }

    public void setTeamList(String teamList) {
        this.teamList = teamList;
    }

    public String getSubordinateUnit() {
        return subordinateUnit;
    }

    public void setSubordinateUnit(String subordinateUnit) {
        this.subordinateUnit = subordinateUnit;
    }
}
