/*
 * Holds a set of query terms as plain strings: start and end date-times, the interval between
 * them, a week day, a mobile number, a separator and an allow value. Nothing here parses or
 * cross-checks them. In particular, timeInterval is not derived from the start and end values, so
 * callers must keep all three consistent.
 */
package com.aldelin.cmm.lib.framework.entity;

public class LocationTerm {

	/**
	 * Stored as text; no permitted values are checked here.
	 */
	private String allow;
	private String endDateTime;// 结束时间
	private String timeInterval;// 起始到结束的时间
	private String mobileNumber; // 手机号码
	private String separator; //区域划分标准
	private String startDateTime;//起始时间
	/**
	 * Public, unlike the other fields, so callers can change it directly as well as through
	 * setWeekDay.
	 */
	public String weekDay;//周（指一周中的第几天）

	public String getAllow() {
		return allow;
	}

	public void setAllow(String allow) {
		this.allow = allow;
	}

	public String getEndDateTime() {
		return endDateTime;
	}

	public void setEndDateTime(String endDateTime) {
		this.endDateTime = endDateTime;
	}

	public String getTimeInterval() {
		return timeInterval;
	}

	public void setTimeInterval(String timeInterval) {
		this.timeInterval = timeInterval;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public String getSeparator() {
		return separator;
	}

	public void setSeparator(String separator) {
		this.separator = separator;
	}

	public String getStartDateTime() {
		return startDateTime;
	}

	public void setStartDateTime(String startDateTime) {
		this.startDateTime = startDateTime;
	}

	public String getWeekDay() {
		return weekDay;
	}

	/**
	 * Accepts any string or null; no day range is enforced.
	 */
	public void setWeekDay(String weekDay) {
		this.weekDay = weekDay;
	}

}
