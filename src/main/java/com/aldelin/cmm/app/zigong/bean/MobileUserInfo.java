/*
 * Plain data holder for a user's device record: ids, client and system version strings, model, two
 * device identifiers and the first login time, each with a getter and setter.
 */
package com.aldelin.cmm.app.zigong.bean;

import java.util.Date;

public class MobileUserInfo {
	private static final long serialVersionUID = 1L;
	private Long id;
	private Long userId;
	private String mobileInnerVersion;
	private String clientVersion;
	private String andriodVersion;
	private String mobileModel;
	private String mobileIMEI;
	private String mobileIMSI;
	private Date firstLoginTime;
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getMobileInnerVersion() {
		return mobileInnerVersion;
	}

	public void setMobileInnerVersion(String mobileInnerVersion) {
		this.mobileInnerVersion = mobileInnerVersion;
	}

	public String getClientVersion() {
		return clientVersion;
	}

	public void setClientVersion(String clientVersion) {
		this.clientVersion = clientVersion;
	}

	public String getAndriodVersion() {
		return andriodVersion;
	}

	public void setAndriodVersion(String andriodVersion) {
		this.andriodVersion = andriodVersion;
	}

	public String getMobileModel() {
		return mobileModel;
	}

	public void setMobileModel(String mobileModel) {
		this.mobileModel = mobileModel;
	}

	public String getMobileIMEI() {
		// Returns an empty string instead of null, so callers can compare or concatenate without a
		// null check; the other String getters can still return null.
		return mobileIMEI==null?"":mobileIMEI;
	}

	public void setMobileIMEI(String mobileIMEI) {
		this.mobileIMEI = mobileIMEI;
	}

	public String getMobileIMSI() {
		// Same null-to-empty rule as getMobileIMEI.
		return mobileIMSI==null?"":mobileIMSI;
	}

	public void setMobileIMSI(String mobileIMSI) {
		this.mobileIMSI = mobileIMSI;
	}

	public Date getFirstLoginTime() {
		return firstLoginTime;
	}

	public void setFirstLoginTime(Date firstLoginTime) {
		this.firstLoginTime = firstLoginTime;
	}
	
}
