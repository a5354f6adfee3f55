/*
 * Holds one record as a plain bean extending MCountrymen: list-display dictionaries, background
 * answers, supervision counters and three lists of related people, each with a getter and setter.
 * Values go in through the setters and mostly come out unchanged, but several date getters pass
 * the stored string through getDate, which cuts a longer value down to its first ten characters.
 * The setters keep the raw string, so toString and any code reading the fields see the full text
 * while getter callers see the trimmed one. No method validates or cross-checks fields; ints
 * default to 0, booleans to false and objects to null until set.
 */
package com.aldelin.cmm.app.newpopulation.provider.pojo.result;

import android.text.TextUtils;

import com.aldelin.cmm.lib.framework.entity.MCountrymen;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;

import java.util.List;

/**
 * Declares no constructor, so the implicit no-argument one leaves every field here at its Java
 * default until a setter runs.
 */
public class NewDruggy extends MCountrymen {

    //列表专用
    private PropertyDict druggyCurrentState;//吸毒人员当前状态
    /**
     * The parent and child current-state dictionaries are separate fields and nothing here keeps
     * them consistent, so code that changes one must set the other itself.
     */
    private PropertyDict druggyCurrentStateChildren;//吸毒人员当前状态具体状态
    private PropertyDict riskLevel;//风险等级
    //基本信息
    private String theFirstTimeReason;//第一次吸毒原因
    /**
     * Read back through getDate, so getter callers get at most the first ten characters of
     * whatever was set.
     */
    private String detoxicateDrugDate;//上次强制戒毒时间
    private String healthtype;//健康状况
    /**
     * Free text kept apart from healthtype; nothing here requires it to be filled when healthtype
     * is.
     */
    private String healthOther;//健康状况说明
    private String currentState;//吸毒人员当前在哪里
    private String drugReason;//吸毒原因
    private String drugAbuseOther;//吸毒成瘾与其他
    private String firstDrugDate;//开始吸毒时间
    private String infectionusDiseases;//传染性疾病类型
    private String drugPatterns;//吸毒种类
    private String abusedrugTypes;//毒品种类
    /**
     * Primitive int, so a value that was never set reads as 0, the same as an explicit no; the
     * setter accepts any int, not only 1 or 0.
     */
    private int liveWithParents;//是否与父母同住(1.是，0.否)
    private PropertyDict incomesituation;//经济收入
    private PropertyDict illegalCriminalConditions;//违法犯罪情况
    private PropertyDict currentStatus;//当前状态 只有两个选项 1在，0已戒
    /**
     * Same 1/0 convention and default-0 caveat as liveWithParents; criminalRecord and
     * drugWithOtherPerson below work the same way.
     */
    private int hasDriverCard;//是否有驾照(1.是，0.否)
    private String securitySituation;//社会保障情况
    private String helpSituation;//扶助情况
    private PropertyDict maritalStatus;//婚姻状况
    private PropertyDict parentsStatus;//父母状况
    private PropertyDict childrenStatus;//子女状况
    private PropertyDict familyStatus;//家庭状况
    private int criminalRecord;//有无犯罪前科(1.是，0.否)
    private String lastDetoxificationDate;//上次戒毒时间
    private String lastDetoxificationEndDate;//上次戒毒结束时间
    private int drugWithOtherPerson;//是否与人共同吸毒(1.是，0.否)
    /**
     * Stored exactly as given; no lower bound is checked, so a negative count passes through the
     * setter.
     */
    private int cumulativeDetoxificationNum;//累计戒毒次数
    private PropertyDict cumulativeDetoxificationDate;//累计戒毒时长
    private PropertyDict drugByWeek;//每周吸毒次数
    private String selfPerceptionForSelf;//自我认知
    private String selfPerceptionForFamily;//家庭认知
    private String selfPerceptionForSociology;//社会认知
    private PropertyDict livelihoodSource;//主要生活来源
    private String demoIdCardNo;//原居住地
    /**
     * Plain int with no value mapping here; unset reads as 0.
     */
    private int needSign;  // 是否需要签署协议
    /**
     * Coordinates are kept as strings and never parsed here, so callers must convert them and
     * handle null or non-numeric text themselves.
     */
    private String centerLon;
    private String centerLat;

