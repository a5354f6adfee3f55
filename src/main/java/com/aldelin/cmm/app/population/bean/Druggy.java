/*
 * Adds fields to MCountrymen for one record: coded categories held as PropertyDict values, two
 * yes/no flags, two dates and several free-text strings. Each getter returns its field and each
 * setter stores the given value as it is, with no checks or copies. Values filled in by one caller
 * are therefore seen unchanged by the next.
 */
package com.aldelin.cmm.app.population.bean;

import com.aldelin.cmm.lib.framework.entity.MCountrymen;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;

import java.util.Date;

/**
 * 戒毒人员类
 *
 */
public class Druggy extends MCountrymen {
    // 戒毒地点 Rehabilitation place
    private String drugRehabilitationPlaces;

    public String getDrugRehabilitationPlaces() {
        return drugRehabilitationPlaces;
    }

    public void setDrugRehabilitationPlaces(String drugRehabilitationPlaces) {
        this.drugRehabilitationPlaces = drugRehabilitationPlaces;
    }

    // 违法犯罪情况
    private PropertyDict voilentionsOfTheLaw;

    public PropertyDict getVoilentionsOfTheLaw() {
        return voilentionsOfTheLaw;
    }

    public void setVoilentionsOfTheLaw(PropertyDict voilentionsOfTheLaw) {
        this.voilentionsOfTheLaw = voilentionsOfTheLaw;
    }

    // 犯罪类别
    private PropertyDict crimeType;

    public PropertyDict getCrimeType() {
        return crimeType;
    }

    public void setCrimeType(PropertyDict crimeType) {
        this.crimeType = crimeType;
    }

    // 是否接受治疗
    private boolean undergoTreatment;

    /**
     * The field is a primitive boolean, so this returns false both when the flag was set to false
     * and when it was never set at all.
     */
    public boolean isUndergoTreatment() {
        return undergoTreatment;
    }

    public void setUndergoTreatment(boolean undergoTreatment) {
        this.undergoTreatment = undergoTreatment;
    }

    // 收戒情况 Detoxicate condition
    private PropertyDict detoxicateCondition;

    public PropertyDict getDetoxicateCondition() {
        return detoxicateCondition;
    }

    public void setDetoxicateCondition(PropertyDict detoxicateCondition) {
        this.detoxicateCondition = detoxicateCondition;
    }

    // 戒毒原因
    private PropertyDict drugReason;

    public PropertyDict getDrugReason() {
        return drugReason;
    }

    public void setDrugReason(PropertyDict drugReason) {
        this.drugReason = drugReason;
    }

    // 毒品来源
    private PropertyDict drugSource;

    public PropertyDict getDrugSource() {
        return drugSource;
    }

    public void setDrugSource(PropertyDict drugSource) {
        this.drugSource = drugSource;
    }

    // 戒毒情况
    private PropertyDict detoxicateCase;

    public PropertyDict getDetoxicateCase() {
        return detoxicateCase;
    }

    public void setDetoxicateCase(PropertyDict detoxicateCase) {
        this.detoxicateCase = detoxicateCase;
    }

    // 是否吸毒者
    private boolean adanon;

    /**
     * This reads the primitive adanon flag, which starts as false, and bean tools see this
     * getter/setter pair as a property named adanon.
     */
    public boolean isAdanon() {
        return adanon;
    }

    public void setAdanon(boolean adanon) {
        this.adanon = adanon;
    }

    // 查获时间
    private Date ferretOutDate;

    /**
     * This returns the same Date object that was stored, so a caller that changes it also changes
     * this record.
     */
    public Date getFerretOutDate() {
        return ferretOutDate;
    }

    // 管控现状 Control actuality
    private String controlActuality;

    public String getControlActuality() {
        return controlActuality;
    }

    public void setControlActuality(String controlActuality) {
        this.controlActuality = controlActuality;
    }

    // 毒品类型 Type of drug
    private String drugType;

    /**
     * The drug type is kept as free text, unlike the coded PropertyDict categories such as
     * drugSource and drugReason.
     */
    public String getDrugType() {
        return drugType;
    }

    public void setDrugType(String drugType) {
        this.drugType = drugType;
    }

    // 初次吸毒时间 firsttime drugs
    private Date drugFristDate;

    public Date getDrugFristDate() {
        return drugFristDate;
    }

    public void setDrugFristDate(Date drugFristDate) {
        this.drugFristDate = drugFristDate;
    }

    /**
     * This setter for ferretOutDate sits apart from its getter. It keeps the given Date by
     * reference, and null is accepted.
     */
    public void setFerretOutDate(Date ferretOutDate) {
        this.ferretOutDate = ferretOutDate;
    }

    //处所等级
    private PropertyDict placeLevel;

    public PropertyDict getPlaceLevel() {
        return placeLevel;
    }

    public void setPlaceLevel(PropertyDict placeLevel) {
        this.placeLevel = placeLevel;
    }

}
