/*
 * Holds one house's task-list entry: sign state, processing details, visit and record dates, house
 * state, tenant count, and counts of unsigned tasks and replies. Several getters turn raw stored
 * values into display text instead of returning them. The TaskType-aware methods choose which
 * field applies: Exceptional tasks read status and recordDate, and every other type reads isSign
 * and visitDate. Subclasses add type-specific fields on top.
 */
package com.aldelin.cmm.app.newtasklist.bean;

import android.text.TextUtils;

import com.aldelin.cmm.lib.framework.entity.BaseDomain;
import com.aldelin.pat.common.entity.Organization;

import java.util.ArrayList;

public class NewTaskHouseInfo extends BaseDomain {

	/**
	 * Both isSign and status start at -1, which is what getSignState reports before a value is
	 * set.
	 */
	private int isSign = -1;
	private int status = -1;
	private String advice;//处理意见
	private String signPeople;
	private String signDate;
	private long houseId;
	private String houseAddress;
	private int houseState;
	private int peopleNum;
	private String visitDate;
	private String recordDate;
	private Organization organization;
	private String remark;
	private String expireDate;
	private boolean isEmphasis;
	private long houseInfoId;
	private int noSignNum;
	private int newWorkByPoliceNoSignNum;//民警任务未签收数
	private int newExceptSituRecordNoSignNum;//异常情况未签收数
	private String mode;
	private long funOrgId;
	private long replyCount;

	private ArrayList<TaskListReply> taskListReplyList;

	/**
	 * Shown by getHouseState for any code other than 1, 2 or 3, including the default 0.
	 */
	public static final String NO_PERFECT = "租住信息未完善";

	public int getIsSign() {
		return isSign;
	}

	public int getStatus() {
		return status;
	}

	public int getSignState(com.aldelin.cmm.lib.framework.entity.TaskType taskType) {
		// Exceptional reads status; any other type, null included, reads isSign.
		return taskType == com.aldelin.cmm.lib.framework.entity.TaskType.Exceptional ? getStatus() : getIsSign();
	}

	public String getHouseAddress() {
		return TextUtils.isEmpty(houseAddress) ? "" : houseAddress;
	}

	public void setHouseAddress(String houseAddress) {
		this.houseAddress = houseAddress;
	}

	public String getHouseState() {
		// Maps codes 1, 2 and 3 to fixed state labels; every other value falls back to NO_PERFECT.
		return houseState == 1 ? "租住到期" : houseState == 2 ? "有人居住"
				: houseState == 3 ? "无人居住" : NO_PERFECT;
	}

	public void setHouseState(int houseSate) {
		this.houseState = houseSate;
	}

	public String getPeopleNum() {
		// Returns labelled text rather than the number; e.g. 3 yields the fixed label followed by
		// "3".
		return "租户数量:" + peopleNum;
	}

	public void setPeopleNum(int peopleNum) {
		this.peopleNum = peopleNum;
	}

	public String getVisitDate() {
		// Replaces every T with a space, so text shaped like yyyy-MM-ddTHH:mm reads with a space
		// between date and time; null gives an empty string.
		return visitDate != null ? visitDate.replace("T", " ") : "";
	}

	public void setVisitDate(String visitDate) {
		this.visitDate = visitDate;
	}

	/**
	 * Private, so it is reached only through getLastVisitDate; it uses the same T-to-space and
	 * null-to-empty rules as getVisitDate.
	 */
	private String getRecordDate() {
		return recordDate != null ? recordDate.replace("T", " ") : "";
	}

	public String getLastVisitDate(com.aldelin.cmm.lib.framework.entity.TaskType taskType) {
		// Exceptional tasks report recordDate; every other type, null included, reports visitDate.
		return taskType == com.aldelin.cmm.lib.framework.entity.TaskType.Exceptional ? getRecordDate()
				: getVisitDate();
	}

	public void setRecordDate(String recordDate) {
		this.recordDate = recordDate;
	}