    /**
     * Primitive boolean, false until set; its accessors follow the isX/setX pattern, so the setter
     * is setNewTaskSelect without the is prefix.
     */
    private boolean isNewTaskSelect;

    /**
     * Trimmed by its getter through getDate, while toString prints the untrimmed value.
     */
    private String healthStartDate;
    /**
     * Kept apart from druggyCurrentState with no syncing between the two; null until set.
     */
    private PropertyDict lastCurrentStateWithoutDeath;
    private boolean isIncorporatEmanage;
    /**
     * Returned as stored, without the getDate trimming some other date fields get, so any time
     * part survives.
     */
    private String lastCurrentStateTime;
    /**
     * Boxed Long, so it stays null until set; assigning the getter's result to a primitive long
     * then throws NullPointerException.
     */
    private Long lastSignAgreementId;  //数据库主键
    /**
     * Plain int with no states defined in this class; defaults to 0 when never set.
     */
    private int signState;  //根据不同签订状态进行方法

    //监管信息
    private String lossConnTime;//失踪失联日期
    /**
     * Held as a String rather than a boolean, so checks must compare its text and allow for null.
     */
    private String isTask;//当前是否有任务
    /**
     * Primitive boolean, false until set; accessors are isConfig and setConfig.
     */
    private boolean isConfig;//是否完成身体检查或者平台配置
    /**
     * The three detection counters are independent; nothing here keeps them in any sum or ordering
     * relation.
     */
    private int detectionTimes;//检测次数
    private int unDetectionTimes;//未检测次数
    private int outDetectionTimes;//超期未检测次数
    /**
     * Returned as stored, not trimmed by getDate.
     */
    private String detectionDate;//下次检测时间
    /**
     * A String flag like isTask, so compare its text and expect null when unset.
     */
    private String isUrine;//是否留有尿样

    /**
     * The three BusinessRelation lists are stored and returned by reference, so changes a caller
     * makes to a passed-in or returned list show up in this object; each is null until set.
     */
    private List<BusinessRelation> businessRelations;

    //底数信息
    private String importGridding;//所属网格
    private List<BusinessRelation> familyMembers;//家庭成员
    private List<BusinessRelation> socialRelations;//社会关系
    /**
     * Declared together but with separate accessors; neither is trimmed by getDate nor checked to
     * be in order.
     */
    private String startUpdateDate, endUpdateDate;//更新周期

    //监护结束
    private int medicalLaboratoryNumber;
    /**
     * Returned raw, without getDate.
     */
    private String visitConfigDate;

    public PropertyDict getDruggyCurrentState() {
        return druggyCurrentState;
    }

    public void setDruggyCurrentState(PropertyDict druggyCurrentState) {
        this.druggyCurrentState = druggyCurrentState;
    }

    public PropertyDict getDruggyCurrentStateChildren() {
        return druggyCurrentStateChildren;
    }

    public void setDruggyCurrentStateChildren(PropertyDict druggyCurrentStateChildren) {
        this.druggyCurrentStateChildren = druggyCurrentStateChildren;
    }

    public PropertyDict getRiskLevel() {
        return riskLevel;
    }

    public void setRiskLevel(PropertyDict riskLevel) {
        this.riskLevel = riskLevel;
    }

    public String getTheFirstTimeReason() {
        return getDate(theFirstTimeReason);
    }

    public void setTheFirstTimeReason(String theFirstTimeReason) {
        this.theFirstTimeReason = theFirstTimeReason;
    }

    public String getDetoxicateDrugDate() {
        // Trims through getDate on every call while the field keeps the full string, so feeding
        // this result back into the setter loses the time part for good.
        return getDate(detoxicateDrugDate);
    }

