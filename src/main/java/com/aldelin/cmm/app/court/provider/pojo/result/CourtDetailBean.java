/*
 * Carries the full detail of one court coordination request as a serializable set of fields with
 * plain accessors and no logic. The detail screen reads currentStep to choose which action buttons
 * to show. It splits type on commas and checks each entry against coordinationDetailTypeMap to
 * count finished items, and it searches baseinfoCoordinationAttachmentList by file name when a
 * file is opened. Every setter stores the given value or reference as is, so lists and maps are
 * shared with whoever passed them in. Primitive fields start at zero and cannot be null.
 */
package com.aldelin.cmm.app.court.provider.pojo.result;

import com.aldelin.pat.common.entity.Organization;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Because it implements Serializable, Java serialization of an instance also needs each non-null
 * object held in its fields to be serializable.
 */
public class CourtDetailBean implements Serializable {
    /**
     * initOrg and currentOrg hold Organization objects by reference, and the getters return the
     * same objects that were set.
     */
    private Organization initOrg;
    private Organization currentOrg;
    /**
     * Compared with CourtConstant.COURT_PENDING and COURT_BEING_PROCESSED on the detail screen;
     * any other value hides the action bar and makes every item read-only. Defaults to 0 when
     * never set.
     */
    private int currentStep;
    private int toExamineStep;
    /**
     * Primitive long, so an unset value reads as 0 rather than null.
     */
    private long claimUserId;
    private String claimDate;

    /**
     * These ints and subordinate default to 0, so an unset value and an explicit 0 cannot be told
     * apart.
     */
    private int returnType;
    private int returnReason;
    private String returnRemarks;
    private int subordinate;

    private String sffk; // 是否反馈
    private String state;
    /**
     * Comma-separated list of item keys; the detail screen splits it on commas and trims each
     * entry before looking it up in coordinationDetailTypeMap. For example "A, B,C" yields the
     * three entries A, B and C.
     */
    private String type;
    private String neirong; // 内容
    private String anhao;  // 案号
    private String anjianbiaoshi; // 案件表示
    private String chengbanren;  // 承办人工号
    private String chengbanrenname;  // 承办人
    private String chengbanfayuan;  // 承办法院代码
    private String chengbanfayuanname;  // 承办法院
    private String faqiren;  // 发起人工号
    private String faqirenname;  // 发起人
    private String faqirenmobile;  // 发起人手机号
    private String chengbanrenmobile; // 承办人手机号
    private String beizhixingren;  // 被执行人
    private String idcardNo;  // 被执⾏⼈身份证号码
    private String contactPhone;  // 被执⾏⼈联系电话
    private String beizhixingrenzhuzhi; // 被执⾏⼈住址
    private String dengjizhuzhi; // 登记住址
    private String requesttime; // 提交时间
    private String xiangxidizhi;

    private String anjianjianshu; // 案件件数
    private String zhixingbiaodier;
    private String orgId; // 所属部门id
    private String applicationId; // 协执编号 ApplicationId

    private String attachmentPage; // 附件列表

    private CoordinationLogVO coordinationLogVO;

    /**
     * Searched by the detail screen for the first element whose fileName equals the opened name; a
     * null list means nothing can be opened.
     */
    private List<CoordinationAttachment> baseinfoCoordinationAttachmentList;
    private List<CoordinationDetail> coordinationDetailList;
    /**
     * Keys are item keys from type. The detail screen counts a type entry as finished when its key
     * maps to a non-null value, and it allows submit only when the map's size equals the number of
     * type entries. It is read whenever type is non-empty, so it needs to be set in that case.
     */
    private Map<String, Integer> coordinationDetailTypeMap;

    public CourtDetailBean() {}

    public CoordinationLogVO getCoordinationLogVO() {
        return coordinationLogVO;
    }

    public void setCoordinationLogVO(CoordinationLogVO coordinationLogVO) {
        this.coordinationLogVO = coordinationLogVO;
    }

    public List<CoordinationAttachment> getBaseinfoCoordinationAttachmentList() {
        return baseinfoCoordinationAttachmentList;
    }

    /**
     * Stores the caller's list reference; later changes to that list are visible through the
     * getter.
     */
    public void setBaseinfoCoordinationAttachmentList(List<CoordinationAttachment> baseinfoCoordinationAttachmentList) {
        this.baseinfoCoordinationAttachmentList = baseinfoCoordinationAttachmentList;
    }

    public List<CoordinationDetail> getCoordinationDetailList() {
        return coordinationDetailList;
    }

    public void setCoordinationDetailList(List<CoordinationDetail> coordinationDetailList) {
        this.coordinationDetailList = coordinationDetailList;
    }

    public Organization getInitOrg() {
        return initOrg;
    }

    public void setInitOrg(Organization initOrg) {
        this.initOrg = initOrg;
    }

    public Organization getCurrentOrg() {
        return currentOrg;
    }

    public void setCurrentOrg(Organization currentOrg) {
        this.currentOrg = currentOrg;
    }

    public int getCurrentStep() {
        return currentStep;
    }

    /**
     * The detail screen reads this once when the detail arrives and again on each button click.
     */
    public void setCurrentStep(int currentStep) {
        this.currentStep = currentStep;
    }

    public int getToExamineStep() {
        return toExamineStep;
    }

    public void setToExamineStep(int toExamineStep) {
        this.toExamineStep = toExamineStep;
    }

