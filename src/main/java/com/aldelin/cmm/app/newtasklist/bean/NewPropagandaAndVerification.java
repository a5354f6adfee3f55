/*
 * Extends the house task record with propaganda and verification details: grid and police names, a
 * phone number, flags and a tenant list. Several getters turn stored text into display strings
 * with a fixed label prefix, and substitute a placeholder when the text is empty.
 * getResponsibleName picks the police text or the grid text according to the task type.
 */
package com.aldelin.cmm.app.newtasklist.bean;

import android.text.TextUtils;

import java.util.ArrayList;

public class NewPropagandaAndVerification extends NewTaskHouseInfo {

	private String gridName;
	private String policeName;
	private String phone;
	private boolean isPropaganda;
	private boolean isVerification;
	private ArrayList<Tenant> peoples;
	private String relationOrgName;
	private boolean isMove;
	private String whetherRentalHouse;

	public String getWhetherRentalHouse() {

		// Maps null or empty to an empty string, so callers never receive null.
		return TextUtils.isEmpty(whetherRentalHouse) ? "" : whetherRentalHouse;
	}

	public void setWhetherRentalHouse(String whetherRentalHouse) {
		this.whetherRentalHouse = whetherRentalHouse;
	}

	public String getGridName() {
		// Prepends a fixed label and uses the placeholder when gridName is null or empty.
		return "网格负责人:" + (TextUtils.isEmpty(gridName) ? "无" : gridName);
	}

	/**
	 * Returns raw gridName, without the label that getGridName adds, and may be null.
	 */
	public String getName() {
		return gridName;
	}

	public void setGridName(String gridName) {
		this.gridName = gridName;
	}

	/**
	 * Expects comma-separated entries shaped like x-name and keeps the part after the hyphen. For
	 * example, "1-A,2-B,c" gives the label plus "A,B". The entry "c" is dropped because split
	 * yields one piece, and an entry with two hyphens is dropped because it yields three.
	 */
	public String getPoliceName() {

		if (TextUtils.isEmpty(policeName))
			return "民警姓名:无";

		String[] str = policeName.split(",");
		StringBuilder builder = new StringBuilder();

		for (String s : str) {
			String[] ss = s.split("-");
			if (ss.length == 2) {
				// Every kept name is preceded by a comma; substring(1) strips the first one, and
				// when no name was kept the placeholder is used instead.
				builder.append(",");
				builder.append(ss[1]);
			}
		}
		return "民警姓名:" + (builder.length() > 0 ? builder.substring(1) : "无");
	}

	public String getResponsibleName(com.aldelin.cmm.lib.framework.entity.TaskType taskType) {
		// PoliceWork tasks show the police text; any other type, null included, shows the grid
		// label.
		return taskType == com.aldelin.cmm.lib.framework.entity.TaskType.PoliceWork ? getPoliceName() : getGridName();
	}

	public void setPoliceName(String policeName) {
		this.policeName = policeName;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public boolean getIsPropaganda() {
		return isPropaganda;
	}

	public void setIsPropaganda(boolean isPropaganda) {
		this.isPropaganda = isPropaganda;
	}

	public boolean getIsVerification() {
		return isVerification;
	}

	public void setIsVerification(boolean isVerification) {
		this.isVerification = isVerification;
	}

	public ArrayList<Tenant> getPeoples() {
		return peoples;
	}

	public void setPeoples(ArrayList<Tenant> peoples) {
		this.peoples = peoples;
	}

	public String getRelationOrgName() {
		return relationOrgName;
	}

	public void setRelationOrgName(String relationOrgName) {
		this.relationOrgName = relationOrgName;
	}

	public boolean getIsMove() {
		return isMove;
	}

	public void setIsMove(boolean isMove) {
		this.isMove = isMove;
	}

	@Override
	public String toString() {
		return "NewPropagandaAndVerification{" +
				"gridName='" + gridName + '\'' +
				", policeName='" + policeName + '\'' +
				", phone='" + phone + '\'' +
				", isPropaganda=" + isPropaganda +
				", isVerification=" + isVerification +
				", peoples=" + peoples +
				", relationOrgName='" + relationOrgName + '\'' +
				", isMove=" + isMove +
				", whetherRentalHouse='" + whetherRentalHouse + '\'' +
				'}';
	}
}
