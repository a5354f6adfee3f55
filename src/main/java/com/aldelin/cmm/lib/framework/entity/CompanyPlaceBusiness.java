/*
 * Carries a business record tied to a company place through the number in companyPlaceId rather
 * than through an object reference. It extends BaseDomain with plain getter and setter pairs and
 * no logic, and every field except the annex list starts as null.
 */
package com.aldelin.cmm.lib.framework.entity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CompanyPlaceBusiness extends BaseDomain {
	/**
	 * Only the numeric key is held, so loading the linked CompanyPlace is left to the caller; null
	 * means no link is set.
	 */
	private Long companyPlaceId;
	private Long isKeyType;
	private Long listedLeve;
	private String hiddangerInfo;
	private String correctionInfo;
	private Long listedCorrection;
	/**
	 * No order is enforced between this start date and correctionEndDate, and both getters return
	 * the stored Date instances themselves.
	 */
	private Date correctionBeiginDate;
	private Date correctionEndDate;
	private PropertyDict effectassessment;
	private PropertyDict pollutionType;
	private String pollutionInfo;
	/**
	 * Starts as an empty ArrayList, so getPlaceAnnexFiles is non-null for a new object, but the
	 * setter accepts null and can replace it; the getter returns the live list, so adding to it
	 * changes this entity.
	 */
	private List<CompanyPlaceAnnex> placeAnnexFiles = new ArrayList<CompanyPlaceAnnex> ();
	/**
	 * Separate from the field of the same name in CompanyPlace; nothing keeps the two equal.
	 */
	private String companyPlaceSource;
	public Long getIsKeyType() {
		return isKeyType;
	}
	public void setIsKeyType(Long isKeyType) {
		this.isKeyType = isKeyType;
	}
	public String getHiddangerInfo() {
		return hiddangerInfo;
	}
	public void setHiddangerInfo(String hiddangerInfo) {
		this.hiddangerInfo = hiddangerInfo;
	}
	public String getCorrectionInfo() {
		return correctionInfo;
	}
	public void setCorrectionInfo(String correctionInfo) {
		this.correctionInfo = correctionInfo;
	}
	public Long getListedCorrection() {
		return listedCorrection;
	}
	public void setListedCorrection(Long listedCorrection) {
		this.listedCorrection = listedCorrection;
	}
	public Long getListedLeve() {
		return listedLeve;
	}
	public void setListedLeve(Long listedLeve) {
		this.listedLeve = listedLeve;
	}
	public Date getCorrectionBeiginDate() {
		return correctionBeiginDate;
	}
	public void setCorrectionBeiginDate(Date correctionBeiginDate) {
		this.correctionBeiginDate = correctionBeiginDate;
	}
	public Date getCorrectionEndDate() {
		return correctionEndDate;
	}
	public void setCorrectionEndDate(Date correctionEndDate) {
		this.correctionEndDate = correctionEndDate;
	}
	public PropertyDict getEffectassessment() {
		return effectassessment;
	}
	public void setEffectassessment(PropertyDict effectassessment) {
		this.effectassessment = effectassessment;
	}
	public PropertyDict getPollutionType() {
		return pollutionType;
	}
	public void setPollutionType(PropertyDict pollutionType) {
		this.pollutionType = pollutionType;
	}
	public String getPollutionInfo() {
		return pollutionInfo;
	}
	public void setPollutionInfo(String pollutionInfo) {
		this.pollutionInfo = pollutionInfo;
	}
	public List<CompanyPlaceAnnex> getPlaceAnnexFiles() {
		return placeAnnexFiles;
	}
	public void setPlaceAnnexFiles(List<CompanyPlaceAnnex> placeAnnexFiles) {
		this.placeAnnexFiles = placeAnnexFiles;
	}
	public String getCompanyPlaceSource() {
		return companyPlaceSource;
	}
	public void setCompanyPlaceSource(String companyPlaceSource) {
		this.companyPlaceSource = companyPlaceSource;
	}
    public Long getCompanyPlaceId() {
		return companyPlaceId;
	}
	public void setCompanyPlaceId(Long companyPlaceId) {
		this.companyPlaceId = companyPlaceId;
	}
	
}
