/*
 * Data holder for one visit task about a person: identity and contact fields, risk and status
 * values as PropertyDict, signing and reply details, exception details, attachments, and nested
 * help and service records. Its members are accessors only, and the only transformation happens in
 * the setters for signDate, replayDate and deathTime, which rewrite timestamp strings longer than
 * 10 characters. Several values are held in two shapes that nothing keeps in step: attachments as
 * DrugVisitTaskFile lists and as string arrays, and drug and health types as PropertyDict lists
 * and as plain strings.
 */
package com.aldelin.cmm.app.drugvisit.entry;

import android.text.TextUtils;

import com.aldelin.cmm.lib.framework.entity.BaseDomain;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.pat.common.entity.Organization;

import java.util.List;

public class DrugVisitTask extends BaseDomain{

    private Organization organization;
    /**
     * Held as a plain string, unlike most of the graded values below, which are PropertyDict
     * objects.
     */
    private String               riskTypes;                 //吸毒人员的风险类型
    private String               abusedrugTypes;            //吸毒人员的滥用毒品类型
    private Long                 druggyId;                 //吸毒人员的ID
    private String               name;                     //姓名
    private String               idcardNo;                 //身份证号码
    private String               visitPlace;               //回访地点
    private PropertyDict         druggyType;               //吸毒人员类型
    private String               druggyPhone;              //联系方式
    private PropertyDict         riskGrade;                //风险等级
    private PropertyDict         riskGradeClue;            //风险线索
    private List<PropertyDict>   riskGradeClueType;        //风险等级为无时，风险线索
    private String               presentSituation;         //目前状态
    private PropertyDict         incomesituation;          //收入情况
    private PropertyDict         illegalCriminalConditions;//违法犯罪情况
    private PropertyDict         currentStatus;            //面上帮助措施
    private String               securitySituation;        //安全状况
    private String               helpSituation;            //帮助情况
    /**
     * Declared with the brackets after the name, but it is still a String[], the string-array form
     * of the visit attachments; presentSituationFiles holds the same kind of data as
     * DrugVisitTaskFile objects and is set separately.
     */
    private String               presentSituationArrFiles[];//回访附件
    /**
     * Boxed Integer like the other flags, so null means the value was never set, which is distinct
     * from any numeric value.
     */
    private Integer              isDeath;                  //是否死亡
    private String               deathTime;                //死亡时间
    /**
     * Read and written only through getOtherHelth and setOtherHelth; no accessor carries this
     * field's own name.
     */
    private String               infectionusDiseases;      //传染疾病
    /**
     * String-array counterpart of exceptionFiles; neither setter fills the other field.
     */
    private String[]             exceptionArrFiles;
    private PropertyDict         maritalStatus;
    private PropertyDict         parentsStatus;
    private PropertyDict         childrenStatus;
    private PropertyDict         familyStatus;
    private Integer              isVisitTeach;             //是否需要访问教/矫人员
    private Integer              isVisitService;           //是否需要访问社服人员

    private Integer              isSign;                   //是否签收
    private String               signDate;                 //签收时间
    private String               signUser;                 //签收人员
    /**
     * A primitive long, unlike the Integer flags, so it defaults to 0 and can never be null.
     */
    private long                 hasreplay;                //有没有反馈
    private String               replayUser;               //反馈人员
    private String               replayDate;               //反馈时间
    private String               otherDrug;                //滥用其他毒品

    private Integer              hasException;                //是否异常
    private PropertyDict         exceptionType;                //异常类型
    private String               exceptionDescribe;            //异常描述
    private List<TaskListReply>  taskListReplyList;            //回复列表
    private List<DrugVisitTaskFile> exceptionFiles;            //异常附件
    private List<DrugVisitTaskFile> presentSituationFiles;     //回访附件
    private List<PropertyDict> healthType;                     //健康状态
    private PropertyDict livelihoodSource;                     //生活来源
    private List<PropertyDict> traditionalDrugList;            //曾经滥用其他非传统毒品类型
    /**
     * Public and also wrapped by a getter and setter, so callers may read or replace it either way
     * with the same effect.
     */
    public DrugVisitHelpRecord drugVisitHelpRecord;        //帮教记录
    public ServiceRecord serviceRecord;        //服务记录
    /**
     * String form of traditionalDrugList, with healthTypes below as the string form of healthType;
     * no setter derives one form from the other.
     */
    private String traditionalDrugs;
    private String healthTypes;
    private Integer              riskGradeHasChange;          //风险等级是否改变
    private String               druggyImgUrl;             //吸毒人员照片


