/*
 * Gathers pollution-related details for one business, linked through the number in businessId, in
 * a BaseDomain subclass with plain getters and setters and no logic. Most attributes are coded
 * PropertyDict references. The emission section pairs a boxed Long flag for each channel
 * (isWasteWater, isWasteSolid, isRadioaction, isNoise, isWasteGas) with a name and a PropertyDict
 * type for that channel. Nothing ties a flag to its detail fields, so details may be filled while
 * the flag is unset. Penalty data is a date plus free text, and a map info object is carried by
 * reference.
 */
package com.aldelin.cmm.lib.framework.entity;

import com.aldelin.pat.common.entity.Organization;

import java.util.Date;

public class ContaminationInfo extends BaseDomain {
	/**
	 * Only the key is stored; null leaves the record unlinked, and nothing here checks that the id
	 * exists.
	 */
	private Long businessId;
	// 隶属乡镇
	private Organization townOrg;
	// 流域、水系
	private PropertyDict basin;
	// 行业类别
	private PropertyDict industryType;
	// 交易类别
	private PropertyDict tradeType;
	// 地址
	private String area;
	// 涉重环保评估类别
	private PropertyDict assessmentType;
	// 开业日期
	private Date startBusinessDate;
	// 低碳类别
	private PropertyDict lowAsicsType;
	// 关注类别
	private PropertyDict concernType;
	// 与乡镇关系
	private PropertyDict relationshipType;

	// 敏感点
	// 单位类型
	private PropertyDict unitType;
	// 规模类型
	private PropertyDict scaleType;
	// 重点级别
	private PropertyDict keyIndustryType;
	// 监管等级
	private PropertyDict superviseType;

	// 土壤污染
	// 污染类别
	private PropertyDict contaminationType;

	// 环保处罚
	// 准许证类别
	private PropertyDict licensingType;

	// 处罚情况
	private Date penaltyDate;
	/**
	 * Kept as a String, so the amount is not parsed or checked and cannot be summed without
	 * converting it first; null and an empty string are both possible and stay distinct.
	 */
	private String penaltyAmount;
	private String penaltyReason;
	private String penaltyExecute;

	// 排放渠道
	private Long isWasteWater;
	/**
	 * Boxed Long like isWasteWater: null keeps an unanswered flag apart from any number, and no
	 * range is enforced.
	 */
	private Long isWasteSolid;
	private Long isRadioaction;
	private Long isNoise;
	private Long isWasteGas;

	// 废水信息
	private String wasteWaterName;
	/**
	 * Detail for the waste water channel, set independently of isWasteWater.
	 */
	private PropertyDict wasteWaterType;

	// 固废信息
	private String wasteSolidName;
	private PropertyDict wasteSolidType;

	// 放射性信息
	private String radioactionName;
	private PropertyDict radioactionType;

	// 噪声信息
	private String noiseName;
	private PropertyDict noiseType;
	/**
	 * The noise channel has this extra text field on top of the name and type that every channel
	 * has.
	 */
	private String noiseNature;

	// 烟气信息
	private String wasteGasName;
	private PropertyDict wasteGasType;

	/**
	 * Held by reference; the getter returns the same object, so changes made through it show up in
	 * this record.
	 */
	private OpenLayersMapInfo openLayersMapInfo;
	
	public Long getBusinessId() {
		return businessId;
	}

	public void setBusinessId(Long businessId) {
		this.businessId = businessId;
	}

	/**
	 * Returns the boxed value; unboxing a null into a long throws NullPointerException, so check
	 * for null before comparing it with a primitive.
	 */
	public Long getIsWasteWater() {
		return isWasteWater;
	}

	public void setIsWasteWater(Long isWasteWater) {
		this.isWasteWater = isWasteWater;
	}

	public Long getIsWasteSolid() {
		return isWasteSolid;
	}

	public void setIsWasteSolid(Long isWasteSolid) {
		this.isWasteSolid = isWasteSolid;
	}

	public Long getIsRadioaction() {
		return isRadioaction;
	}

	public void setIsRadioaction(Long isRadioaction) {
		this.isRadioaction = isRadioaction;
	}

	public Long getIsNoise() {
		return isNoise;
	}

	public void setIsNoise(Long isNoise) {
		this.isNoise = isNoise;
	}

	public Long getIsWasteGas() {
		return isWasteGas;
	}

	public void setIsWasteGas(Long isWasteGas) {
		this.isWasteGas = isWasteGas;
	}

	public String getWasteWaterName() {
		return wasteWaterName;
	}

	public void setWasteWaterName(String wasteWaterName) {
		this.wasteWaterName = wasteWaterName;
	}

	public PropertyDict getWasteWaterType() {
		return wasteWaterType;
	}

	public void setWasteWaterType(PropertyDict wasteWaterType) {
		this.wasteWaterType = wasteWaterType;
	}

	public String getWasteSolidName() {
		return wasteSolidName;
	}

	public void setWasteSolidName(String wasteSolidName) {
		this.wasteSolidName = wasteSolidName;
	}

	public PropertyDict getWasteSolidType() {
		return wasteSolidType;
	}

	public void setWasteSolidType(PropertyDict wasteSolidType) {
		this.wasteSolidType = wasteSolidType;
	}

	public String getRadioactionName() {
		return radioactionName;
	}

