/*
 * Holds one record of a person's drug-use case data, with the person's base fields inherited from
 * MCountrymen and the case-specific ones declared here, each reached through a plain getter and
 * setter. Most getters return the stored value unchanged. Six of them pass their value through
 * getDate, which cuts any text longer than ten characters down to its first ten, so only those
 * read back trimmed. toString prints every field declared here in raw form, so it can show a
 * longer value than the matching getter returns.
 */
package com.aldelin.cmm.app.tibetangrid.provider.pojo.result;

import android.text.TextUtils;

import com.aldelin.cmm.lib.framework.entity.MCountrymen;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.app.newpopulation.provider.pojo.result.BusinessRelation;

import java.util.List;

/**
 * Adds no constructor, so the implicit one leaves every object field null, every int 0 and every
 * boolean false until a setter runs.
 */
public class NewDruggy extends MCountrymen {

    private PropertyDict druggyCurrentState;//吸毒人员现状（已登记吸毒，未登记吸毒）

    /**
     * Kept apart from druggyCurrentState, with its own getter and setter; nothing in this class
     * keeps the two in step.
     */
    private PropertyDict druggyCurrentStateChildren;

    private PropertyDict riskLevel; //风险等级

    /**
     * Stored as given, but getTheFirstTimeReason passes it through getDate, so text over ten
     * characters reads back as its first ten.
     */
    private String theFirstTimeReason; //初次吸毒原因

    /**
     * Stored raw; only the getter trims it through getDate.
     */
    private String detoxicateDrugDate; //初次戒毒登记日期

    private String healthtype;

    private String healthOther;

    /**
     * A String, separate from the PropertyDict field currentStatus below; the two have different
     * getters and are never synced.
     */
    private String currentState;
    private String drugReason;//吸毒原因
    private String drugAbuseOther;//其他吸毒原因内容
    private String firstDrugDate;//初次接触毒品日期
    private String infectionusDiseases;//感染性疾病
    private String drugPatterns;//吸毒方式历史
    private String abusedrugTypes;//吸食毒品品种
    /**
     * An int flag, so a record that never had it set reads 0, which cannot be told apart from an
     * explicit 0.
     */
    private int liveWithParents;//是否与父母同住
    private PropertyDict incomesituation;//收入情况
    private PropertyDict illegalCriminalConditions; //违法犯罪情况
    private PropertyDict currentStatus;//现状
    /**
     * Like liveWithParents, an int that reads 0 when unset.
     */
    private int hasDriverCard;//是否有驾证
    private String securitySituation;//保障情况
    private String helpSituation;//救助情况（低保/临时救助）
    private PropertyDict maritalStatus;//婚姻状况
    private PropertyDict parentsStatus;//父母情况
    private PropertyDict childrenStatus;//子女情况
    private PropertyDict familyStatus;//家庭情况历史
    /**
     * An int that defaults to 0 when never set.
     */
    private int criminalRecord;//服刑记录
    /**
     * Stored untrimmed; getLastDetoxificationDate returns at most its first ten characters.
     */
    private String lastDetoxificationDate;//上次戒毒时间（资料完整度指标）
    /**
     * Trimmed the same way by its getter.
     */
    private String lastDetoxificationEndDate;//上次戒毒结束日期
    private int drugWithOtherPerson;//是否与其他吸毒人员在一起吸毒
    /**
     * An int count with no bounds check in the setter, so negative values are kept as given.
     */
    private int cumulativeDetoxificationNum;//累计戒毒（治）次数
    private PropertyDict cumulativeDetoxificationDate;//共同戒毒人状况

