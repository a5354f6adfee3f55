/*
 * Holds one resident as a serializable bean: identity fields, two separately stored logout flags,
 * two separately stored death flags, an optional LogDetail and a numeric id. Most members only get
 * or set a field. getBirthday formats its value instead of returning it. equals and hashCode
 * depend on id alone, so an instance whose id is still -1 equals only itself.
 */
package com.aldelin.cmm.app.newtasklist.bean;

import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.lib.util.TimeUtils;
import com.aldelin.pat.common.entity.Organization;

import java.io.Serializable;
import java.util.Date;

public class BasicPopulation implements Serializable {

	private static final long serialVersionUID = 1L;
	private static final short IS_NOT_LOGOUT = 0;
	public static final short IS_LOGOUT = 1;
	/**
	 * Starts at IS_NOT_LOGOUT (0) and is reached only through getLogOut/setLogOut; the logout
	 * field below is a different value, used by getLogout/setLogout, so writing one leaves the
	 * other unchanged.
	 */
	private short logOut = IS_NOT_LOGOUT;

	private int age = 0;
	/**
	 * Backs isDeath()/setDeath; the isDeath field further down backs getIsDeath/setIsDeath, and
	 * the two are never synchronised.
	 */
	private boolean death;
	private Date birthday;
	private String baseInfoId;
	private String addressInfoId;

	private LogDetail logoutDetail;

	/**
	 * Backs getLogout/setLogout and defaults to 0.
	 */
	private short logout;

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	private Organization organization;
	private String attentionPopulationType;
	/**
	 * -1 is the unassigned value; equals refuses to match two different objects that both still
	 * have -1.
	 */
	private long id = -1;

	public String getAddressInfoId() {
		return addressInfoId;
	}

	public void setAddressInfoId(String addressInfoId) {
		this.addressInfoId = addressInfoId;
	}

	public String getBaseInfoId() {
		return baseInfoId;
	}

	public boolean getIsDeath() {
		return isDeath;
	}

	public void setIsDeath(boolean isDeath) {
		this.isDeath = isDeath;
	}

	private boolean isDeath;
	private String idCardNo;
	public String imageUrl;
	private String name;
	private PropertyDict gender;

	public short getLogout() {
		return logout;
	}

	public void setLogout(short logout) {
		this.logout = logout;
	}

	public LogDetail getLogoutDetail() {
		return logoutDetail;
	}

	public void setLogoutDetail(LogDetail logoutDetail) {
		this.logoutDetail = logoutDetail;
	}

	/**
	 * Groups a logout flag, date and reason, stored in logoutDetail; as a non-static inner class,
	 * each instance keeps a reference to an enclosing BasicPopulation.
	 */
	public class LogDetail implements Serializable {
		private short logout;
		private String logoutDate;
		private String logoutReason;

		public short getLogout() {
			return logout;
		}

		public void setLogout(short logout) {
			this.logout = logout;
		}

		public String getLogoutDate() {
			return logoutDate;
		}

		public void setLogoutDate(String logoutDate) {
			this.logoutDate = logoutDate;
		}

		public String getLogoutReason() {
			return logoutReason;
		}

		public void setLogoutReason(String logoutReason) {
			this.logoutReason = logoutReason;
		}

		@Override
		public String toString() {
			return "LogDetail [logout=" + logout + ", logoutDate=" + logoutDate
					+ ", logoutReason=" + logoutReason + "]";
		}
	}

	public Organization getOrganization() {
		return organization;
	}

	public void setOrganization(Organization organization) {
		this.organization = organization;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public short getLogOut() {
		return logOut;
	}

	public void setLogOut(short logOut) {
		this.logOut = logOut;
	}

	public boolean isDeath() {
		return death;
	}

	public void setDeath(boolean death) {
		this.death = death;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getAttentionPopulationType() {
		return attentionPopulationType;
	}

	public void setAttentionPopulationType(String attentionPopulationType) {
		this.attentionPopulationType = attentionPopulationType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIdCardNo() {
		return idCardNo;
	}

	public void setIdCardNo(String idCardNo) {
		this.idCardNo = idCardNo;
	}

	/**
	 * Returns yyyy-MM-dd text rather than the Date, or an empty string when no birthday is set, so
	 * the result can be shown without a null check.
	 */
	public String getBirthday() {
		return birthday != null ? TimeUtils.getSimpleDateFormat(
				"yyyy-MM-dd").format(birthday) : "";
	}

	public void setBirthday(Date birthday) {
		this.birthday = birthday;
	}

	public PropertyDict getGender() {
		return gender;
	}

	public void setGender(PropertyDict gender) {
		this.gender = gender;
	}

	/**
	 * True for the same instance, or for another BasicPopulation with the same id when that id is
	 * not -1; e.g. two objects with id 42 match, while two with id -1 do not.
	 */
	@Override
	public boolean equals(Object o) {
		return this == o ? true
				: (o instanceof BasicPopulation ? (((BasicPopulation) o).getId() == getId()
						&& getId() != -1 ? true : false)
						: false);
	}

	@Override
	public int hashCode() {
		// Folds the 64-bit id into an int by XOR-ing its high and low halves, the same way
		// Long.hashCode does, so objects that are equal by id share a hash.
		return (int) (id ^ (id >>> 32));
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
