/*
 * Builds one contact view from either kind of contacter. Both constructors copy the id, name,
 * mobile number and belong class. The work variant adds the sender and the sender's organization,
 * while the personal variant adds the owner.
 */
package com.aldelin.cmm.lib.framework.member.model;

import com.aldelin.cmm.lib.framework.entity.User;
import com.aldelin.pat.common.entity.Organization;

/**
 * 联系人类
 * 
 */
public class ContactVo extends SingleContacter {
	private static final long serialVersionUID = -2901217269080757084L;
	private User owner;
	private Organization organization;
	private User fromUser;

	public ContactVo() {

	}

	public ContactVo(WorkContacter contacter) {
		setId(contacter.getId());
		setName(contacter.getName());
		setMobileNumber(contacter.getMobileNumber());
		// Needs a non-null getFromUser(), because its organization is read before the sender is
		// stored.
		organization = contacter.getFromUser().getOrganization();
		fromUser = contacter.getFromUser();
		setBelongClass(contacter.getBelongClass());
	}

	public ContactVo(MyContacter contacter) {
		setId(contacter.getId());
		setName(contacter.getName());
		setMobileNumber(contacter.getMobileNumber());
		setOwner(contacter.getOwner());
		setBelongClass(contacter.getBelongClass());
	}

	@Override
	public String getMobile() {
		return getMobileNumber();
	}

	public Organization getOrganization() {
		return organization;
	}

	public void setOrganization(Organization organization) {
		this.organization = organization;
	}

	public User getOwner() {
		return owner;
	}

	/**
	 * Private, so the owner is set only by the MyContacter constructor.
	 */
	private void setOwner(User owner) {
		this.owner = owner;
	}

	public User getFromUser() {
		return fromUser;
	}

	public void setFromUser(User fromUser) {
		this.fromUser = fromUser;
	}
}
