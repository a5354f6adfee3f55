package com.aldelin.cmm.app.fda.entry;

import com.aldelin.cmm.lib.framework.entity.BaseDomain;

/**
 * A main party of an intelligence: name, mobile phone and fixed phone.
 */
public class IntelligencesRelatedPeople extends BaseDomain {
	private String name;
	private String telephone;
	private String fixPhone;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getFixPhone() {
		return fixPhone;
	}

	public void setFixPhone(String fixPhone) {
		this.fixPhone = fixPhone;
	}
}
