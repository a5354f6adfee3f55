/*
 * Records one phone's client details for a user: internal, client and Android versions, model,
 * IMEI, IMSI and first login time. All fields start null. getMobileIMEI and getMobileIMSI
 * substitute an empty string for null; every other getter returns its field as stored.
 */
package com.aldelin.cmm.lib.framework.entity;

import java.util.Date;

/**
 * 手机流水信息
 */
public class MobileUserInfo {
	private static final long serialVersionUID = 1L;

	/**
	 * id identifies this record, and userId is the separate user it belongs to. Both are boxed
	 * Longs that can be null.
	 */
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
		// Returns "" instead of null when unset, so callers can use string methods without a null
		// check.
		return mobileIMEI == null ? "" : mobileIMEI;
	}

	public void setMobileIMEI(String mobileIMEI) {
		this.mobileIMEI = mobileIMEI;
	}

	public String getMobileIMSI() {
		// Same null-to-"" substitution as getMobileIMEI.
		return mobileIMSI == null ? "" : mobileIMSI;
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

	@Override
	public String toString() {
		// Reads the fields directly, so an unset IMEI or IMSI prints as null here even though its
		// getter returns "".
		return "MobileUserInfo{"
				+ "id=" + id +
				", userId=" + userId +
				", mobileInnerVersion='" + mobileInnerVersion + '\'' +
				", clientVersion='" + clientVersion + '\'' +
				", andriodVersion='" + andriodVersion + '\'' +
				", mobileModel='" + mobileModel + '\'' +
				", mobileIMEI='" + mobileIMEI + '\'' +
				", mobileIMSI='" + mobileIMSI + '\'' +
				", firstLoginTime=" + firstLoginTime +
				'}';
	}
}