    private String               signRemark;                  //签收意见

     public String getRiskTypes() { return riskTypes;}
     public void setRiskTypes(String riskTypes) {this.riskTypes = riskTypes; }

     public String getAbusedrugTypes() {return abusedrugTypes;}
     public void setAbusedrugTypes(String abusedrugTypes) {this.abusedrugTypes = abusedrugTypes;}

     /**
      * Like every object-valued getter here, returns the stored reference or null if it was never
      * set.
      */
     public PropertyDict getLivelihoodSource() {return livelihoodSource; }

     public void setLivelihoodSource(PropertyDict livelihoodSource) { this.livelihoodSource = livelihoodSource; }

    public Organization getOrganization() {
        return organization;
    }

    public void setOrganization(Organization organization) {
        this.organization = organization;
    }

    public Integer getIsSign() {
        return isSign;
    }

    /**
     * Stores the flag exactly as given, including null.
     */
    public void setIsSign(Integer hasSign) {
        this.isSign = hasSign;
    }

    public String getSignDate() {
        return signDate;
    }

    /**
     * Values longer than 10 characters have every T replaced by a space but keep their time part,
     * so "yyyy-MM-ddTHH:mm:ss" becomes "yyyy-MM-dd HH:mm:ss". Null, empty and shorter values are
     * stored as given.
     */
    public void setSignDate(String signDate) {
        if (!TextUtils.isEmpty(signDate) && signDate.length() > 10) {   // 格式不对的直接赋值
            this.signDate = signDate.replace("T", " ");
        } else {
            this.signDate = signDate;
        }
    }

    public String getSignUser() {
        return signUser;
    }

    public void setSignUser(String signUser) {
        this.signUser = signUser;
    }

    /**
     * Returns 0 when never set, since the field is primitive.
     */
    public long getHasreplay() {
        return hasreplay;
    }

    public void setHasreplay(long hasreplay) {
        this.hasreplay = hasreplay;
    }

    public String getReplayUser() {
        return replayUser;
    }

    public void setReplayUser(String replayUser) {
        this.replayUser = replayUser;
    }

    public String getReplayDate() {
        return replayDate;
    }

    /**
     * Follows the same rule as setSignDate: T becomes a space and the time part is kept for values
     * longer than 10 characters.
     */
    public void setReplayDate(String replayDate) {
        if (!TextUtils.isEmpty(replayDate) && replayDate.length() > 10) {   // 格式不对的直接赋值
            this.replayDate = replayDate.replace("T", " ");
        } else {
            this.replayDate = replayDate;
        }
    }


    public Integer getHasException() {
        return hasException;
    }

    public void setHasException(Integer hasException) {
        this.hasException = hasException;
    }

    public PropertyDict getExceptionType() {
        return exceptionType;
    }

    public void setExceptionType(PropertyDict exceptionType) {
        this.exceptionType = exceptionType;
    }

    public String getExceptionDescribe() {
        return exceptionDescribe;
    }

    public void setExceptionDescribe(String exceptionDescribe) {
        this.exceptionDescribe = exceptionDescribe;
    }


    public Long getDruggyId() {
        return druggyId;
    }