    private PropertyDict drugByWeek;//每周吸毒次数
    private String selfPerceptionForSelf;//自我认知（对自己的期望）
    private String selfPerceptionForFamily;//自我认知（对家庭的期望）
    private String selfPerceptionForSociology;//自我认知（自我诊断）
    private PropertyDict livelihoodSource;//生活来源
    /**
     * A plain String with no format check here.
     */
    private String demoIdCardNo;
    private int needSign;//是否吸毒人员签约
    /**
     * Coordinates are kept as Strings and are never parsed in this class; with centerLat, each is
     * set and read independently.
     */
    private String centerLon;
    private String centerLat;
    /**
     * The getter is isNewTaskSelect and the setter setNewTaskSelect, so bean-style tools see the
     * property name without the "is" prefix the field carries.
     */
    private boolean isNewTaskSelect;
    private String healthStartDate;
    private PropertyDict lastCurrentStateWithoutDeath;//上一次状态
    /**
     * Same naming pattern as isNewTaskSelect: the setter is setIncorporatEmanage, not
     * setIsIncorporatEmanage.
     */
    private boolean isIncorporatEmanage; // 是否已同步到精神患者 true-是 false - 否
    /**
     * Unlike the detox date fields above, its getter returns the value without trimming.
     */
    private String lastCurrentStateTime;//吸毒人员上一次戒治结束时间
    /**
     * A boxed Long, so unlike the int fields it stays null when unset and unboxing it into a long
     * would throw.
     */
    private Long lastSignAgreementId;
    private int signState;//管控情况
    /**
     * Returned untrimmed by its getter.
     */
    private String lossConnTime;//失联(管控)时间
    /**
     * A String rather than a boolean, so callers compare its text.
     */
    private String isTask;

    /**
     * Accessed through isConfig and setConfig, so bean tools see the property as config.
     */
    private boolean isConfig; // 二次评估页面是否可以点击

    /**
     * Together with the next two ints, a separate counter; the class adds no sum or check across
     * the three.
     */
    private int detectionTimes;

    private int unDetectionTimes;

    private int outDetectionTimes;

    /**
     * Not routed through getDate, so its getter returns the full stored text.
     */
    private String detectionDate;

    /**
     * Only a String; this class never checks it against any fixed value.
     */
    private String isUrine; // 是否已添加尿检结果 空-不是尿检 yes-已添加尿检

    /**
     * This and the two lists below share the BusinessRelation element type but are held, set and
     * returned separately; each stays null until set.
     */
    private List<BusinessRelation> businessRelations;

    private String importGridding;

    private List<BusinessRelation> familyMembers;

    private List<BusinessRelation> socialRelations;

    /**
     * With endUpdateDate, stored and returned as given; no ordering between them is checked here.
     */
    private String startUpdateDate;
    private String endUpdateDate;

    /**
     * An int that reads 0 when never set.
     */
    private int medicalLaboratoryNumber; // 实验室复核数量

    /**
     * Returned untrimmed, unlike the six getDate-backed fields.
     */
    private String visitConfigDate; // 二次评估随访时间

    public PropertyDict getDruggyCurrentState() {
        return druggyCurrentState;
    }

    public void setDruggyCurrentState(PropertyDict druggyCurrentState) {
        this.druggyCurrentState = druggyCurrentState;
    }

    public PropertyDict getDruggyCurrentStateChildren() {
        return druggyCurrentStateChildren;
    }

    public void setDruggyCurrentStateChildren(
        PropertyDict druggyCurrentStateChildren) {
        this.druggyCurrentStateChildren = druggyCurrentStateChildren;
    }

    public PropertyDict getRiskLevel() {
        return riskLevel;
    }

    public void setRiskLevel(PropertyDict riskLevel) {
        this.riskLevel = riskLevel;
    }

    /**
     * Uses getDate even though no other text field is trimmed, so a reason longer than ten
     * characters loses everything after the tenth.
     */
    public String getTheFirstTimeReason() {
        return getDate(theFirstTimeReason);
    }

    public void setTheFirstTimeReason(String theFirstTimeReason) {
        this.theFirstTimeReason = theFirstTimeReason;
    }

