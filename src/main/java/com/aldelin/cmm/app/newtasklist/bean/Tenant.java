/*
 * Holds one tenant: name, identity number, phone and a linked propaganda id.
 */
package com.aldelin.cmm.app.newtasklist.bean;

import com.aldelin.cmm.lib.framework.entity.BaseDomain;

public class Tenant extends BaseDomain {
	private String name;
	private String idCard;
	private String phone;
	private Long propagandaId;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIdCard() {
		// Turns null into an empty string, as getPhone also does, while getName returns its field
		// as stored.
		return idCard == null ? "" : idCard;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public String getPhone() {
		return phone == null ? "" : phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public Long getPropagandaId() {
		// A boxed Long, so it can be null, unlike the primitive ids elsewhere.
		return propagandaId;
	}

	public void setPropagandaId(Long propagandaId) {
		this.propagandaId = propagandaId;
	}
}
