/*
 * Adds one free-text work-situation field to MCountrymen, read and replaced through a plain getter
 * and setter.
 */
package com.aldelin.cmm.lib.framework.member.model;

import com.aldelin.cmm.lib.framework.entity.MCountrymen;

public class ActualPopulation extends MCountrymen{
	private String workSituation;

	public String getWorkSituation() {
		return workSituation;
	}

	public void setWorkSituation(String workSituation) {
		this.workSituation = workSituation;
	}
	
}
