/*
 * Extends ActualPopulation with a certificate number and coded type, the time and coded reason of
 * being unsettled, and a free-text actualType, all through plain accessors.
 */
package com.aldelin.cmm.app.population.bean;

import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.member.model.ActualPopulation;

import java.util.Date;

public class UnsettledPopulation extends ActualPopulation {
	/**
	 * A fixed version id lets Java serialization read streams from earlier builds without a
	 * mismatch on a recomputed id, as long as the field changes stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Paired with the coded certificateType; neither accessor checks that the number fits the
	 * type.
	 */
	private String certificateNo;
	private Date unSettedTime;
	private PropertyDict unSettedReason;
	private PropertyDict certificateType;
	// 实有人口类型
	private String actualType;

	public String getCertificateNo() {
		return certificateNo;
	}

	public void setCertificateNo(String certificateNo) {
		this.certificateNo = certificateNo;
	}

	public Date getUnSettedTime() {
		return unSettedTime;
	}

	public void setUnSettedTime(Date unSettedTime) {
		this.unSettedTime = unSettedTime;
	}

	public PropertyDict getUnSettedReason() {
		return unSettedReason;
	}

	public void setUnSettedReason(PropertyDict unSettedReason) {
		this.unSettedReason = unSettedReason;
	}

	public PropertyDict getCertificateType() {
		return certificateType;
	}

	public void setCertificateType(PropertyDict certificateType) {
		this.certificateType = certificateType;
	}

	public String getActualType() {
		return actualType;
	}

	public void setActualType(String actualType) {
		this.actualType = actualType;
	}

}
