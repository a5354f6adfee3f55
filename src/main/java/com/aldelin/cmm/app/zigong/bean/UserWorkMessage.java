/*
 * Holds a set of int counters with a plain getter and setter for each, and no other logic. Every
 * field starts at 0 until its setter runs, so an unset count reads as zero. Setters store any int,
 * including negatives, and no field is checked against another.
 */
package com.aldelin.cmm.app.zigong.bean;

public class UserWorkMessage {

    /**
     * Task and issue counters; like every field here, an unset value reads as 0.
     */
    private int allDidTaskCount;

    private int needDo;

    private int userAddIssue;

    private int allNeedDoIssue;
                 
    private int completedIssue;

    private int allNeedDoTaskCount;

    /**
     * The MentalPatient, Druggy, TermerRecord and PositiveInfo groups each follow a
     * Count/DidNum/ConfigNum pattern, and MentalPatient adds NewMentalPatientCount; these fields
     * start with a capital letter, unlike the rest.
     */
    private int MentalPatientCount;

    private int MentalPatientDidNum;

    private int MentalPatientConfigNum;

    private int NewMentalPatientCount;

    private int DruggyCount;

    private int DruggyDidNum;

    private int DruggyConfigNum;

    private int TermerRecordCount;

    private int TermerRecordDidNum;

    private int TermerRecordConfigNum;

    private int PositiveInfoCount;

    private int PositiveInfoDidNum;

    private int PositiveInfoConfigNum;

    /**
     * The rentalHouse group has five counters: Count, DidNum, NeedDoNum, InNum and OutNum.
     */
    private int rentalHouseCount;

    private int rentalHouseDidNum;

    private int rentalHouseNeedDoNum;

    private int rentalHouseInNum;

    private int rentalHouseOutNum;


    /**
     * Standalone counters that follow no group pattern.
     */
    private int houseCount;

    private int populationCount;

    private int floatingCount;

    private int idleyouthCount;

    private int overseapersonelCount;

    private int householdStaffCount;

    private int specilPopulationCount;

    private int companyPlaceCount;

    private int placeNum;

    private int unitNum;

    private int logisticsNum;

    private int firecountRolNum;

    private int publicSecurityNum;

    private int securityNum;

    private int needVerification;

    /**
     * Thirty-six setters come first, in an order unrelated to the field declarations; the getters
     * below follow that same order, and the three remaining fields get their pairs at the end of
     * the class, so every one of the 39 fields has exactly one getter and one setter.
     */
    public void setSecurityNum(int securityNum) {
        this.securityNum = securityNum;
    }

    public void setFirecountRolNum(int firecountRolNum) {
        this.firecountRolNum = firecountRolNum;
    }

    public void setPopulationCount(int populationCount) {
        this.populationCount = populationCount;
    }

    public void setCompanyPlaceCount(int companyPlaceCount) {
        this.companyPlaceCount = companyPlaceCount;
    }

    public void setUnitNum(int unitNum) {
        this.unitNum = unitNum;
    }

    public void setPositiveInfoConfigNum(int positiveInfoConfigNum) {
        // The capitalised field differs from the lowercase parameter, so it is assigned without
        // this; the other capitalised fields follow the same pattern.
        PositiveInfoConfigNum = positiveInfoConfigNum;
    }

    public void setPositiveInfoDidNum(int positiveInfoDidNum) {
        PositiveInfoDidNum = positiveInfoDidNum;
    }

    public void setDruggyDidNum(int druggyDidNum) {
        DruggyDidNum = druggyDidNum;
    }

    public void setRentalHouseInNum(int rentalHouseInNum) {
        this.rentalHouseInNum = rentalHouseInNum;
    }

    public void setTermerRecordDidNum(int termerRecordDidNum) {
        TermerRecordDidNum = termerRecordDidNum;
    }

    public void setAllNeedDoTaskCount(int allNeedDoTaskCount) {
        this.allNeedDoTaskCount = allNeedDoTaskCount;
    }

    public void setHouseCount(int houseCount) {
        this.houseCount = houseCount;
    }

    public void setAllDidTaskCount(int allDidTaskCount) {
        this.allDidTaskCount = allDidTaskCount;
    }

    public void setTermerRecordConfigNum(int termerRecordConfigNum) {
        TermerRecordConfigNum = termerRecordConfigNum;
    }

    public void setTermerRecordCount(int termerRecordCount) {
        TermerRecordCount = termerRecordCount;
    }

    public void setAllNeedDoIssue(int allNeedDoIssue) {
        this.allNeedDoIssue = allNeedDoIssue;
    }

    public void setIdleyouthCount(int idleyouthCount) {
        this.idleyouthCount = idleyouthCount;
    }

    public void setOverseapersonelCount(int overseapersonelCount) {
        this.overseapersonelCount = overseapersonelCount;
    }

    public void setPositiveInfoCount(int positiveInfoCount) {
        PositiveInfoCount = positiveInfoCount;
    }

    public void setRentalHouseOutNum(int rentalHouseOutNum) {
        this.rentalHouseOutNum = rentalHouseOutNum;
    }

    public void setDruggyCount(int druggyCount) {
        DruggyCount = druggyCount;
    }

    public void setMentalPatientDidNum(int mentalPatientDidNum) {
        MentalPatientDidNum = mentalPatientDidNum;
    }

