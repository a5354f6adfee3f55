/*
 * Adds fields to MCountrymen for one record: coded categories held as PropertyDict values, several
 * yes/no flags, two dates, and free-text names and remarks. Accessors only read or store their
 * field, with no checks or copies. Two boolean fields carry an is prefix in their names. Their
 * accessors drop that prefix, so bean tools see the properties as mainMental and hasGuardian.
 */
package com.aldelin.cmm.app.population.bean;

import com.aldelin.cmm.lib.framework.entity.MCountrymen;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;

import java.util.Date;

/**
 * 精神病人实体类
 *
 */
public class MentalPatient extends MCountrymen {

    /**
     * 精神病类型 Mental illness types
     */
    private PropertyDict psychosisType;

    public PropertyDict getPsychosisType() {
        return psychosisType;
    }

    public void setPsychosisType(PropertyDict psychosisType) {
        this.psychosisType = psychosisType;
    }

    /**
     * 是否主要精神病人 if main mentals
     */
    private boolean isMainMental;

    /**
     * The field isMainMental is read through isMainMental() and written through setMainMental(),
     * which makes the bean property name mainMental. Code that maps by property name must use that
     * name, not the field name.
     */
    public boolean isMainMental() {
        return isMainMental;
    }

    public void setMainMental(boolean isMainMental) {
        this.isMainMental = isMainMental;
    }

    // 监护状态 guardian state
    private boolean isHasGuardian;

    /**
     * This follows the same pattern as the main-mental flag: the property name is hasGuardian, and
     * a value that was never set reads as false.
     */
    public boolean isHasGuardian() {
        return isHasGuardian;
    }

    public void setHasGuardian(boolean isHasGuardian) {
        this.isHasGuardian = isHasGuardian;
    }

    // 康复时间 recovery time
    private Date recoveryTime;

    /**
     * This returns the stored Date itself, so a caller that changes it also changes this record.
     */
    public Date getRecoveryTime() {
        return recoveryTime;
    }

    public void setRecoveryTime(Date recoveryTime) {
        this.recoveryTime = recoveryTime;
    }

    private boolean undergoTreatment;

    /**
     * This flag is separate from the treat flag below. The two are set and read independently, and
     * nothing here keeps them in step.
     */
    public boolean isUndergoTreatment() {
        return undergoTreatment;
    }

    public void setUndergoTreatment(boolean undergoTreatment) {
        this.undergoTreatment = undergoTreatment;
    }

    private Date diseaseTime;

    /**
     * Like recoveryTime, this Date is stored and returned by reference, not copied.
     */
    public Date getDiseaseTime() {
        return diseaseTime;
    }

    public void setDiseaseTime(Date diseaseTime) {
        this.diseaseTime = diseaseTime;
    }

    private PropertyDict treatmentState;//治疗状态

    public PropertyDict getTreatmentState() {
        return treatmentState;
    }

    public void setTreatmentState(
            PropertyDict treatmentState) {
        this.treatmentState = treatmentState;
    }

    private String psychosisName;

    /**
     * This is a free-text name held alongside the coded psychosisType, and neither setter updates
     * the other.
     */
    public String getPsychosisName() {
        return psychosisName;
    }

    public void setPsychosisName(String psychosisName) {
        this.psychosisName = psychosisName;
    }

    private PropertyDict dangerLevel;//危险等级

    public PropertyDict getDangerLevel() {
        return dangerLevel;
    }

    public void setDangerLevel(PropertyDict dangerLevel) {
        this.dangerLevel = dangerLevel;
    }

    private boolean treat;

    public boolean isTreat() {
        return treat;
    }

    public void setTreat(boolean treat) {
        this.treat = treat;
    }

    private String cureDepartment;

    public String getCureDepartment() {
        return cureDepartment;
    }

    public void setCureDepartment(String cureDepartment) {
        this.cureDepartment = cureDepartment;
    }

    private String businessRemark;

    public String getBusinessRemark() {
        return businessRemark;
    }

    public void setBusinessRemark(String businessRemark) {
        this.businessRemark = businessRemark;
    }

    //治疗情况
    private PropertyDict treatmentLevel;

    public PropertyDict getTreatmentLevel() {
        return treatmentLevel;
    }

    public void setTreatmentLevel(PropertyDict treatmentLevel) {
        this.treatmentLevel = treatmentLevel;
    }

    //治疗医院名称
    private String treatmentName;

    public String getTreatmentName() {
        return treatmentName;
    }

    public void setTreatmentName(String treatmentName) {
        this.treatmentName = treatmentName;
    }

    //违法犯罪
    private PropertyDict violationsOfTheLaw;

    public PropertyDict getViolationsOfTheLaw() {
        return violationsOfTheLaw;
    }

    public void setViolationsOfTheLaw(PropertyDict violationsOfTheLaw) {
        this.violationsOfTheLaw = violationsOfTheLaw;
    }

    private PropertyDict crimeType;

    public PropertyDict getCrimeType() {
        return crimeType;
    }

    public void setCrimeType(PropertyDict crimeType) {
        this.crimeType = crimeType;
    }

}
