/*
 * Extends the base person record with fields used when listing managed people. These include a
 * checked flag, the linked business records, visit counts, level and type codes, an address list,
 * an event number and two drug-related fields. Every member is a plain getter or setter with no
 * logic. The boxed Boolean and Integer fields stay null when absent, while isChecked is a
 * primitive that starts as false.
 */
package com.aldelin.cmm.app.newevent.provider.pojo.item;

import java.util.List;

public class PopSpecialManageVO extends SgPopBaseInfo {

    /**
     * Primitive, so it starts false on every new instance; setChecked and isChecked are its only
     * accessors.
     */
    private boolean isChecked;
    //关联台帐信息 1.滞留不报  2滞留不报一天  3人户分离
    private List<SgPopBusinessRelBean> sgPopBusinessRelList;
    // 是否异常情况 ：0无，1有
    private Boolean abnormalSituation;
    // 已探访人数
    private Integer haveVisitedNum;
    private String joinInfo;

    // 管控等级
    private String regulatoryLevel;
    // 执行方式
    private String executeType;
    // 风险等级
    private String dangerLevel;


    // 头像地址
    private String headUrl;
    // 业务类型
    private String businessType;
    private String diagnosisType;
    // 风险评估表类型
    private String riskAssessmentType;
    // 需探访的人数
    private Integer visitNum;

    /**
     * Package-private, unlike the other fields, so classes in this package can reach it directly
     * as well as through the accessors.
     */
    List<String> listAddressInfo;

    private String eventNum;
    //吸毒者，风险等级
    private String druggyRiskLevel;
    //吸毒者，当前状态
    private String druggyCurrentState;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * May be null; unboxing it into an int then throws NullPointerException.
     */
    public Integer getVisitNum() {
        return visitNum;
    }

    public Integer getHaveVisitedNum() {
        return haveVisitedNum;
    }

    /**
     * Boxed Boolean rather than the 0/1 code named in the field comment, and null when absent.
     */
    public Boolean getAbnormalSituation() {
        return abnormalSituation;
    }

    public String getEventNum() {
        return eventNum;
    }

    /**
     * Returns the stored list itself, so edits made through the returned list change this object's
     * data.
     */
    public List<String> getListAddressInfo() {
        return listAddressInfo;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getDruggyRiskLevel() {
        return druggyRiskLevel;
    }

    public String getDruggyCurrentState() {
        return druggyCurrentState;
    }

    public String getJoinInfo() {
        return joinInfo;
    }

    public String getRiskAssessmentType() {
        return riskAssessmentType;
    }

    public String getExecuteType() {
        return executeType;
    }

    public String getRegulatoryLevel() {
        return regulatoryLevel;
    }

    public String getDiagnosisType() {
        return diagnosisType;
    }

    public String getDangerLevel() {
        return dangerLevel;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setVisitNum(Integer visitNum) {
        this.visitNum = visitNum;
    }

    public void setHaveVisitedNum(Integer haveVisitedNum) {
        this.haveVisitedNum = haveVisitedNum;
    }

    public void setAbnormalSituation(Boolean abnormalSituation) {
        this.abnormalSituation = abnormalSituation;
    }

    public void setEventNum(String eventNum) {
        this.eventNum = eventNum;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through
     * getListAddressInfo.
     */
    public void setListAddressInfo(List<String> listAddressInfo) {
        this.listAddressInfo = listAddressInfo;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setDruggyRiskLevel(String druggyRiskLevel) {
        this.druggyRiskLevel = druggyRiskLevel;
    }

    public void setDruggyCurrentState(String druggyCurrentState) {
        this.druggyCurrentState = druggyCurrentState;
    }

    public void setJoinInfo(String joinInfo) {
        this.joinInfo = joinInfo;
    }

    public void setRiskAssessmentType(String riskAssessmentType) {
        this.riskAssessmentType = riskAssessmentType;
    }

    public void setExecuteType(String executeType) {
        this.executeType = executeType;
    }

    public void setRegulatoryLevel(String regulatoryLevel) {
        this.regulatoryLevel = regulatoryLevel;
    }

    public void setDiagnosisType(String diagnosisType) {
        this.diagnosisType = diagnosisType;
    }

    public void setDangerLevel(String dangerLevel) {
        this.dangerLevel = dangerLevel;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }
    /**
     * May be null; each element's businessType uses the codes listed on SgPopBusinessRelBean.
     */
    public List<SgPopBusinessRelBean> getSgPopBusinessRelList() {
        return sgPopBusinessRelList;
    }

    public void setSgPopBusinessRelList(List<SgPopBusinessRelBean> sgPopBusinessRelList) {
        this.sgPopBusinessRelList = sgPopBusinessRelList;
    }
}
