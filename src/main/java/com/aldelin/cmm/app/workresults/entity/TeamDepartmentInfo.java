/*
 * Serializable record linking an organization with its grid, community and department names. It
 * also holds the names and phone numbers of the people attached to those units. Every member is a
 * plain getter and setter with no checks, so any field may be null.
 */
package com.aldelin.cmm.app.workresults.entity;

import com.aldelin.cmm.lib.framework.entity.BaseDomain;
import com.aldelin.pat.common.entity.Organization;

import java.io.Serializable;

public class TeamDepartmentInfo extends BaseDomain implements Serializable {

	/**
	 * Fixed serial version; changing it makes earlier serialized copies of this class fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Owning organization, held as the full Organization entity rather than only an id.
	 */
	private Organization org;
	private String range;
	private String gridName;
	private String communityName;
	/**
	 * Name and phone of the grid's contact person, both stored as free text with no format check.
	 */
	private String gridRealName;
	private String gridRealPhone;
	/**
	 * The two community leaders are held as separate name and phone pairs rather than a list, so
	 * each has its own accessors.
	 */
	private String communityOneLeaderName;
	private String communityOneLeaderPhone;
	private String communityTwoLeaderName;
	private String communityTwoLeaderPhone;
	private String departName;
	/**
	 * City and district leaders have a name field only, with no matching phone fields.
	 */
	private String cityLeader;
	private String districtLeader;

	public String getCityLeader() {
		return cityLeader;
	}

	public void setCityLeader(String cityLeader) {
		this.cityLeader = cityLeader;
	}

	public String getDistrictLeader() {
		return districtLeader;
	}

	public void setDistrictLeader(String districtLeader) {
		this.districtLeader = districtLeader;
	}

	public String getDepartName() {
		return departName;
	}

	public void setDepartName(String departName) {
		this.departName = departName;
	}

	public Organization getOrg() {
		return org;
	}

	public void setOrg(Organization org) {
		this.org = org;
	}

	public String getCommunityName() {
		return communityName;
	}

	public void setCommunityName(String communityName) {
		this.communityName = communityName;
	}

	public String getGridName() {
		return gridName;
	}

	public void setGridName(String gridName) {
		this.gridName = gridName;
	}

	public String getRange() {
		return range;
	}

	public void setRange(String range) {
		this.range = range;
	}

	public String getGridRealName() {
		return gridRealName;
	}

	public void setGridRealName(String gridRealName) {
		this.gridRealName = gridRealName;
	}

	public String getGridRealPhone() {
		return gridRealPhone;
	}

	public void setGridRealPhone(String gridRealPhone) {
		this.gridRealPhone = gridRealPhone;
	}

	public String getCommunityOneLeaderName() {
		return communityOneLeaderName;
	}

	public void setCommunityOneLeaderName(String communityOneLeaderName) {
		this.communityOneLeaderName = communityOneLeaderName;
	}

	public String getCommunityOneLeaderPhone() {
		return communityOneLeaderPhone;
	}

	public void setCommunityOneLeaderPhone(String communityOneLeaderPhone) {
		this.communityOneLeaderPhone = communityOneLeaderPhone;
	}

	public String getCommunityTwoLeaderName() {
		return communityTwoLeaderName;
	}

	public void setCommunityTwoLeaderName(String communityTwoLeaderName) {
		this.communityTwoLeaderName = communityTwoLeaderName;
	}

	public String getCommunityTwoLeaderPhone() {
		return communityTwoLeaderPhone;
	}

	public void setCommunityTwoLeaderPhone(String communityTwoLeaderPhone) {
		this.communityTwoLeaderPhone = communityTwoLeaderPhone;
	}

}
