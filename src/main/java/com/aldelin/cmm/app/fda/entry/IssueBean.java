/*
 * Holds one issue as a mutable bean. It keeps the subject and serial number, and the organizations
 * where the issue occurred, was created and is currently handled, each paired with a separately
 * stored internal code. It also keeps source details, occurrence date and place, counts, amounts,
 * status codes, coordinates and GIS search fields. Accessors read or write a single field with no
 * checks, so keeping each organization in step with its internal code is left to the caller. Two
 * boolean flags are primitives set through Boolean parameters, which unbox on assignment.
 */
package com.aldelin.cmm.app.fda.entry;

import com.aldelin.cmm.lib.framework.entity.BaseDomain;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.pat.common.entity.Organization;

import java.util.Date;

/**
 * 事件实体
 */
public class IssueBean extends BaseDomain {

	private String subject; // 事件主题
	private String serialNumber;// 事件序列号
	private Organization occurOrg;// 发生地点机构
	/**
	 * Stored apart from occurOrg; no setter copies the code from the organization, so the two are
	 * set one by one.
	 */
	private String occurOrgInternalCode; // 发生地点机构InternalCode
	private Organization createOrg; // 创建机构（最初填报机构）
	private String createOrgInternalCode; // 创建机构InternalCode
	private Organization lastOrg; // 当前办理的权限机构
	private String lastOrgInternalCode; // 当前办理的权限机构InternalCode
	/**
	 * Has no link to lastOrg in this class; it is set and read on its own.
	 */
	private String lastUsername;
	private Organization currentOrg; // 当前办理所选中的机构
	private String currentOrgDisplayName; // 当前办理机构，用于显示
	private PropertyDict issueKind;// 事件类别
	/**
	 * Boolean.FALSE unboxes to false here, the same as the primitive default.
	 */
	private boolean important = Boolean.FALSE; // 重点关注
	private String sourcePerson;// 事件来源人员
	private PropertyDict sourceKind;
	private String sourceMobile;// 事件来源电话
	private Date occurDate;// 发生日期
	/**
	 * The explicit 0 matches the int default, so an unset count reads 0, never null.
	 */
	private int relatePeopleCount = 0;// 相关人数
	private double relateAmount; // 相关金额（万）
	private String occurLocation; // 发生地址
	private String mainCharacters; // 主体人物
	private String issueContent; // 事件内容
	private String remark;// 处理情况说明
	private int displayStyle; // 历史纪录页面显示
	/**
	 * A plain int code with no allowed values defined in this class; an unset status reads 0.
	 */
	private int status; // 处理状态
	/**
	 * A long, so urgency is held as a number rather than a flag; it reads 0 until set.
	 */
	private long urgent = 0;// 事件紧急状态
	/**
	 * A string while occurDate is a Date, so the end date gets no type checking and its format is
	 * up to the caller.
	 */
	private String endDate;// 结束日期
	private String domainname;
	/**
	 * Primitive doubles, so unset coordinates read 0.0 and cannot be told apart from a real zero.
	 */
	private double lon; // 经度
	private double lat; // 纬度
	private String gisSearchType;// 类型
	private int giscountNum;// 及时反馈数量
	private int gisSearchState;// 事件来自于哪里
	private boolean isEmergency = Boolean.FALSE;// 是否紧急事件
	private boolean historic = Boolean.FALSE;// 是否历史事件
	private String keyPersonType; // 涉及人员类型

	public String getDomainname() {
		return domainname;
	}

	public void setDomainname(String domainname) {
		this.domainname = domainname;
	}

	public String getKeyPersonType() {
		return keyPersonType;
	}

	public void setKeyPersonType(String keyPersonType) {
		this.keyPersonType = keyPersonType;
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

	public boolean getImportant() {
		return important;
	}

	/**
	 * Takes a Boolean but stores a boolean, so passing null throws NullPointerException on
	 * unboxing.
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

	public int getRelatePeopleCount() {
		return relatePeopleCount;
	}

	public void setRelatePeopleCount(int relatePeopleCount) {
		this.relatePeopleCount = relatePeopleCount;
	}

	public double getRelateAmount() {
		return relateAmount;
	}

	public void setRelateAmount(double relateAmount) {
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

	public int getDisplayStyle() {
		return displayStyle;
	}

	public void setDisplayStyle(int displayStyle) {
		this.displayStyle = displayStyle;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public long getUrgent() {
		return urgent;
	}

	public void setUrgent(long urgent) {
		this.urgent = urgent;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public boolean getIsEmergency() {
		return isEmergency;
	}

	/**
	 * As with setImportant, a null argument throws NullPointerException when it unboxes.
	 */
	public void setIsEmergency(Boolean isEmergency) {
		this.isEmergency = isEmergency;
	}

	public double getLon() {
		return lon;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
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

	public int getGiscountNum() {
		return giscountNum;
	}

	public void setGiscountNum(int giscountNum) {
		this.giscountNum = giscountNum;
	}

	/**
	 * Uses the is prefix and a primitive boolean parameter, unlike the important and isEmergency
	 * accessors, so null cannot reach this field.
	 */
	public boolean isHistoric() {
		return historic;
	}

	public void setHistoric(boolean historic) {
		this.historic = historic;
	}
}