    public void setDruggyId(Long druggyId) {
        this.druggyId = druggyId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdcardNo() {
        return idcardNo;
    }

    public void setIdcardNo(String idcardNo) {
        this.idcardNo = idcardNo;
    }

    public String getVisitPlace() {
        return visitPlace;
    }

    public void setVisitPlace(String visitPlace) {
        this.visitPlace = visitPlace;
    }


    public PropertyDict getDruggyType() {
        return druggyType;
    }

    public void setDruggyType(PropertyDict druggyType) {
        this.druggyType = druggyType;
    }


    public String getDruggyPhone() {
        return druggyPhone;
    }

    public void setDruggyPhone(String druggyPhone) {
        this.druggyPhone = druggyPhone;
    }


    public PropertyDict getRiskGrade() {
        return riskGrade;
    }

    public void setRiskGrade(PropertyDict riskGrade) {
        this.riskGrade = riskGrade;
    }


    public String getPresentSituation() {
        return presentSituation;
    }

    public void setPresentSituation(String presentSituation) {
        this.presentSituation = presentSituation;
    }

    public Integer getIsDeath() {
        return isDeath;
    }

    public void setIsDeath(Integer isDeath) {
        this.isDeath = isDeath;
    }


    public PropertyDict getRiskGradeClue() {
        return riskGradeClue;
    }

    public void setRiskGradeClue(PropertyDict riskGradeClue) {
        this.riskGradeClue = riskGradeClue;
    }


    /**
     * Returns the stored list itself, so changes a caller makes to it are seen by this object.
     */
    public List<TaskListReply> getTaskListReplyList() {
        return taskListReplyList;
    }

    public void setTaskListReplyList(List<TaskListReply> taskListReplyList) {
        this.taskListReplyList = taskListReplyList;
    }

    public List<DrugVisitTaskFile> getExceptionFiles() {
        return exceptionFiles;
    }

    public void setExceptionFiles(List<DrugVisitTaskFile> exceptionFiles) {
        this.exceptionFiles = exceptionFiles;
    }

    public List<DrugVisitTaskFile> getPresentSituationFiles() {
        return presentSituationFiles;
    }

    public void setPresentSituationFiles(List<DrugVisitTaskFile> presentSituationFiles) {
        this.presentSituationFiles = presentSituationFiles;
    }

    public String getOtherDrug() {
        return otherDrug;
    }

    public void setOtherDrug(String otherDrug) {
        this.otherDrug = otherDrug;
    }

    /**
     * Returns infectionusDiseases; the method name and the field name differ, but they are one
     * value.
     */
    public String getOtherHelth(){
         return   infectionusDiseases;
    }
    /**
     * Writes infectionusDiseases, the field that getOtherHelth reads.
     */
    public void setOtherHelth(String infectDiseases){
        infectionusDiseases=infectDiseases;
    }
    public String getDeathTime() {
        return deathTime;
    }

    /**
     * Unlike signDate and replayDate, this also cuts the value to its first 10 characters, so
     * "yyyy-MM-ddTHH:mm:ss" is stored as "yyyy-MM-dd" and the time is dropped. Null, empty and
     * shorter values are kept as given.
     */
    public void setDeathTime(String deathTime) {
        if (!TextUtils.isEmpty(deathTime) && deathTime.length() > 10) {   // 格式不对的直接赋值
            this.deathTime = deathTime.replace("T", " ").substring(0, 10);
        } else {
            this.deathTime = deathTime;
        }
    }

    /**
     * List form of the health state; healthTypes is the string form and is not derived from this.
     */
    public List<PropertyDict> getHealthType() {
        return healthType;
    }

    public void setHealthType(List<PropertyDict> healthType) {
        this.healthType = healthType;
    }

    /**
     * List form of other drug types; the string traditionalDrugs is set independently.
     */
    public List<PropertyDict> getTraditionalDrugList() {
        return traditionalDrugList;
    }

    public void setTraditionalDrugList(List<PropertyDict> traditionalDrugList) {
        this.traditionalDrugList = traditionalDrugList;
    }

    public List<PropertyDict> getRiskGradeClueType() {
        return riskGradeClueType;
    }

    public void setRiskGradeClueType(List<PropertyDict> riskGradeClueType) {
        this.riskGradeClueType = riskGradeClueType;
    }

    /**
     * Returns the public field drugVisitHelpRecord, which is null until set.
     */
    public DrugVisitHelpRecord getDrugVisitHelpRecord() {
        return drugVisitHelpRecord;
    }

    public void setDrugVisitHelpRecord(DrugVisitHelpRecord drugVisitHelpRecord) {
        this.drugVisitHelpRecord = drugVisitHelpRecord;
    }
    /**
     * Returns the public field serviceRecord, which is null until set.
     */
    public ServiceRecord getServiceRecord() {
        return serviceRecord;
    }

    public void setServiceRecord(ServiceRecord serviceRecord) {
        this.serviceRecord = serviceRecord;
    }

    public String getTraditionalDrugs() {
        return traditionalDrugs;
    }

    public void setTraditionalDrugs(String traditionalDrugs) {
        this.traditionalDrugs = traditionalDrugs;
    }

    public String getHealthTypes() {
        return healthTypes;
    }

    public void setHealthTypes(String healthTypes) {
        this.healthTypes = healthTypes;
    }

    /**
     * Boxed, so null marks an unset value rather than any numeric state.
     */
    public Integer getRiskGradeHasChange() {
        return riskGradeHasChange;
    }

    public void setRiskGradeHasChange(Integer riskGradeHasChange) {
        this.riskGradeHasChange = riskGradeHasChange;
    }

    public Integer getIsVisitTeach() {
        return isVisitTeach;
    }

    public void setIsVisitTeach(Integer isVisitTeach) {
        this.isVisitTeach = isVisitTeach;
    }

    public Integer getIsVisitService() {
        return isVisitService;
    }

    public void setIsVisitService(Integer isVisitService) {
        this.isVisitService = isVisitService;
    }

    public String getDruggyImgUrl() {
        return druggyImgUrl;
    }

    public void setDruggyImgUrl(String druggyImgUrl) {
        this.druggyImgUrl = druggyImgUrl;
    }

    public String getSignRemark() {
        return signRemark;
    }

    public void setSignRemark(String signRemark) {
        this.signRemark = signRemark;
    }

    /**
     * Returns the array itself, so changes a caller makes to its elements are seen by this object.
     */
    public String[] getExceptionArrFiles() {
        return exceptionArrFiles;
    }

    public void setExceptionArrFiles(String[] exceptionArrFiles) {
        this.exceptionArrFiles = exceptionArrFiles;
    }

    public String[] getPresentSituationArrFiles() {
        return presentSituationArrFiles;
    }

    public void setPresentSituationArrFiles(String[] presentSituationArrFiles) {
        this.presentSituationArrFiles = presentSituationArrFiles;
    }

    /**
     * The getters for these PropertyDict and String fields sit apart from their setters, which
     * follow further down.
     */
    public PropertyDict getIncomesituation() {
        return incomesituation;
    }

    public PropertyDict getIllegalCriminalConditions() {
        return illegalCriminalConditions;
    }

    public PropertyDict getCurrentStatus() {
        return currentStatus;
    }

    public String getSecuritySituation() {
        return securitySituation;
    }

    public String getHelpSituation() {
        return helpSituation;
    }



    public PropertyDict getMaritalStatus() {
        return maritalStatus;
    }

    public PropertyDict getParentsStatus() {
        return parentsStatus;
    }

    public PropertyDict getChildrenStatus() {
        return childrenStatus;
    }

    public PropertyDict getFamilyStatus() {
        return familyStatus;
    }

    /**
     * Setters matching the grouped getters above; each one stores its argument as given.
     */
    public void setIncomesituation(PropertyDict incomesituation) {
        this.incomesituation = incomesituation;
    }

    public void setIllegalCriminalConditions(PropertyDict illegalCriminalConditions) {
        this.illegalCriminalConditions = illegalCriminalConditions;
    }

    public void setCurrentStatus(PropertyDict currentStatus) {
        this.currentStatus = currentStatus;
    }

    public void setSecuritySituation(String securitySituation) {
        this.securitySituation = securitySituation;
    }

    public void setHelpSituation(String helpSituation) {
        this.helpSituation = helpSituation;
    }


    public void setMaritalStatus(PropertyDict maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public void setParentsStatus(PropertyDict parentsStatus) {
        this.parentsStatus = parentsStatus;
    }

    public void setChildrenStatus(PropertyDict childrenStatus) {
        this.childrenStatus = childrenStatus;
    }

    public void setFamilyStatus(PropertyDict familyStatus) {
        this.familyStatus = familyStatus;
    }
}
