/*
 * Extends the base person record with mental-patient fields. These are an information-management
 * flag, the guardian's ID card and phone, the treating hospital and department, two
 * comma-separated value lists, and PropertyDict entries for danger level, diagnosis, lost-visit
 * reason, family history, economic situation, illness situation and current state. PopulationApi
 * returns it as the population inside BasePopulationBean, next to an actualPopulation of the
 * parent type. Accessors store and return values unchanged, and toString renders only the fields
 * declared here.
 */
package com.aldelin.cmm.app.newpopulation.provider.pojo.result;

import com.aldelin.cmm.lib.framework.entity.MCountrymen;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;

public class MentalPatientInfo extends MCountrymen {
    /**
     * Its accessors drop the is prefix, so JavaBeans introspection sees a property named
     * incorporatEmanage while field-based mapping sees isIncorporatEmanage; renaming either side
     * changes which key matches.
     */
    private boolean isIncorporatEmanage;//  是否纳入信息化管理
    private String guardianIdCard;// 监护人身份证
    /**
     * PropertyDict fields stay null when not supplied, so callers must null-check before reading
     * from them.
     */
    private PropertyDict dangerLevel; //危险程度
    private PropertyDict lostVisitReason;// 失访原因
    private PropertyDict diagnosisType;// 确诊类型
    private String cureHospital;// 治疗医院
    private String cureDepartment;// 治疗科室
    private PropertyDict diagnosisSituation;// 现诊断情况
    private PropertyDict diagnosisReason;// 确诊原因
    /**
     * Stored as one raw string: nothing here splits it on commas or checks the values, so an empty
     * string and null stay distinct.
     */
    private String participaManagementValues;// 参与管理情况字典value集合(逗号分隔)
    /**
     * Same comma-separated form as participaManagementValues, and likewise left unsplit.
     */
    private String helpSituationValues;// 接受帮助情况字典value集合(逗号分隔)
    private PropertyDict familyMentalPatient;// 精神病家族史
    private String guardianPhoneOrMobile;// 监护人电话或手机
    private PropertyDict familyEconomicSituation;// 家庭经济情况
    /**
     * illSituation and currentState follow the same PropertyDict pattern as the fields above and
     * appear last in toString.
     */
    private PropertyDict illSituation;
    private PropertyDict currentState;

    public boolean isIncorporatEmanage() {
        return isIncorporatEmanage;
    }

    /**
     * The parameter name differs from the field, so the plain assignment reaches the field without
     * needing this.
     */
    public void setIncorporatEmanage(boolean incorporatEmanage) {
        isIncorporatEmanage = incorporatEmanage;
    }

    public String getGuardianIdCard() {
        return guardianIdCard;
    }

    public void setGuardianIdCard(String guardianIdCard) {
        this.guardianIdCard = guardianIdCard;
    }

    public PropertyDict getDangerLevel() {
        return dangerLevel;
    }

    public void setDangerLevel(PropertyDict dangerLevel) {
        this.dangerLevel = dangerLevel;
    }

    public PropertyDict getLostVisitReason() {
        return lostVisitReason;
    }

    public void setLostVisitReason(PropertyDict lostVisitReason) {
        this.lostVisitReason = lostVisitReason;
    }

    public PropertyDict getDiagnosisType() {
        return diagnosisType;
    }

    public void setDiagnosisType(PropertyDict diagnosisType) {
        this.diagnosisType = diagnosisType;
    }

    public String getCureHospital() {
        return cureHospital;
    }

    public void setCureHospital(String cureHospital) {
        this.cureHospital = cureHospital;
    }

    public String getCureDepartment() {
        return cureDepartment;
    }

    public void setCureDepartment(String cureDepartment) {
        this.cureDepartment = cureDepartment;
    }

    public PropertyDict getDiagnosisSituation() {
        return diagnosisSituation;
    }

    public void setDiagnosisSituation(PropertyDict diagnosisSituation) {
        this.diagnosisSituation = diagnosisSituation;
    }

    public PropertyDict getDiagnosisReason() {
        return diagnosisReason;
    }

    public void setDiagnosisReason(PropertyDict diagnosisReason) {
        this.diagnosisReason = diagnosisReason;
    }

    public String getParticipaManagementValues() {
        return participaManagementValues;
    }

    public void setParticipaManagementValues(String participaManagementValues) {
        this.participaManagementValues = participaManagementValues;
    }

    public String getHelpSituationValues() {
        return helpSituationValues;
    }

    public void setHelpSituationValues(String helpSituationValues) {
        this.helpSituationValues = helpSituationValues;
    }

    public PropertyDict getFamilyMentalPatient() {
        return familyMentalPatient;
    }

    public void setFamilyMentalPatient(PropertyDict familyMentalPatient) {
        this.familyMentalPatient = familyMentalPatient;
    }

    public String getGuardianPhoneOrMobile() {
        return guardianPhoneOrMobile;
    }

    public void setGuardianPhoneOrMobile(String guardianPhoneOrMobile) {
        this.guardianPhoneOrMobile = guardianPhoneOrMobile;
    }

    public PropertyDict getFamilyEconomicSituation() {
        return familyEconomicSituation;
    }

    public void setFamilyEconomicSituation(PropertyDict familyEconomicSituation) {
        this.familyEconomicSituation = familyEconomicSituation;
    }

    public PropertyDict getIllSituation() {
        return illSituation;
    }

    public void setIllSituation(PropertyDict illSituation) {
        this.illSituation = illSituation;
    }

    public PropertyDict getCurrentState() {
        return currentState;
    }

    public void setCurrentState(PropertyDict currentState) {
        this.currentState = currentState;
    }

    /**
     * Prints every field declared in this class, the guardian ID card and phone included, but
     * nothing inherited from MCountrymen. String fields are wrapped in single quotes, so a null
     * one prints as 'null' in quotes, while PropertyDict fields rely on their own toString.
     */
    @Override
    public String toString() {
        return "MentalPatientInfo{"
                + "isIncorporatEmanage="
                + isIncorporatEmanage
                + ", guardianIdCard='"
                + guardianIdCard
                + '\''
                + ", dangerLevel="
                + dangerLevel
                + ", lostVisitReason="
                + lostVisitReason
                + ", diagnosisType="
                + diagnosisType
                + ", cureHospital='"
                + cureHospital
                + '\''
                + ", cureDepartment='"
                + cureDepartment
                + '\''
                + ", diagnosisSituation="
                + diagnosisSituation
                + ", diagnosisReason="
                + diagnosisReason
                + ", participaManagementValues='"
                + participaManagementValues
                + '\''
                + ", helpSituationValues='"
                + helpSituationValues
                + '\''
                + ", familyMentalPatient="
                + familyMentalPatient
                + ", guardianPhoneOrMobile='"
                + guardianPhoneOrMobile
                + '\''
                + ", familyEconomicSituation="
                + familyEconomicSituation
                + ", illSituation="
                + illSituation
                + ", currentState="
                + currentState
                + '}';
    }
}
