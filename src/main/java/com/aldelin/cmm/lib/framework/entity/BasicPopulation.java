/*
 * Base record for a person: identity, birthday, gender, organization, death and logout markers,
 * and an optional nested logout detail. equals and hashCode rest on the numeric id, where -1 marks
 * a record without one. Two id strings are passed through ActivityUtils.trantToString on read, and
 * iniInfoId writes the converted forms back.
 */
package com.aldelin.cmm.lib.framework.entity;

import com.aldelin.cmm.lib.framework.member.util.ActivityUtils;
import com.aldelin.lib.util.TimeUtils;
import com.aldelin.pat.common.entity.Organization;

import java.io.Serializable;
import java.util.Date;

/**
 * @ClassName: BasicPopulation
 * @Description:人口基类
 */
public class BasicPopulation implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * -1 means no id yet; equals and hashCode then go by instance only.
	 */
	private long id = -1;
	private String baseInfoId;
	private String addressInfoId;
	private String name;
	private String idCardNo;
	private int age = 0;
	private Date birthday;
	private PropertyDict gender;
	/**
	 * isDeath and death are separate flags with separate accessors, and setting one leaves the
	 * other unchanged.
	 */
	private boolean isDeath;
	private boolean death;
	public String imageUrl;
	private Organization organization;

	public static final short IS_LOGOUT = 1;
	private static final short IS_NOT_LOGOUT = 0;

	/**
	 * Defaults to IS_NOT_LOGOUT and is independent of the lowercase logout field further down,
	 * which has its own accessors.
	 */
	private short logOut = IS_NOT_LOGOUT;

	private LogDetail logoutDetail;

	public BasicPopulation() {
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public String getAddressInfoId() {
		// Returns the field after ActivityUtils.trantToString, not the raw stored value.
		return ActivityUtils.trantToString(addressInfoId);
	}

	public void setAddressInfoId(String addressInfoId) {
		this.addressInfoId = addressInfoId;
	}

	public String getBaseInfoId() {
		return ActivityUtils.trantToString(baseInfoId);
	}

	public void setBaseInfoId(String baseInfoId) {
		this.baseInfoId = baseInfoId;
	}

	/**
	 * Replaces each raw id string with its trantToString result through the setters; the getters
	 * still apply the conversion again on each read.
	 */
	public void iniInfoId() {
		setAddressInfoId(ActivityUtils.trantToString(addressInfoId));
		setBaseInfoId(ActivityUtils.trantToString(baseInfoId));
	}

	public boolean getIsDeath() {
		return isDeath;
	}

	public void setIsDeath(boolean isDeath) {
		this.isDeath = isDeath;
	}

	public short getLogout() {
		return logout;
	}

	public void setLogout(short logout) {
		this.logout = logout;
	}

	private short logout;

	public LogDetail getLogoutDetail() {
		return logoutDetail;
	}

	public void setLogoutDetail(LogDetail logoutDetail) {
		this.logoutDetail = logoutDetail;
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

	private String attentionPopulationType;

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

	public String getBirthdayString() {
		// A null birthday gives null; otherwise the date is formatted as yyyy-MM-dd.
		return birthday != null ? TimeUtils.getSimpleDateFormat(
				"yyyy-MM-dd").format(birthday) : null;
	}

	public Date getBirthday() {
		return birthday;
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

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof BasicPopulation))
			return false;
		BasicPopulation basicPopulation = (BasicPopulation) obj;
		// The same instance already matched above; distinct objects match only on a shared id
		// other than -1, so two records without an id never compare equal.
		if (basicPopulation.getId() == this.getId() && this.getId() != -1) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		// Records without an id use identity hashing, in line with equals.
		if (this.getId() == -1)
			return super.hashCode();
		// Folds the 64-bit id into 32 bits: id 5 hashes to 5, and id 4294967297 (high word 1, low
		// word 1) hashes to 0.
		return (int) (this.getId() ^ (this.getId() >>> 32));
	}

	/**
	 * A non-static inner class, so each instance holds a reference to an enclosing
	 * BasicPopulation, and serializing it also serializes that record.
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

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
