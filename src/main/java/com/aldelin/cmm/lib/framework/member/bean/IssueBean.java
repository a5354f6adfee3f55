/*
 * Holds one issue record as a mutable bean. It records who reported the issue, where and when it
 * happened, and which organizations it has passed through. It also holds the issue's kind, status
 * and urgency flags, its map coordinates, and lists of related people, places, logs, attachments
 * and point regrades. The accessors only store and return fields, with no validation and no
 * derived values. A few flags and counters start with defaults, while other wrapper-typed fields
 * stay null until set.
 */
package com.aldelin.cmm.lib.framework.member.bean;

import com.aldelin.cmm.lib.framework.entity.BaseDomain;
import com.aldelin.cmm.lib.framework.entity.GisInfo;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.member.cache.NameValueObject;
import com.aldelin.pat.common.entity.Organization;

import java.util.Date;
import java.util.List;

public class IssueBean extends BaseDomain {

    public static final String INVOLVE_PERSONS = "r_persons";
    public static final String INVOLVE_PLACES = "r_places";
    /**
     * A pair typed as two Strings; its accessors keep the field's m prefix in their names.
     */
    private NameValueObject<String, String> mActionInfo;

    public String getSelfdefinedIssueTypeName() {
        return selfdefinedIssueTypeName;
    }

    public void setSelfdefinedIssueTypeName(String selfdefinedIssueTypeName) {
        this.selfdefinedIssueTypeName = selfdefinedIssueTypeName;
    }

    /**
     * Declared after its accessors, which Java permits. It is kept apart from
     * selfdefinedIssueType, and setting one does not update the other.
     */
    private String selfdefinedIssueTypeName;

    public SelfdefinedIssueType getSelfdefinedIssueType() {
        return selfdefinedIssueType;
    }

    public void setSelfdefinedIssueType(SelfdefinedIssueType selfdefinedIssueType) {
        this.selfdefinedIssueType = selfdefinedIssueType;
    }

    private SelfdefinedIssueType selfdefinedIssueType;
    /**
     * 问题事件编号
     */
    private String serialNumber;
    /**
     * 问题标题
     */
    private String subject;
    /**
     * 发生组织
     */
    private Organization occurOrg;
    /**
     * Set independently of occurOrg; replacing one leaves the other as it was. The same holds for
     * createOrgInternalCode and lastOrgInternalCode beside their organizations.
     */
    private String occurOrgInternalCode;
    /**
     * 上报组织
     */
    private Organization createOrg;
    private String createOrgInternalCode;
    /**
     * 流转上一步的组织
     */
    private Organization lastOrg;
    private String lastOrgInternalCode;
    /**
     * Stored as plain text, separate from lastOrg.
     */
    private String lastUsername;
    /**
     * 流转当前步骤的组织
     */
    private Organization currentOrg;
    /**
     * Display text kept apart from currentOrg, so it is not refreshed when currentOrg is replaced.
     */
    private String currentOrgDisplayName;
    /**
     * 问题类别
     */
    private PropertyDict issueKind;

    /**
     * Boolean.FALSE is unboxed at initialization, so the field starts false and can never hold
     * null.
     */
    private boolean important = Boolean.FALSE;
    /**
     * 信息来源
     */
    private String sourcePerson;
    private PropertyDict sourceKind;
    private String sourceMobile;
    /**
     * 发生时间
     */
    private Date occurDate;
    /**
     * 问题涉及的人数
     */
    private Integer relatePeopleCount = 0;
    /**
     * 问题涉及金额
     */
    private Double relateAmount;
    /**
     * 事发地点
     */
    private String occurLocation;
    /**
     * 问题主要人物
     */
    private String mainCharacters;
    /**
     * 问题内容
     */
    private String issueContent;
    /**
     * 备注
     */
    private String remark;
    /**
     * A wrapper with no initializer, so it is null until set.
     */
    private Integer displayStyle;

    /**
     * Starts false; unlike important and isEmergency, its setter takes a primitive boolean, so it
     * needs no unboxing.
     */
    private boolean historic = Boolean.FALSE;
    /**
     * 问题状态
     */
    private Integer status;
    /**
     * 是否紧急
     */
    private Long urgent = 0L;
    /**
     * Kept as a String, unlike occurDate, so no date parsing or formatting happens in this class.
     */
    private String endDate;
    /**
     * 问题是否紧急
     */
    private boolean isEmergency = Boolean.FALSE;
    /**
     * 问题发生地的经度
     */
    private Double lon;
    /**
     * 问题发生地的纬度
     */
    private Double lat;
    /**
     * Null until set; nothing here derives it from status or the logs.
     */
    private IssueStep currentStep;
    /**
     * 重点人员的分类
     */
    private String keyPersonType;
    /**
     * gisInfo and the three fields below are stored independently. The two int fields default to
     * 0.
     */
    private GisInfo gisInfo;
    private String gisSearchType;
    private int giscountNum;
    private int gisSearchState;
    private List<IssueRelateObject> involvedPlaces;    //涉及场所
    private List<IssueRelateObject> involvedPersons;   //涉及人员
    /**
     * The two log lists have different element types, and nothing here copies entries between
     * them.
     */
    private List<IssueLogNew> issueDealLogs;
    private List<IssueLog> issueLogs;
    /**
     * 问题类型
     */
    private IssueType issueType;
    /**
     * 附件
     */
    private List<IssueAttachFile> IssueAttachFiles;
    /**
     * This list and the one below are null until set, so their getters can return null.
     */
    private List<RegradedPoints> regradedPointsList;

