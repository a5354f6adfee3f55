/*
 * Data holder for an "other" attention person: it adds an attention reason, a work condition and a
 * remark to the fields inherited from MCountrymen. Each is a plain string with a getter and a
 * setter.
 */
package com.aldelin.cmm.app.population.specialPopulation.other;

import com.aldelin.cmm.lib.framework.entity.MCountrymen;

public class OtherAttentionPersonnel extends MCountrymen {
	private String attentionReason;
	private String workCondition;
	private String meRemark;

	public String getAttentionReason() {
		return attentionReason;
	}

	public void setAttentionReason(String attentionReason) {
		this.attentionReason = attentionReason;
	}

	public String getWorkCondition() {
		return workCondition;
	}

	public void setWorkCondition(String workCondition) {
		this.workCondition = workCondition;
	}

	public String getMeRemark() {
		return meRemark;
	}

	public void setMeRemark(String meRemark) {
		this.meRemark = meRemark;
	}

}