    /**
     * Returns null or an empty string as is, since getDate trims only values longer than ten
     * characters.
     */
    public String getDetoxicateDrugDate() {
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

    /**
     * Trimmed through getDate like the other date getters.
     */
    public String getFirstDrugDate() {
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

    public void setIllegalCriminalConditions(
        PropertyDict illegalCriminalConditions) {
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

    /**
     * Returns the trimmed form; the full value stays in the field and shows in toString.
     */
    public String getLastDetoxificationDate() {
        return getDate(lastDetoxificationDate);
    }

    public void setLastDetoxificationDate(String lastDetoxificationDate) {
        this.lastDetoxificationDate = lastDetoxificationDate;
    }

    /**
     * Same trimming as getLastDetoxificationDate.
     */
    public String getLastDetoxificationEndDate() {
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

    public void setCumulativeDetoxificationDate(
        PropertyDict cumulativeDetoxificationDate) {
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

    /**
     * Boolean getter named after the field itself, matching the setter setNewTaskSelect.
     */
    public boolean isNewTaskSelect() {
        return isNewTaskSelect;
    }

    public void setNewTaskSelect(boolean newTaskSelect) {
        isNewTaskSelect = newTaskSelect;
    }

    /**
     * One of the six getters that return at most ten characters through getDate.
     */
    public String getHealthStartDate() {
        return getDate(healthStartDate);
    }

    public void setHealthStartDate(String healthStartDate) {
        this.healthStartDate = healthStartDate;
    }

    public PropertyDict getLastCurrentStateWithoutDeath() {
        return lastCurrentStateWithoutDeath;
    }

    public void setLastCurrentStateWithoutDeath(
        PropertyDict lastCurrentStateWithoutDeath) {
        this.lastCurrentStateWithoutDeath = lastCurrentStateWithoutDeath;
    }

    /**
     * Paired with setIncorporatEmanage below.
     */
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

    /**
     * May return null, unlike the int getters, which always return a number.
     */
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

    /**
     * Bean accessor for isConfig; with setConfig below it forms the property config.
     */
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

    /**
     * Returns the stored text unchanged.
     */
    public String getIsUrine() { return isUrine; }

    public void setIsUrine(String isUrine) { this.isUrine = isUrine; }

    public List<BusinessRelation> getBusinessRelations() {
        return businessRelations;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getBusinessRelations.
     */
    public void setBusinessRelations(List<BusinessRelation> businessRelations) {
        this.businessRelations = businessRelations;
    }

    public String getImportGridding() {
        return importGridding;
    }

    public void setImportGridding(String importGridding) {
        this.importGridding = importGridding;
    }

    /**
     * Returns the stored reference, so a caller that edits it changes this record's list.
     */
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

    public int getMedicalLaboratoryNumber() { return medicalLaboratoryNumber; }

    public void setMedicalLaboratoryNumber(int medicalLaboratoryNumber) {
        this.medicalLaboratoryNumber = medicalLaboratoryNumber;
    }

    public String getVisitConfigDate() { return visitConfigDate; }

    public void setVisitConfigDate(String visitConfigDate) {
        this.visitConfigDate = visitConfigDate;
    }

    /**
     * Prints the raw fields rather than getter results, so date values show untrimmed here; it
     * does not call super.toString, so inherited fields are left out.
     */
    @Override public String toString() {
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
     * Public, so callers outside the class can apply the same ten-character cut to any string.
     */
    public String getDate(String  date) {
        // Values of ten characters or fewer, null and empty strings skip the trim and are returned
        // as given.
        if (!TextUtils.isEmpty(date) && date.length() > 10) {
            // The replace runs first, so any "T" within the first ten characters also becomes a
            // space; for a 19-character timestamp, the ten kept characters are positions 0 to 9,
            // and the time part after them is dropped.
            return date.replace("T", " ").substring(0, 10);
        }
        // Reached for null, empty or short input, so the result can be null when the field was
        // never set.
        return date;
    }
}