    private List<IssuePartyPeople> issuePartyPeopleList;

    /**
     * occurDateString and occurDate are separate fields, and neither accessor converts or syncs
     * them. A value set through one is visible only through that one.
     */
    public String getOccurDateString() {
        return occurDateString;
    }

    public void setOccurDateString(String occurDateString) {
        this.occurDateString = occurDateString;
    }

    /**
     * 发生时间
     */
    private String occurDateString;






    /**
     * Backed by a field declared just after these accessors.
     */
    public String getDomainname() {
        return domainname;
    }

    public void setDomainname(String domainname) {
        this.domainname = domainname;
    }

    private String domainname;

    public String getKeyPersonType() {
        return keyPersonType;
    }

    public void setKeyPersonType(String keyPersonType) {
        this.keyPersonType = keyPersonType;
    }

    public GisInfo getGisInfo() {
        return gisInfo;
    }

    public void setGisInfo(GisInfo gisInfo) {
        this.gisInfo = gisInfo;
    }

    public int getGisSearchState() {
        return gisSearchState;
    }

    public void setGisSearchState(int gisSearchState) {
        this.gisSearchState = gisSearchState;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public Organization getOccurOrg() {
        return occurOrg;
    }

    public void setOccurOrg(Organization occurOrg) {
        this.occurOrg = occurOrg;
    }

    public String getOccurOrgInternalCode() {
        return occurOrgInternalCode;
    }

    public void setOccurOrgInternalCode(String occurOrgInternalCode) {
        this.occurOrgInternalCode = occurOrgInternalCode;
    }

    public Organization getCreateOrg() {
        return createOrg;
    }

    public void setCreateOrg(Organization createOrg) {
        this.createOrg = createOrg;
    }

    public String getCreateOrgInternalCode() {
        return createOrgInternalCode;
    }

    public void setCreateOrgInternalCode(String createOrgInternalCode) {
        this.createOrgInternalCode = createOrgInternalCode;
    }

    public Organization getLastOrg() {
        return lastOrg;
    }

    public void setLastOrg(Organization lastOrg) {
        this.lastOrg = lastOrg;
    }

    public String getLastOrgInternalCode() {
        return lastOrgInternalCode;
    }

    public void setLastOrgInternalCode(String lastOrgInternalCode) {
        this.lastOrgInternalCode = lastOrgInternalCode;
    }

    public String getLastUsername() {
        return lastUsername;
    }

    public void setLastUsername(String lastUsername) {
        this.lastUsername = lastUsername;
    }

    public String getCurrentOrgDisplayName() {
        return currentOrgDisplayName;
    }

    public void setCurrentOrgDisplayName(String currentOrgDisplayName) {
        this.currentOrgDisplayName = currentOrgDisplayName;
    }

    public PropertyDict getIssueKind() {
        return issueKind;
    }

    public void setIssueKind(PropertyDict issueKind) {
        this.issueKind = issueKind;
    }

    /**
     * Returns the primitive field, so the result is false rather than null before any set.
     */
    public boolean getImportant() {
        return important;
    }

    /**
     * The Boolean argument is unboxed into the primitive field, so the caller must pass a non-null
     * value; null throws NullPointerException.
     */
    public void setImportant(Boolean important) {
        this.important = important;
    }

    public String getSourcePerson() {
        return sourcePerson;
    }

    public void setSourcePerson(String sourcePerson) {
        this.sourcePerson = sourcePerson;
    }

    public PropertyDict getSourceKind() {
        return sourceKind;
    }

    public void setSourceKind(PropertyDict sourceKind) {
        this.sourceKind = sourceKind;
    }

    public String getSourceMobile() {
        return sourceMobile;
    }

    public void setSourceMobile(String sourceMobile) {
        this.sourceMobile = sourceMobile;
    }

    public Date getOccurDate() {
        return occurDate;
    }

    public void setOccurDate(Date occurDate) {
        this.occurDate = occurDate;
    }

    /**
     * Starts at 0 from its initializer, so this stays non-null unless a caller sets null.
     */
    public Integer getRelatePeopleCount() {
        return relatePeopleCount;
    }

    public void setRelatePeopleCount(Integer relatePeopleCount) {
        this.relatePeopleCount = relatePeopleCount;
    }

    public Double getRelateAmount() {
        return relateAmount;
    }

    public void setRelateAmount(Double relateAmount) {
        this.relateAmount = relateAmount;
    }

    public String getOccurLocation() {
        return occurLocation;
    }

    public void setOccurLocation(String occurLocation) {
        this.occurLocation = occurLocation;
    }

    public String getMainCharacters() {
        return mainCharacters;
    }

    public void setMainCharacters(String mainCharacters) {
        this.mainCharacters = mainCharacters;
    }

    public String getIssueContent() {
        return issueContent;
    }

    public void setIssueContent(String issueContent) {
        this.issueContent = issueContent;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getDisplayStyle() {
        return displayStyle;
    }

    public void setDisplayStyle(Integer displayStyle) {
        this.displayStyle = displayStyle;
    }

    /**
     * A wrapper Integer with no initializer, so it is null until set.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Starts at 0L rather than null. setUrgent accepts null and stores it as given.
     */
    public Long getUrgent() {
        return urgent;
    }

    public void setUrgent(Long urgent) {
        this.urgent = urgent;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * Named after the field, and returns false until set.
     */
    public boolean getIsEmergency() {
        return isEmergency;
    }

    /**
     * Same unboxing precondition as setImportant: a null argument throws NullPointerException.
     */
    public void setIsEmergency(Boolean isEmergency) {
        this.isEmergency = isEmergency;
    }

    /**
     * lon and lat are wrapper Doubles with no initializer. They stay null until set, and unboxing
     * a null into a double throws.
     */
    public Double getLon() {
        return lon;
    }

    public void setLon(Double lon) {
        this.lon = lon;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public IssueStep getCurrentStep() {
        return currentStep;
    }

    public void setCurrentStep(IssueStep currentStep) {
        this.currentStep = currentStep;
    }

    public Organization getCurrentOrg() {
        return currentOrg;
    }

    public void setCurrentOrg(Organization currentOrg) {
        this.currentOrg = currentOrg;
    }

    public String getGisSearchType() {
        return gisSearchType;
    }

    public void setGisSearchType(String gisSearchType) {
        this.gisSearchType = gisSearchType;
    }

    /**
     * A primitive int, so it reads 0 before any set.
     */
    public int getGiscountNum() {
        return giscountNum;
    }

    public void setGiscountNum(int giscountNum) {
        this.giscountNum = giscountNum;
    }


    public NameValueObject<String, String> getmActionInfo() {
        return mActionInfo;
    }

    public void setmActionInfo(NameValueObject<String, String> mActionInfo) {
        this.mActionInfo = mActionInfo;
    }

    /**
     * Returns the stored list itself, so adding to or removing from it changes this bean.
     */
    public List<IssueRelateObject> getInvolvedPlaces() {
        return involvedPlaces;
    }

    /**
     * Stores the caller's list reference, so later changes the caller makes to that list show
     * through getInvolvedPlaces.
     */
    public void setInvolvedPlaces(List<IssueRelateObject> involvedPlaces) {
        this.involvedPlaces = involvedPlaces;
    }


    public List<IssueRelateObject> getInvolvedPersons() {
        return involvedPersons;
    }

    public void setInvolvedPersons(List<IssueRelateObject> involvedPersons) {
        this.involvedPersons = involvedPersons;
    }

    public boolean isHistoric() {
        return historic;
    }

    public void setHistoric(boolean historic) {
        this.historic = historic;
    }

    public List<RegradedPoints> getRegradedPointsList() {
        return regradedPointsList;
    }

    public void setRegradedPointsList(List<RegradedPoints> regradedPointsList) {
        this.regradedPointsList = regradedPointsList;
    }

    /**
     * Holds IssueLogNew entries, separate from the IssueLog entries returned by getIssueLogs.
     */
    public List<IssueLogNew> getIssueDealLogs() {
        return issueDealLogs;
    }

    public void setIssueDealLogs(List<IssueLogNew> issueDealLogs) {
        this.issueDealLogs = issueDealLogs;
    }

    public List<IssueLog> getIssueLogs() {
        return issueLogs;
    }

    public void setIssueLogs(List<IssueLog> issueLogs) {
        this.issueLogs = issueLogs;
    }

    public List<IssuePartyPeople> getIssuePartyPeopleList() {
        return issuePartyPeopleList;
    }

    public void setIssuePartyPeopleList(List<IssuePartyPeople> issuePartyPeopleList) {
        this.issuePartyPeopleList = issuePartyPeopleList;
    }

    public IssueType getIssueType() {
        return issueType;
    }

    public void setIssueType(IssueType issueType) {
        this.issueType = issueType;
    }

    /**
     * Backed by the capitalized field IssueAttachFiles. The setter assigns it without this because
     * the parameter name differs in case.
     */
    public List<IssueAttachFile> getIssueAttachFiles() {
        return IssueAttachFiles;
    }

    public void setIssueAttachFiles(List<IssueAttachFile> issueAttachFiles) {
        IssueAttachFiles = issueAttachFiles;
    }
}
