/*
 * Carries the date, reason and user id of a sign entry, all as Strings kept exactly as set.
 */
package com.aldelin.cmm.lib.framework.entity;

public class SignParam {

	private String signDate;

	private String signReason;

	/**
	 * A String here, unlike the primitive long used in SignItem.
	 */
	private String userId;

	public String getSignDate() {
		return signDate;
	}

	public void setSignDate(String signDate) {
		this.signDate = signDate;
	}

	public String getSignReason() {
		return signReason;
	}

	public void setSignReason(String signReason) {
		this.signReason = signReason;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
