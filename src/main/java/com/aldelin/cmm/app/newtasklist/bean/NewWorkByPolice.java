/*
 * Extends the house task record with police-work details: a phone number, a work-content
 * dictionary entry, rental-house text, police names and help-check data. getPoliceName is the only
 * member that does more than return or set a field.
 */
package com.aldelin.cmm.app.newtasklist.bean;

import android.text.TextUtils;

import com.aldelin.cmm.lib.framework.entity.PropertyDict;

public class NewWorkByPolice extends NewTaskHouseInfo {
	private String phone;
	private PropertyDict workContent;
	private String whetherRentalHouse;
	private String policeName;
	/**
	 * The flag and the helpCheck object below are set independently; neither setter touches the
	 * other.
	 */
	private boolean helpCheckInfo;
	private HelpCheckInfo helpCheck;

	public String getWhetherRentalHouse() {
		// Returns the stored value, which may be null.
		return whetherRentalHouse;
	}

	public void setWhetherRentalHouse(String whetherRentalHouse) {
		this.whetherRentalHouse = whetherRentalHouse;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * Parses comma-separated x-name entries in the same way as the propaganda and verification
	 * class, but returns bare names with no label, and an empty string when nothing parses; e.g.
	 * "1-A,2-B" gives "A,B".
	 */
	public String getPoliceName() {
		if (TextUtils.isEmpty(policeName))
			return "";

		String[] str = policeName.split(",");
		StringBuilder builder = new StringBuilder();

		for (String s : str) {
			String[] ss = s.split("-");
			if (ss.length == 2) {
				builder.append(",");
				builder.append(ss[1]);
			}
		}

		return builder.length() > 0 ? builder.substring(1) : "";
	}

	public void setPoliceName(String policeName) {
		this.policeName = policeName;
	}

	public PropertyDict getWorkContent() {
		return workContent;
	}

	public void setWorkContent(PropertyDict workContent) {
		this.workContent = workContent;
	}

	public HelpCheckInfo getHelpCheck() {
		return helpCheck;
	}

	public void setHelpCheck(HelpCheckInfo helpCheck) {
		this.helpCheck = helpCheck;
	}

	public boolean isHelpCheckInfo() {
		return helpCheckInfo;
	}

	public void setHelpCheckInfo(boolean helpCheckInfo) {
		this.helpCheckInfo = helpCheckInfo;
	}

}