    public void setDetoxicateDrugDate(String detoxicateDrugDate) {
        this.detoxicateDrugDate = detoxicateDrugDate;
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

    public String getCurrentState() {
        return currentState;
    }

    public void setCurrentState(String currentState) {
        this.currentState = currentState;
    }

    public String getDrugReason() {
        return drugReason;
    }

    public void setDrugReason(String drugReason) {
        this.drugReason = drugReason;
    }

    public String getDrugAbuseOther() {
        return drugAbuseOther;
    }

    public void setDrugAbuseOther(String drugAbuseOther) {
        this.drugAbuseOther = drugAbuseOther;
    }

    public String getFirstDrugDate() {
        // Same getDate trimming; null, empty or ten-character values come back as given.
        return getDate(firstDrugDate);
    }

    public void setFirstDrugDate(String firstDrugDate) {
        this.firstDrugDate = firstDrugDate;
    }

    public String getInfectionusDiseases() {
        return infectionusDiseases;
    }

    public void setInfectionusDiseases(String infectionusDiseases) {
        this.infectionusDiseases = infectionusDiseases;
    }

    public String getDrugPatterns() {
        return drugPatterns;
    }

    public void setDrugPatterns(String drugPatterns) {
        this.drugPatterns = drugPatterns;
    }

    public String getAbusedrugTypes() {
        return abusedrugTypes;
    }

    public void setAbusedrugTypes(String abusedrugTypes) {
        this.abusedrugTypes = abusedrugTypes;
    }

    public int getLiveWithParents() {
        return liveWithParents;
    }

    public void setLiveWithParents(int liveWithParents) {
        this.liveWithParents = liveWithParents;
    }

    public PropertyDict getIncomesituation() {
        return incomesituation;
    }

    public void setIncomesituation(PropertyDict incomesituation) {
        this.incomesituation = incomesituation;
    }

    public PropertyDict getIllegalCriminalConditions() {
        return illegalCriminalConditions;
    }

    public void setIllegalCriminalConditions(PropertyDict illegalCriminalConditions) {
        this.illegalCriminalConditions = illegalCriminalConditions;
    }

    public PropertyDict getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(PropertyDict currentStatus) {
        this.currentStatus = currentStatus;
    }

    public int getHasDriverCard() {
        return hasDriverCard;
    }

    public void setHasDriverCard(int hasDriverCard) {
        this.hasDriverCard = hasDriverCard;
    }

    public String getSecuritySituation() {
        return securitySituation;
    }

    public void setSecuritySituation(String securitySituation) {
        this.securitySituation = securitySituation;
    }

    public String getHelpSituation() {
        return helpSituation;
    }

    public void setHelpSituation(String helpSituation) {
        this.helpSituation = helpSituation;
    }

    public PropertyDict getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(PropertyDict maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public PropertyDict getParentsStatus() {
        return parentsStatus;
    }

    public void setParentsStatus(PropertyDict parentsStatus) {
        this.parentsStatus = parentsStatus;
    }

    public PropertyDict getChildrenStatus() {
        return childrenStatus;
    }

    public void setChildrenStatus(PropertyDict childrenStatus) {
        this.childrenStatus = childrenStatus;
    }

    public PropertyDict getFamilyStatus() {
        return familyStatus;
    }

    public void setFamilyStatus(PropertyDict familyStatus) {
        this.familyStatus = familyStatus;
    }

    public int getCriminalRecord() {
        return criminalRecord;
    }

    public void setCriminalRecord(int criminalRecord) {
        this.criminalRecord = criminalRecord;
    }

    public String getLastDetoxificationDate() {
        // Trimmed through getDate on read; the stored field is untouched.
        return getDate(lastDetoxificationDate);
    }

    public void setLastDetoxificationDate(String lastDetoxificationDate) {
        this.lastDetoxificationDate = lastDetoxificationDate;
    }

    public String getLastDetoxificationEndDate() {
        // Also trimmed through getDate, so start and end compare only at date precision for getter
        // callers.
        return getDate(lastDetoxificationEndDate);
    }

    public void setLastDetoxificationEndDate(String lastDetoxificationEndDate) {
        this.lastDetoxificationEndDate = lastDetoxificationEndDate;
    }

    public int getDrugWithOtherPerson() {
        return drugWithOtherPerson;
    }

    public void setDrugWithOtherPerson(int drugWithOtherPerson) {
        this.drugWithOtherPerson = drugWithOtherPerson;
    }

    public int getCumulativeDetoxificationNum() {
        return cumulativeDetoxificationNum;
    }

    public void setCumulativeDetoxificationNum(int cumulativeDetoxificationNum) {
        this.cumulativeDetoxificationNum = cumulativeDetoxificationNum;
    }

    public PropertyDict getCumulativeDetoxificationDate() {
        return cumulativeDetoxificationDate;
    }

    public void setCumulativeDetoxificationDate(PropertyDict cumulativeDetoxificationDate) {
        this.cumulativeDetoxificationDate = cumulativeDetoxificationDate;
    }

    public PropertyDict getDrugByWeek() {
        return drugByWeek;
    }

    public void setDrugByWeek(PropertyDict drugByWeek) {
        this.drugByWeek = drugByWeek;
    }

    public String getSelfPerceptionForSelf() {
        return selfPerceptionForSelf;
    }

    public void setSelfPerceptionForSelf(String selfPerceptionForSelf) {
        this.selfPerceptionForSelf = selfPerceptionForSelf;
    }

    public String getSelfPerceptionForFamily() {
        return selfPerceptionForFamily;
    }

    public void setSelfPerceptionForFamily(String selfPerceptionForFamily) {
        this.selfPerceptionForFamily = selfPerceptionForFamily;
    }

    public String getSelfPerceptionForSociology() {
        return selfPerceptionForSociology;
    }

    public void setSelfPerceptionForSociology(String selfPerceptionForSociology) {
        this.selfPerceptionForSociology = selfPerceptionForSociology;
    }

    public PropertyDict getLivelihoodSource() {
        return livelihoodSource;
    }

    public void setLivelihoodSource(PropertyDict livelihoodSource) {
        this.livelihoodSource = livelihoodSource;
    }

    public String getDemoIdCardNo() {
        return demoIdCardNo;
    }

    public void setDemoIdCardNo(String demoIdCardNo) {
        this.demoIdCardNo = demoIdCardNo;
    }

    public int getNeedSign() {
        return needSign;
    }

    public void setNeedSign(int needSign) {
        this.needSign = needSign;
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

    public boolean isNewTaskSelect() {
        return isNewTaskSelect;
    }

    public void setNewTaskSelect(boolean newTaskSelect) {
        isNewTaskSelect = newTaskSelect;
    }

    public String getHealthStartDate() {
        // Uses getDate like the other trimmed dates above.
        return getDate(healthStartDate);
    }

    public void setHealthStartDate(String healthStartDate) {
        this.healthStartDate = healthStartDate;
    }

    public PropertyDict getLastCurrentStateWithoutDeath() {
        return lastCurrentStateWithoutDeath;
    }

    public void setLastCurrentStateWithoutDeath(PropertyDict lastCurrentStateWithoutDeath) {
        this.lastCurrentStateWithoutDeath = lastCurrentStateWithoutDeath;
    }

    public boolean isIncorporatEmanage() {
        return isIncorporatEmanage;
    }

    public void setIncorporatEmanage(boolean incorporatEmanage) {
        isIncorporatEmanage = incorporatEmanage;
    }

    public String getLastCurrentStateTime() {
        return lastCurrentStateTime;
    }

    public void setLastCurrentStateTime(String lastCurrentStateTime) {
        this.lastCurrentStateTime = lastCurrentStateTime;
    }

    public Long getLastSignAgreementId() {
        return lastSignAgreementId;
    }

    public void setLastSignAgreementId(Long lastSignAgreementId) {
        this.lastSignAgreementId = lastSignAgreementId;
    }

    public int getSignState() {
        return signState;
    }

    public void setSignState(int signState) {
        this.signState = signState;
    }

    public String getLossConnTime() {
        return lossConnTime;
    }

    public void setLossConnTime(String lossConnTime) {
        this.lossConnTime = lossConnTime;
    }

    public String getIsTask() {
        return isTask;
    }

    public void setIsTask(String isTask) {
        this.isTask = isTask;
    }

    public boolean isConfig() {
        return isConfig;
    }

    public void setConfig(boolean config) {
        isConfig = config;
    }

    public int getDetectionTimes() {
        return detectionTimes;
    }

    public void setDetectionTimes(int detectionTimes) {
        this.detectionTimes = detectionTimes;
    }

    public int getUnDetectionTimes() {
        return unDetectionTimes;
    }

    public void setUnDetectionTimes(int unDetectionTimes) {
        this.unDetectionTimes = unDetectionTimes;
    }

    public int getOutDetectionTimes() {
        return outDetectionTimes;
    }

    public void setOutDetectionTimes(int outDetectionTimes) {
        this.outDetectionTimes = outDetectionTimes;
    }

    public String getDetectionDate() {
        return detectionDate;
    }

    public void setDetectionDate(String detectionDate) {
        this.detectionDate = detectionDate;
    }

    public String getIsUrine() {
        return isUrine;
    }

    public void setIsUrine(String isUrine) {
        this.isUrine = isUrine;
    }

    public List<BusinessRelation> getBusinessRelations() {
        return businessRelations;
    }

    public void setBusinessRelations(List<BusinessRelation> businessRelations) {
        // Keeps the caller's list itself, so later edits to that list by the caller are visible
        // here.
        this.businessRelations = businessRelations;
    }

    public String getImportGridding() {
        return importGridding;
    }

    public void setImportGridding(String importGridding) {
        this.importGridding = importGridding;
    }

    public List<BusinessRelation> getFamilyMembers() {
        return familyMembers;
    }

    public void setFamilyMembers(List<BusinessRelation> familyMembers) {
        this.familyMembers = familyMembers;
    }

    public List<BusinessRelation> getSocialRelations() {
        return socialRelations;
    }

    public void setSocialRelations(List<BusinessRelation> socialRelations) {
        this.socialRelations = socialRelations;
    }

    public String getStartUpdateDate() {
        return startUpdateDate;
    }

    public void setStartUpdateDate(String startUpdateDate) {
        this.startUpdateDate = startUpdateDate;
    }

    public String getEndUpdateDate() {
        return endUpdateDate;
    }

    public void setEndUpdateDate(String endUpdateDate) {
        this.endUpdateDate = endUpdateDate;
    }

    public int getMedicalLaboratoryNumber() {
        return medicalLaboratoryNumber;
    }

    public void setMedicalLaboratoryNumber(int medicalLaboratoryNumber) {
        this.medicalLaboratoryNumber = medicalLaboratoryNumber;
    }

    public String getVisitConfigDate() {
        return visitConfigDate;
    }

    public void setVisitConfigDate(String visitConfigDate) {
        this.visitConfigDate = visitConfigDate;
    }

    /**
     * Prints every field declared in this class using the raw stored values, so date fields show
     * their full text rather than the getDate result; it does not call super.toString, so state
     * from MCountrymen is left out, and a new field must be added here by hand to appear.
     */
    @Override
    public String toString() {
        return "NewDruggy{" +
                "druggyCurrentState=" + druggyCurrentState +
                ", druggyCurrentStateChildren=" + druggyCurrentStateChildren +
                ", riskLevel=" + riskLevel +
                ", theFirstTimeReason='" + theFirstTimeReason + '\'' +
                ", detoxicateDrugDate='" + detoxicateDrugDate + '\'' +
                ", healthtype='" + healthtype + '\'' +
                ", healthOther='" + healthOther + '\'' +
                ", currentState='" + currentState + '\'' +
                ", drugReason='" + drugReason + '\'' +
                ", drugAbuseOther='" + drugAbuseOther + '\'' +
                ", firstDrugDate='" + firstDrugDate + '\'' +
                ", infectionusDiseases='" + infectionusDiseases + '\'' +
                ", drugPatterns='" + drugPatterns + '\'' +
                ", abusedrugTypes='" + abusedrugTypes + '\'' +
                ", liveWithParents=" + liveWithParents +
                ", incomesituation=" + incomesituation +
                ", illegalCriminalConditions=" + illegalCriminalConditions +
                ", currentStatus=" + currentStatus +
                ", hasDriverCard=" + hasDriverCard +
                ", securitySituation='" + securitySituation + '\'' +
                ", helpSituation='" + helpSituation + '\'' +
                ", maritalStatus=" + maritalStatus +
                ", parentsStatus=" + parentsStatus +
                ", childrenStatus=" + childrenStatus +
                ", familyStatus=" + familyStatus +
                ", criminalRecord=" + criminalRecord +
                ", lastDetoxificationDate='" + lastDetoxificationDate + '\'' +
                ", lastDetoxificationEndDate='" + lastDetoxificationEndDate + '\'' +
                ", drugWithOtherPerson=" + drugWithOtherPerson +
                ", cumulativeDetoxificationNum=" + cumulativeDetoxificationNum +
                ", cumulativeDetoxificationDate=" + cumulativeDetoxificationDate +
                ", drugByWeek=" + drugByWeek +
                ", selfPerceptionForSelf='" + selfPerceptionForSelf + '\'' +
                ", selfPerceptionForFamily='" + selfPerceptionForFamily + '\'' +
                ", selfPerceptionForSociology='" + selfPerceptionForSociology + '\'' +
                ", livelihoodSource=" + livelihoodSource +
                ", demoIdCardNo='" + demoIdCardNo + '\'' +
                ", needSign=" + needSign +
                ", centerLon='" + centerLon + '\'' +
                ", centerLat='" + centerLat + '\'' +
                ", isNewTaskSelect=" + isNewTaskSelect +
                ", healthStartDate='" + healthStartDate + '\'' +
                ", lastCurrentStateWithoutDeath=" + lastCurrentStateWithoutDeath +
                ", isIncorporatEmanage=" + isIncorporatEmanage +
                ", lastCurrentStateTime='" + lastCurrentStateTime + '\'' +
                ", lastSignAgreementId=" + lastSignAgreementId +
                ", signState=" + signState +
                ", lossConnTime='" + lossConnTime + '\'' +
                ", isTask='" + isTask + '\'' +
                ", isConfig=" + isConfig +
                ", detectionTimes=" + detectionTimes +
                ", unDetectionTimes=" + unDetectionTimes +
                ", outDetectionTimes=" + outDetectionTimes +
                ", detectionDate='" + detectionDate + '\'' +
                ", isUrine='" + isUrine + '\'' +
                ", businessRelations=" + businessRelations +
                ", importGridding='" + importGridding + '\'' +
                ", familyMembers=" + familyMembers +
                ", socialRelations=" + socialRelations +
                ", startUpdateDate='" + startUpdateDate + '\'' +
                ", endUpdateDate='" + endUpdateDate + '\'' +
                ", medicalLaboratoryNumber=" + medicalLaboratoryNumber +
                ", visitConfigDate='" + visitConfigDate + '\'' +
                '}';
    }

    /**
     * Shortens a date-time string to its date part: null, empty, or ten characters or fewer come
     * back unchanged; otherwise any T becomes a space and only the first ten characters are kept,
     * so a value shaped like yyyy-MM-ddTHH:mm:ss (19 characters) becomes yyyy-MM-dd.
     */
    public String getDate(String date){
        // TextUtils.isEmpty treats null as empty, so the length check is never reached with null
        // and no NullPointerException occurs.
        if (!TextUtils.isEmpty(date) && date.length() > 10){
            // The replace runs before the cut, so a T inside the first ten characters would become
            // a space in the result.
            date = date.replace("T"," ");
            // Keeps indexes 0 to 9; the length test above guarantees at least eleven characters,
            // so substring cannot throw.
            date = date.substring(0,10);
        }
        return date;
    }
}