    public long getClaimUserId() {
        return claimUserId;
    }

    /**
     * Takes a primitive long, so passing a null Long here would fail when it is unboxed.
     */
    public void setClaimUserId(long claimUserId) {
        this.claimUserId = claimUserId;
    }

    public String getClaimDate() {
        return claimDate;
    }

    public void setClaimDate(String claimDate) {
        this.claimDate = claimDate;
    }

    public int getReturnType() {
        return returnType;
    }

    public void setReturnType(int returnType) {
        this.returnType = returnType;
    }

    public int getReturnReason() {
        return returnReason;
    }

    public void setReturnReason(int returnReason) {
        this.returnReason = returnReason;
    }

    public String getReturnRemarks() {
        return returnRemarks;
    }

    public void setReturnRemarks(String returnRemarks) {
        this.returnRemarks = returnRemarks;
    }

    public int getSubordinate() {
        return subordinate;
    }

    public void setSubordinate(int subordinate) {
        this.subordinate = subordinate;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public String getAnjianbiaoshi() {
        return anjianbiaoshi;
    }

    public void setAnjianbiaoshi(String anjianbiaoshi) {
        this.anjianbiaoshi = anjianbiaoshi;
    }

    public String getAnhao() {
        return anhao;
    }

    public void setAnhao(String anhao) {
        this.anhao = anhao;
    }

    public String getChengbanren() {
        return chengbanren;
    }

    public void setChengbanren(String chengbanren) {
        this.chengbanren = chengbanren;
    }

    public String getChengbanrenname() {
        return chengbanrenname;
    }

    public void setChengbanrenname(String chengbanrenname) {
        this.chengbanrenname = chengbanrenname;
    }

    public String getChengbanfayuan() {
        return chengbanfayuan;
    }

    public void setChengbanfayuan(String chengbanfayuan) {
        this.chengbanfayuan = chengbanfayuan;
    }

    public String getChengbanfayuanname() {
        return chengbanfayuanname;
    }

    public void setChengbanfayuanname(String chengbanfayuanname) {
        this.chengbanfayuanname = chengbanfayuanname;
    }

    public String getChengbanrenmobile() {
        return chengbanrenmobile;
    }

    public void setChengbanrenmobile(String chengbanrenmobile) {
        this.chengbanrenmobile = chengbanrenmobile;
    }

    public String getFaqiren() {
        return faqiren;
    }

    public void setFaqiren(String faqiren) {
        this.faqiren = faqiren;
    }

    public String getFaqirenname() {
        return faqirenname;
    }

    public void setFaqirenname(String faqirenname) {
        this.faqirenname = faqirenname;
    }

    public String getFaqirenmobile() {
        return faqirenmobile;
    }

    public void setFaqirenmobile(String faqirenmobile) {
        this.faqirenmobile = faqirenmobile;
    }

    public String getDengjizhuzhi() {
        return dengjizhuzhi;
    }

    public void setDengjizhuzhi(String dengjizhuzhi) {
        this.dengjizhuzhi = dengjizhuzhi;
    }

    public String getBeizhixingren() {
        return beizhixingren;
    }

    public void setBeizhixingren(String beizhixingren) {
        this.beizhixingren = beizhixingren;
    }

    public String getIdcardNo() {
        return idcardNo;
    }

    public void setIdcardNo(String idcardNo) {
        this.idcardNo = idcardNo;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getBeizhixingrenzhuzhi() {
        return beizhixingrenzhuzhi;
    }

    public void setBeizhixingrenzhuzhi(String beizhixingrenzhuzhi) {
        this.beizhixingrenzhuzhi = beizhixingrenzhuzhi;
    }

    public String getAttachmentPage() {
        return attachmentPage;
    }

    public void setAttachmentPage(String attachmentPage) {
        this.attachmentPage = attachmentPage;
    }

    public String getNeirong() {
        return neirong;
    }

    public void setNeirong(String neirong) {
        this.neirong = neirong;
    }

    public String getRequesttime() {
        return requesttime;
    }

    public void setRequesttime(String requesttime) {
        this.requesttime = requesttime;
    }

    public String getSffk() {
        return sffk;
    }

    public void setSffk(String sffk) {
        this.sffk = sffk;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Returns the raw comma-separated string; splitting and trimming are left to the caller.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getZhixingbiaodier() {
        return zhixingbiaodier;
    }

    public void setZhixingbiaodier(String zhixingbiaodier) {
        this.zhixingbiaodier = zhixingbiaodier;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getXiangxidizhi() {
        return xiangxidizhi;
    }

    public void setXiangxidizhi(String xiangxidizhi) {
        this.xiangxidizhi = xiangxidizhi;
    }

    public String getAnjianjianshu() {
        return anjianjianshu;
    }

    public void setAnjianjianshu(String anjianjianshu) {
        this.anjianjianshu = anjianjianshu;
    }

    /**
     * Returns the stored map itself, or null if none was set.
     */
    public Map<String, Integer> getCoordinationDetailTypeMap() {
        return coordinationDetailTypeMap;
    }

    /**
     * Stores the reference without copying, so the detail screen sees later changes made through
     * it.
     */
    public void setCoordinationDetailTypeMap(Map<String, Integer> coordinationDetailTypeMap) {
        this.coordinationDetailTypeMap = coordinationDetailTypeMap;
    }
}