	public void setRadioactionName(String radioactionName) {
		this.radioactionName = radioactionName;
	}

	public PropertyDict getRadioactionType() {
		return radioactionType;
	}

	public void setRadioactionType(PropertyDict radioactionType) {
		this.radioactionType = radioactionType;
	}

	public String getNoiseName() {
		return noiseName;
	}

	public void setNoiseName(String noiseName) {
		this.noiseName = noiseName;
	}

	public PropertyDict getNoiseType() {
		return noiseType;
	}

	public void setNoiseType(PropertyDict noiseType) {
		this.noiseType = noiseType;
	}

	public String getNoiseNature() {
		return noiseNature;
	}

	public void setNoiseNature(String noiseNature) {
		this.noiseNature = noiseNature;
	}

	public String getWasteGasName() {
		return wasteGasName;
	}

	public void setWasteGasName(String wasteGasName) {
		this.wasteGasName = wasteGasName;
	}

	public PropertyDict getWasteGasType() {
		return wasteGasType;
	}

	public void setWasteGasType(PropertyDict wasteGasType) {
		this.wasteGasType = wasteGasType;
	}

	/**
	 * Organization comes from a separate common package, and this entity only holds the reference
	 * to it.
	 */
	public Organization getTownOrg() {
		return townOrg;
	}

	public void setTownOrg(Organization townOrg) {
		this.townOrg = townOrg;
	}

	public PropertyDict getBasin() {
		return basin;
	}

	public void setBasin(PropertyDict basin) {
		this.basin = basin;
	}

	public PropertyDict getIndustryType() {
		return industryType;
	}

	public void setIndustryType(PropertyDict industryType) {
		this.industryType = industryType;
	}

	public PropertyDict getTradeType() {
		return tradeType;
	}

	public void setTradeType(PropertyDict tradeType) {
		this.tradeType = tradeType;
	}

	/**
	 * Separate from the area field in CompanyPlace; nothing copies values between the two classes.
	 */
	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public PropertyDict getAssessmentType() {
		return assessmentType;
	}

	public void setAssessmentType(PropertyDict assessmentType) {
		this.assessmentType = assessmentType;
	}

	/**
	 * Returns the stored Date itself, so mutating the result changes this record.
	 */
	public Date getStartBusinessDate() {
		return startBusinessDate;
	}

	public void setStartBusinessDate(Date startBusinessDate) {
		this.startBusinessDate = startBusinessDate;
	}

	public PropertyDict getLowAsicsType() {
		return lowAsicsType;
	}

	public void setLowAsicsType(PropertyDict lowAsicsType) {
		this.lowAsicsType = lowAsicsType;
	}

	public PropertyDict getConcernType() {
		return concernType;
	}

	public void setConcernType(PropertyDict concernType) {
		this.concernType = concernType;
	}

	public PropertyDict getRelationshipType() {
		return relationshipType;
	}

	public void setRelationshipType(PropertyDict relationshipType) {
		this.relationshipType = relationshipType;
	}

	public PropertyDict getUnitType() {
		return unitType;
	}

	public void setUnitType(PropertyDict unitType) {
		this.unitType = unitType;
	}

	/**
	 * Independent of CompanyPlace.scaleType; both are PropertyDict, but nothing keeps them in
	 * step.
	 */
	public PropertyDict getScaleType() {
		return scaleType;
	}

	public void setScaleType(PropertyDict scaleType) {
		this.scaleType = scaleType;
	}

	public PropertyDict getKeyIndustryType() {
		return keyIndustryType;
	}

	public void setKeyIndustryType(PropertyDict keyIndustryType) {
		this.keyIndustryType = keyIndustryType;
	}

	public PropertyDict getSuperviseType() {
		return superviseType;
	}

	public void setSuperviseType(PropertyDict superviseType) {
		this.superviseType = superviseType;
	}

	public PropertyDict getContaminationType() {
		return contaminationType;
	}

	public void setContaminationType(PropertyDict contaminationType) {
		this.contaminationType = contaminationType;
	}

	public PropertyDict getLicensingType() {
		return licensingType;
	}

	public void setLicensingType(PropertyDict licensingType) {
		this.licensingType = licensingType;
	}

	/**
	 * Like startBusinessDate, this returns the live Date instance rather than a copy.
	 */
	public Date getPenaltyDate() {
		return penaltyDate;
	}

	public void setPenaltyDate(Date penaltyDate) {
		this.penaltyDate = penaltyDate;
	}

	public String getPenaltyAmount() {
		return penaltyAmount;
	}

	public void setPenaltyAmount(String penaltyAmount) {
		this.penaltyAmount = penaltyAmount;
	}

	public String getPenaltyReason() {
		return penaltyReason;
	}

	public void setPenaltyReason(String penaltyReason) {
		this.penaltyReason = penaltyReason;
	}

	public String getPenaltyExecute() {
		return penaltyExecute;
	}

	public void setPenaltyExecute(String penaltyExecute) {
		this.penaltyExecute = penaltyExecute;
	}

	public OpenLayersMapInfo getOpenLayersMapInfo() {
		return openLayersMapInfo;
	}

	public void setOpenLayersMapInfo(OpenLayersMapInfo openLayersMapInfo) {
		this.openLayersMapInfo = openLayersMapInfo;
	}
}
