/*
 * Links one check result to a person by a primitive id, with a date string, a coded result and a
 * remark, all through plain getters and setters.
 */
package com.aldelin.cmm.lib.framework.entity;

/**
 * 返浔人员核酸关联检测信息
 * 
 */
public class ArrivalPeopleNat extends BaseDomain {

	private static final long serialVersionUID = -8488152471433886490L;

	/**
	 * A primitive long, so an unset id reads as 0 rather than null.
	 */
	private long arrivalPeopleId;// 人员id
	private String natCheckDate;// 检测日期
	private PropertyDict natCheckResult;// 检测结果
	private String remark;// 备注信息

	public long getArrivalPeopleId() {
		return arrivalPeopleId;
	}

	public void setArrivalPeopleId(long arrivalPeopleId) {
		this.arrivalPeopleId = arrivalPeopleId;
	}

	public String getNatCheckDate() {
		return natCheckDate;
	}

	public void setNatCheckDate(String natCheckDate) {
		this.natCheckDate = natCheckDate;
	}

	public PropertyDict getNatCheckResult() {
		return natCheckResult;
	}

	public void setNatCheckResult(PropertyDict natCheckResult) {
		this.natCheckResult = natCheckResult;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

}
