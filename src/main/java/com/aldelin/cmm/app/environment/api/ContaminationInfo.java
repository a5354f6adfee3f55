/*
 * Data holder extending BaseDomain that gathers a town Organization, many PropertyDict
 * classifications, penalty details as Strings, an OpenLayersMapInfo and pollution-kind data. Waste
 * water, solid waste, radiation, noise and waste gas each have a long flag plus a name and a
 * PropertyDict type, noise also has a nature string, and isHeavyMetal is a sixth long flag. A flag
 * and its name and type fields are separate: no accessor sets, clears or checks one from another,
 * so the caller keeps them consistent. Every method is a plain getter or setter.
 */
package com.aldelin.cmm.app.environment.api;

import com.aldelin.cmm.lib.framework.entity.BaseDomain;
import com.aldelin.cmm.lib.framework.entity.OpenLayersMapInfo;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.pat.common.entity.Organization;

/**
 * Adds its own fields to BaseDomain and overrides nothing.
 */
public class ContaminationInfo extends BaseDomain {

    /**
     * Organization comes from a common package rather than being a PropertyDict; it is stored and
     * returned by reference.
     */
    private Organization townOrg;
    private PropertyDict basin;
    private PropertyDict industryType;
    /**
     * tradeType and tradeTypeSmall are two separate PropertyDict fields; nothing here ties the
     * smaller category to the larger one.
     */
    private PropertyDict tradeType;
    private String area;
    private PropertyDict assessmentType;
    /**
     * Dates are kept as Strings, so no format is enforced and no date arithmetic happens here.
     */
    private String startBusinessDate;
    private PropertyDict lowAsicsType;
    private PropertyDict concernType;
    private PropertyDict relationshipType;
    private PropertyDict unitType;
    private PropertyDict scaleType;
    private PropertyDict keyIndustryType;
    private PropertyDict superviseType;
    private PropertyDict contaminationType;
    private PropertyDict licensingType;
    private String penaltyDate;
    /**
     * The amount is a String, not a number: it is stored as given, and nothing here sums or
     * compares it.
     */
    private String penaltyAmount;
    private String penaltyReason;
    private String penaltyExecute;
    /**
     * A long that reads 0 until setBusinessId is called; no other member uses it.
     */
    private long businessId;
    /**
     * Each of these flags is a long that is 0 by default; the class does not limit them to 0 and
     * 1, so any long is kept.
     */
    private long isWasteGas;//是否有废气
    private long isNoise;//是否有噪声
    private long isRadioaction; //是否有辐射
    private long isWasteSolid;//是否有废固
    private long isWasteWater;//是否有废水
    /**
     * The name and type for waste water are filled independently of isWasteWater; for example,
     * setIsWasteWater(0) leaves a stored wasteWaterName in place.
     */
    private String wasteWaterName;//废水名称
    private PropertyDict wasteWaterType;//废水类型
    private String wasteSolidName;//废固名称
    private PropertyDict wasteSolidType;//废固类型
    private String radioactionName;//辐射名称
    private PropertyDict radioactionType;//辐射类型
    private String noiseName;//噪声名称
    private PropertyDict noiseType;//噪声类型
    /**
     * Unlike the other kinds, noise has this extra String alongside its name and PropertyDict
     * type.
     */
    private String noiseNature;//噪声性质
    private String wasteGasName;//废气名称
    private PropertyDict wasteGasType;//废气类型
    /**
     * Set and read on its own; it is not derived from any of the five kind flags above.
     */
    private long isHeavyMetal;//是否为重金属
    private PropertyDict tradeTypeSmall;//行业类别

    public long getBusinessId() {
        return businessId;
    }

    /**
     * Overwrites the previous id with any long, zero or negative included.
     */
    public void setBusinessId(long businessId) {
        this.businessId = businessId;
    }

    public long getIsWasteWater() {
        return isWasteWater;
    }

    /**
     * Accepts any long; a caller that means yes or no must choose the numbers, because no constant
     * or check is defined here.
     */
    public void setIsWasteWater(long isWasteWater) {
        this.isWasteWater = isWasteWater;
    }

    public long getIsWasteSolid() {
        return isWasteSolid;
    }

    public void setIsWasteSolid(long isWasteSolid) {
        this.isWasteSolid = isWasteSolid;
    }

    public long getIsRadioaction() {
        return isRadioaction;
    }

    public void setIsRadioaction(long isRadioaction) {
        this.isRadioaction = isRadioaction;
    }

    public long getIsNoise() {
        return isNoise;
    }

    public void setIsNoise(long isNoise) {
        this.isNoise = isNoise;
    }

    public long getIsWasteGas() {
        return isWasteGas;
    }

    public void setIsWasteGas(long isWasteGas) {
        this.isWasteGas = isWasteGas;
    }

    public String getWasteWaterName() {
        return wasteWaterName;
    }

    /**
     * Stores the string reference as given; null and empty strings are both accepted.
     */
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
     * Declared among the methods but still an ordinary instance field; with no initializer it is
     * null until setOpenLayersMapInfo is called.
     */
    private OpenLayersMapInfo openLayersMapInfo;

    public Organization getTownOrg() {
        return townOrg;
    }

    /**
     * Keeps the caller's Organization object itself, so later changes the caller makes to that
     * object also show here.
     */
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
     * Returns the String area unparsed; this class has no other area field.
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

    public String getStartBusinessDate() {
        return startBusinessDate;
    }

    public void setStartBusinessDate(String startBusinessDate) {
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

    public String getPenaltyDate() {
        return penaltyDate;
    }

    public void setPenaltyDate(String penaltyDate) {
        this.penaltyDate = penaltyDate;
    }

    public String getPenaltyAmount() {
        return penaltyAmount;
    }

    /**
     * For example, setPenaltyAmount("500") followed by getPenaltyAmount() returns the same string
     * "500"; no conversion to a number occurs.
     */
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

    /**
     * Returns null on a new object, because the field has no initializer.
     */
    public OpenLayersMapInfo getOpenLayersMapInfo() {
        return openLayersMapInfo;
    }

    public void setOpenLayersMapInfo(OpenLayersMapInfo openLayersMapInfo) {
        this.openLayersMapInfo = openLayersMapInfo;
    }

    public long getIsHeavyMetal() {
        return isHeavyMetal;
    }

    /**
     * Like the kind flags, any long is stored unchanged.
     */
    public void setIsHeavyMetal(long isHeavyMetal) {
        this.isHeavyMetal = isHeavyMetal;
    }

    public PropertyDict getTradeTypeSmall() {
        return tradeTypeSmall;
    }

    /**
     * Independent of setTradeType; setting one leaves the other as it was.
     */
    public void setTradeTypeSmall(PropertyDict tradeTypeSmall) {
        this.tradeTypeSmall = tradeTypeSmall;
    }
}