	public Organization getOrganization() {
		return organization;
	}

	public void setOrganization(Organization organization) {
		this.organization = organization;
	}

	public String getAdvice() {
		return advice;
	}

	public void setAdvice(String advice) {
		this.advice = advice;
	}

	public String getSignPeople() {
		return signPeople;
	}

	public void setSignPeople(String signPeople) {
		this.signPeople = signPeople;
	}

	public String getSignDate() {
		return signDate;
	}

	public void setSignDate(String signDate) {
		this.signDate = signDate;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public long getHouseId() {
		return houseId;
	}

	public void setHouseId(long houseId) {
		this.houseId = houseId;
	}

	public String getExpireDate() {
		// Keeps only the first 10 characters, the yyyy-MM-dd part, and writes the shortened value
		// back into the field, so toString shows it shortened after the first call; null or short
		// values pass through unchanged.
		if (expireDate != null && expireDate.length() > 10)
			expireDate = expireDate.substring(0, 10);
		return expireDate;
	}

	public void setExpireDate(String expireDate) {
		this.expireDate = expireDate;
	}

	public boolean getIsEmphasis() {
		return isEmphasis;
	}

	public void setIsEmphasis(boolean isEmphasis) {
		this.isEmphasis = isEmphasis;
	}

	public long getHouseInfoId() {
		return houseInfoId;
	}

	public void setHouseInfoId(long houseInfoId) {
		this.houseInfoId = houseInfoId;
	}

	public int getNoSignNum() {
		return noSignNum;
	}

	public void setNoSignNum(int noSignNum) {
		this.noSignNum = noSignNum;
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public long getFunOrgId() {
		return funOrgId;
	}

	public void setFunOrgId(long funOrgId) {
		this.funOrgId = funOrgId;
	}

	public int getNewWorkByPoliceNoSignNum() {
		return newWorkByPoliceNoSignNum;
	}

	public void setNewWorkByPoliceNoSignNum(int newWorkByPoliceNoSignNum) {
		this.newWorkByPoliceNoSignNum = newWorkByPoliceNoSignNum;
	}

	public int getNewExceptSituRecordNoSignNum() {
		return newExceptSituRecordNoSignNum;
	}

	public void setNewExceptSituRecordNoSignNum(int newExceptSituRecordNoSignNum) {
		this.newExceptSituRecordNoSignNum = newExceptSituRecordNoSignNum;
	}

	public long getReplyCount() {
		return replyCount;
	}

	public void setReplyCount(long replyCount) {
		this.replyCount = replyCount;
	}

	public ArrayList<TaskListReply> getTaskListReplyList() {
		return taskListReplyList;
	}

	public void setTaskListReplyList(ArrayList<TaskListReply> taskListReplyList) {
		this.taskListReplyList = taskListReplyList;
	}

	@Override
	public String toString() {
		return "NewTaskHouseInfo{" +
				"isSign=" + isSign +
				", status=" + status +
				", advice='" + advice + '\'' +
				", signPeople='" + signPeople + '\'' +
				", signDate='" + signDate + '\'' +
				", houseId=" + houseId +
				", houseAddress='" + houseAddress + '\'' +
				", houseState=" + houseState +
				", peopleNum=" + peopleNum +
				", visitDate='" + visitDate + '\'' +
				", recordDate='" + recordDate + '\'' +
				", organization=" + organization +
				", remark='" + remark + '\'' +
				", expireDate='" + expireDate + '\'' +
				", isEmphasis=" + isEmphasis +
				", houseInfoId=" + houseInfoId +
				", noSignNum=" + noSignNum +
				", newWorkByPoliceNoSignNum=" + newWorkByPoliceNoSignNum +
				", newExceptSituRecordNoSignNum=" + newExceptSituRecordNoSignNum +
				", mode='" + mode + '\'' +
				", funOrgId=" + funOrgId +
				", replyCount=" + replyCount +
				", taskListReplyList=" + taskListReplyList +
				'}';
	}
}
