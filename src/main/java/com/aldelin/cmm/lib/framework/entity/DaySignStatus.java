/*
 * Holds sign-in status as five text fields (dueDay, finish, month, noFinish, year), each with a
 * plain getter and setter and no logic.
 */
package com.aldelin.cmm.lib.framework.entity;

import java.io.Serializable;

/**
 * 每日签到状态信息
 */
public class DaySignStatus implements Serializable {

	/** 到期天数 */
	private String dueDay;
	/**
	 * The counts are stored as Strings, so finish and noFinish are never parsed or added here, and
	 * nothing checks them against any total.
	 */
	private String finish;
	private String month;
	private String noFinish;
	private String year;


	public String getDueDay() {
		return dueDay;
	}

	public void setDueDay(String dueDay) {
		this.dueDay = dueDay;
	}

	public String getFinish() {
		return finish;
	}

	public void setFinish(String finish) {
		this.finish = finish;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public String getNoFinish() {
		return noFinish;
	}

	public void setNoFinish(String noFinish) {
		this.noFinish = noFinish;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}
}
