/*
 * Person record that extends MCountrymen with status and risk-level dictionaries, health and
 * drug-use text fields, map center coordinates and signing flags. Nearly every member is a plain
 * getter or setter over its own field. The two date fields are the exceptions: they cut a
 * timestamp such as "yyyy-MM-ddTHH:mm:ss" down to "yyyy-MM-dd", the health start date when it is
 * read and the detox date when it is stored. getIsDeath is the other exception and reads the
 * parent's death flag.
 */
package com.aldelin.cmm.app.drugvisit.entry;

import android.text.TextUtils;

import com.aldelin.cmm.lib.framework.entity.MCountrymen;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;

public class NewDruggy extends MCountrymen {

    private PropertyDict druggyCurrentState;//涉毒人员当前状态
    /**
     * Set independently of druggyCurrentState; nothing in this class keeps the two consistent.
     */
    private PropertyDict druggyCurrentStateChildren;// 当前状态子类
    private PropertyDict riskLevel;//所属风险等级
    private String healthtype;//身体状况
    /**
     * These flags are boxed, so null stands for "not set" apart from true and false.
     */
    private Boolean isIncorporatEmanage;
    private Boolean isNewTaskSelect;
    /**
     * The map center longitude and latitude are kept as text; this class never parses or
     * range-checks them.
     */
    private String centerLon;
    private String centerLat;
    /**
     * Boxed Integer: null means no value was given, which differs from 0.
     */
    private Integer signAgreement;//是否签署图片
    private String demoIdCardNo;
    private Integer needSign;
    private String healthOther;
    private String drugAbuseTradition;
    private String drugAbuseSynthesis;
    private String drugAbuseOther;
    private String healthStartDate;
    private String detoxicateDrugDate;

    public PropertyDict getDruggyCurrentStateChildren() {
        return druggyCurrentStateChildren;
    }

    public void setDruggyCurrentStateChildren(PropertyDict druggyCurrentStateChildren) {
        this.druggyCurrentStateChildren = druggyCurrentStateChildren;
    }

    public Integer getNeedSign() {
        return needSign;
    }

    public void setNeedSign(Integer needSign) {
        this.needSign = needSign;
    }

    public String getDemoIdCardNo() {
        return demoIdCardNo;
    }

    public void setDemoIdCardNo(String demoIdCardNo) {
        this.demoIdCardNo = demoIdCardNo;
    }

    public String getCenterLon() {
        return centerLon;
    }

    public void setCenterLon(String centerLon) {
        this.centerLon = centerLon;
    }

    public String getCenterLat() {
        return centerLat;
    }

    public void setCenterLat(String centerLat) {
        this.centerLat = centerLat;
    }

    public Boolean getIsNewTaskSelect() {
        return isNewTaskSelect;
    }

    public void setIsNewTaskSelect(Boolean isNewTaskSelect) {
        this.isNewTaskSelect = isNewTaskSelect;
    }

    /**
     * Leaves every field declared here null; values arrive only through the setters.
     */
    public NewDruggy() {

    }

    public PropertyDict getDruggyCurrentState() {
        return druggyCurrentState;
    }

    public void setDruggyCurrentState(PropertyDict druggyCurrentState) {
        this.druggyCurrentState = druggyCurrentState;
    }

    public PropertyDict getRiskLevel() {
        return riskLevel;
    }

    public void setRiskLevel(PropertyDict riskLevel) {
        this.riskLevel = riskLevel;
    }

    public String getHealthtype() {
        return healthtype;
    }

    public void setHealthtype(String healthtype) {
        this.healthtype = healthtype;
    }

    public String getHealthOther() {
        return healthOther;
    }

    public void setHealthOther(String healthOther) {
        this.healthOther = healthOther;
    }

    public String getDrugAbuseTradition() {
        return drugAbuseTradition;
    }

    public void setDrugAbuseTradition(String drugAbuseTradition) {
        this.drugAbuseTradition = drugAbuseTradition;
    }

    public String getDrugAbuseSynthesis() {
        return drugAbuseSynthesis;
    }

    public void setDrugAbuseSynthesis(String drugAbuseSynthesis) {
        this.drugAbuseSynthesis = drugAbuseSynthesis;
    }

    public String getDrugAbuseOther() {
        return drugAbuseOther;
    }

    public void setDrugAbuseOther(String drugAbuseOther) {
        this.drugAbuseOther = drugAbuseOther;
    }


    /**
     * Trims on read. Only a non-empty value longer than ten characters is changed: "T" is turned
     * into a space and the first ten characters are kept, so "yyyy-MM-ddTHH:mm:ss" yields
     * "yyyy-MM-dd". Null, empty or ten-character values come back as stored.
     */
    public String getHealthStartDate() {
        if (!TextUtils.isEmpty(healthStartDate) && healthStartDate.length() > 10) {
            return healthStartDate.replace("T", " ").substring(0, 10);
        }
        return healthStartDate;
    }

    /**
     * Stores the raw value, because trimming happens in the getter; the field itself may still
     * hold the full timestamp.
     */
    public void setHealthStartDate(String healthStartDate) {
        this.healthStartDate = healthStartDate;
    }

    public String getDetoxicateDrugDate() {
        return detoxicateDrugDate;
    }

    /**
     * Trims before storing, by the same rule as getHealthStartDate, so the getter returns the
     * already cut value.
     */
    public void setDetoxicateDrugDate(String detoxicateDrugDate) {
        if (!TextUtils.isEmpty(detoxicateDrugDate) && detoxicateDrugDate.length() > 10) {
            detoxicateDrugDate = detoxicateDrugDate.replace("T", " ").substring(0, 10);
        }
        this.detoxicateDrugDate = detoxicateDrugDate;
    }

    /**
     * Exposes the parent's isDeath flag under the getIsDeath name.
     */
    @Override
    public boolean getIsDeath() {
        return super.isDeath();
    }

    public Boolean getIsIncorporatEmanage() {
        return isIncorporatEmanage;
    }

    public void setIsIncorporatEmanage(Boolean isIncorporatEmanage) {
        this.isIncorporatEmanage = isIncorporatEmanage;
    }

    public Integer getSignAgreement() {
        return signAgreement;
    }

    public void setSignAgreement(Integer signAgreement) {
        this.signAgreement = signAgreement;
    }
}