    public void setNeedVerification(int needVerification) {
        this.needVerification = needVerification;
    }

    public void setSpecilPopulationCount(int specilPopulationCount) {
        this.specilPopulationCount = specilPopulationCount;
    }

    public void setDruggyConfigNum(int druggyConfigNum) {
        DruggyConfigNum = druggyConfigNum;
    }

    public void setNeedDo(int needDo) {
        this.needDo = needDo;
    }

    public void setRentalHouseNeedDoNum(int rentalHouseNeedDoNum) {
        this.rentalHouseNeedDoNum = rentalHouseNeedDoNum;
    }

    public void setPlaceNum(int placeNum) {
        this.placeNum = placeNum;
    }

    public void setPublicSecurityNum(int publicSecurityNum) {
        this.publicSecurityNum = publicSecurityNum;
    }

    public void setRentalHouseCount(int rentalHouseCount) {
        this.rentalHouseCount = rentalHouseCount;
    }

    public void setHouseholdStaffCount(int householdStaffCount) {
        this.householdStaffCount = householdStaffCount;
    }

    public void setLogisticsNum(int logisticsNum) {
        this.logisticsNum = logisticsNum;
    }

    public void setMentalPatientCount(int mentalPatientCount) {
        MentalPatientCount = mentalPatientCount;
    }

    public void setRentalHouseDidNum(int rentalHouseDidNum) {
        this.rentalHouseDidNum = rentalHouseDidNum;
    }

    public void setMentalPatientConfigNum(int mentalPatientConfigNum) {
        MentalPatientConfigNum = mentalPatientConfigNum;
    }

    public void setFloatingCount(int floatingCount) {
        this.floatingCount = floatingCount;
    }

    /**
     * Getters in the same order as the setters above, each returning its field unchanged.
     */
    public int getSecurityNum() {
        return securityNum;
    }

    public int getFirecountRolNum() {
        return firecountRolNum;
    }

    public int getPopulationCount() {
        return populationCount;
    }

    public int getCompanyPlaceCount() {
        return companyPlaceCount;
    }

    public int getUnitNum() {
        return unitNum;
    }

    public int getPositiveInfoConfigNum() {
        return PositiveInfoConfigNum;
    }

    public int getPositiveInfoDidNum() {
        return PositiveInfoDidNum;
    }

    public int getDruggyDidNum() {
        return DruggyDidNum;
    }

    public int getRentalHouseInNum() {
        return rentalHouseInNum;
    }

    public int getTermerRecordDidNum() {
        return TermerRecordDidNum;
    }

    public int getAllNeedDoTaskCount() {
        return allNeedDoTaskCount;
    }

    public int getHouseCount() {
        return houseCount;
    }

    public int getAllDidTaskCount() {
        return allDidTaskCount;
    }

    public int getTermerRecordConfigNum() {
        return TermerRecordConfigNum;
    }

    public int getTermerRecordCount() {
        return TermerRecordCount;
    }

    public int getAllNeedDoIssue() {
        return allNeedDoIssue;
    }

    public int getIdleyouthCount() {
        return idleyouthCount;
    }

    public int getOverseapersonelCount() {
        return overseapersonelCount;
    }

    public int getPositiveInfoCount() {
        return PositiveInfoCount;
    }

    public int getRentalHouseOutNum() {
        return rentalHouseOutNum;
    }

    public int getDruggyCount() {
        return DruggyCount;
    }

    public int getMentalPatientDidNum() {
        return MentalPatientDidNum;
    }

    public int getNeedVerification() {
        return needVerification;
    }

    public int getSpecilPopulationCount() {
        return specilPopulationCount;
    }

    public int getDruggyConfigNum() {
        return DruggyConfigNum;
    }

    public int getNeedDo() {
        return needDo;
    }

    public int getRentalHouseNeedDoNum() {
        return rentalHouseNeedDoNum;
    }

    public int getPlaceNum() {
        return placeNum;
    }

    public int getPublicSecurityNum() {
        return publicSecurityNum;
    }

    public int getRentalHouseCount() {
        return rentalHouseCount;
    }

    public int getHouseholdStaffCount() {
        return householdStaffCount;
    }

    public int getLogisticsNum() {
        return logisticsNum;
    }

    public int getMentalPatientCount() {
        return MentalPatientCount;
    }

    public int getRentalHouseDidNum() {
        return rentalHouseDidNum;
    }

    public int getMentalPatientConfigNum() {
        return MentalPatientConfigNum;
    }

    public int getFloatingCount() {
        return floatingCount;
    }

    /**
     * NewMentalPatientCount, userAddIssue and completedIssue are the only fields whose getter and
     * setter sit together here.
     */
    public int getNewMentalPatientCount() {
        return NewMentalPatientCount;
    }

    public void setNewMentalPatientCount(int newMentalPatientCount) {
        NewMentalPatientCount = newMentalPatientCount;
    }

    public int getUserAddIssue() {
        return userAddIssue;
    }

    public void setUserAddIssue(int userAddIssue) {
        this.userAddIssue = userAddIssue;
    }

    public int getCompletedIssue() {
        return completedIssue;
    }

    public void setCompletedIssue(int completedIssue) {
        this.completedIssue = completedIssue;
    }

}
