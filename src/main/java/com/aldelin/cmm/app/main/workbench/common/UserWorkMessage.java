package com.aldelin.cmm.app.main.workbench.common;

public class UserWorkMessage {

    private int MentalPatientDidNum;// 已填写的精神病人任务数
    private int MentalPatientConfigNum;// 配置的精神病人任务数
    private int DruggyDidNum; // 已填写的吸毒人员任务数
    private int DruggyConfigNum;// 配置的吸毒人员任务数
    private int PositiveInfoDidNum;// 已填写的上访人员信息任务数
    private int PositiveInfoConfigNum;// 配置的上访人员任务数
    private int TermerRecordDidNum;// 已填写的刑满释放人员任务数
    private int TermerRecordConfigNum;// 配置的刑满释放人员任务数
    private int rentalHouseDidNum;// 已填写的出租房屋任务数
    private int rentalHouseNeedDoNum; // 待处理的出租房屋任务数

    public int completedIssue;// 完成的工单事项
    public int userAddIssue;// 参与的工单事项



    private int allNeedDoTaskCount;// 全部代办任务
    private int allDidTaskCount;// 全部已办任务

    private int allNeedDoIssue;// 需要处理的工单

    private int needDo; // 待处理事件
    private int needVerification; // 待核查事件

    //重点人口
    private int MentalPatientCount; //重点人员 -精神病人
    private int DruggyCount;   //重点人员 --重点人员-吸毒人员
    private int PositiveInfoCount; //重点人员 -上访人员
    private int TermerRecordCount; //重点人员 -刑满释放人员
    private int overseapersonelCount; //关注特殊人群 -涉外人员
    private int idleyouthCount; ;   //关注特殊人群 -失足失业青少年
    private int populationCount; // 重点人员
    private int specilPopulationCount; // 关注特殊人群
    private int floatingCount;//流动人口
    private int NewMentalPatientCount;

    private int householdStaffCount; // 家政人员

    public void setNewMentalPatientCount(int newMentalPatientCount) {
        NewMentalPatientCount = newMentalPatientCount;
    }

    public void setPopulationCount(int populationCount) {
        this.populationCount = populationCount;
    }

    public void setCompanyPlaceCount(int companyPlaceCount) {
        this.companyPlaceCount = companyPlaceCount;
    }

    private int companyPlaceCount;  //单位

    //房屋
    private int rentalHouseCount; // 出租屋
    private int rentalHouseInNum; // 出租屋-流入人口
    private int rentalHouseOutNum; // 出租屋-流出人口
    private int houseCount; //房屋状态

    private int placeNum;  //实有单位 -场所
    private int publicSecurityNum; //实有单位 -治安
    private int firecountRolNum; //实有单位 -消防
    private int securityNum;
    private int unitNum;
    private int logisticsNum;//实有单位 -物流

    public void setSecurityNum(int securityNum) {
        this.securityNum = securityNum;
    }

    public void setFirecountRolNum(int firecountRolNum) {
        this.firecountRolNum = firecountRolNum;
    }

    public void setUnitNum(int unitNum) {
        this.unitNum = unitNum;
    }

    public void setPositiveInfoConfigNum(int positiveInfoConfigNum) {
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

    public void setHouseholdStaffCount(int householdStaffCount) { this.householdStaffCount = householdStaffCount; }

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

    public int getNewMentalPatientCount() {
        return NewMentalPatientCount;
    }
}
