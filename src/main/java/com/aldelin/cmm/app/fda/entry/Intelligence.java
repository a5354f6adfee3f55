/*
 * Holds one intelligence report as a plain mutable bean. It keeps scalar fields for name, state,
 * dates, address and content, and references to organizations, dictionary entries and a user. It
 * also holds lists of related people, attachments and handling records. Every accessor reads or
 * writes one field directly, with no validation, defaulting or derived values, so callers decide
 * what each state code or flag means. Dates are kept as strings, so their format is whatever the
 * caller stores. Handling records point back to an Intelligence through
 * IntelligencesRecord.setIntelligence, and keeping both sides of that link consistent is left to
 * the caller.
 */
package com.aldelin.cmm.app.fda.entry;

import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.entity.User;
import com.aldelin.cmm.lib.framework.member.bean.IssueAttachFile;
import com.aldelin.pat.common.entity.Organization;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 情报实体
 */
public class Intelligence implements Serializable {

	/**
	 * id
	 */
	private Long id;

	/**
	 * 情报名称
	 */
	private String intelligenceName;

	/**
	 * 情报状态
	 */
	private int intelligenceState;

	/**
	 * 发生日期
	 */
	private String OCCURDate;

	/**
	 * 发生地址
	 */
	private String OCCURAddress;

	/**
	 * 相关人员人数
	 */
	private int relatepeopleCount;

	/**
	 * 紧急信息
	 */
	private int isEmergency;

	/**
	 * 所属机构
	 */
	private Organization organization;

	/**
	 * 情报内容
	 */
	private String intelligenceContent;

	/**
	 * 主体人物
	 */
	private String mainCharacters;

	/**
	 * 判断操作
	 */
	private int operate;

	/**
	 * 数据来源
	 */
	private int dataSources;

	/**
	 * 事件类别
	 */
	private PropertyDict issueType;

	/**
	 * 事件子类别
	 */
	private PropertyDict issueChildType;

	/**
	 * 相关人员信息
	 */
	private ArrayList<IntelligencesRelatedPeople> intelligencesRelatedPeople;

	/**
	 * 发起机构
	 */
	private Organization sponsorOrg;

	/**
	 * 处理情况说明
	 */
	private String handleComments;

	/**
	 * 情报编号
	 */
	private String serviceNumber;

	/**
	 * 创建日期
	 */
	private String createDate;

	/**
	 * 创建人
	 */
	private String createUser;

	/**
	 * 发起机构名称
	 */
	private String sponsorOrgName;

	/**
	 * 子事件类别名称
	 */
	private String issueTypeDomainName;

	/**
	 * 事件类别名称
	 */
	private String issueTypeName;

	/**
	 * 事件相关附件
	 */
	private List<IssueAttachFile> intelligenceAttachFiles;

	/**
	 * 处理情报记录
	 */
	private List<IntelligencesRecord> intelligencesRecords;

	/**
	 * 反馈人名字
	 */
	private String feedbackUserName;

	/**
	 * 创建人名字
	 */
	private String createUserName;
	/**
	 * 事件来源
	 */
	private PropertyDict eventSource;
	/**
	 * 接报 人
	 */
	private String acceptPeople;
	/**
	 * 接报 日期
	 */
	private String acceptDate;
	/**
	 * 上报部门
	 */
	private Organization reportOrg;
	/**
	 * 经办人
	 */
	private User transactor;

	/**
	 * The id is a boxed Long, so it is null until set, while the int fields below read 0 when
	 * never set.
	 */
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getCreateUser() {
		return createUser;
	}

	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}

	/**
	 * Reads the same field as isOperate further down; both return operate unchanged, so either can
	 * be used to read it.
	 */
	public int getOperate() {
		return operate;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public Organization getOrganization() {
		return organization;
	}

	public void setOrganization(Organization organization) {
		this.organization = organization;
	}

	public String getIntelligenceName() {
		return intelligenceName;
	}

	public void setIntelligenceName(String intelligenceName) {
		this.intelligenceName = intelligenceName;
	}

	public int getIntelligenceState() {
		return intelligenceState;
	}

	public void setIntelligenceState(int intelligenceState) {
		this.intelligenceState = intelligenceState;
	}

	public String getOCCURDate() {
		return OCCURDate;
	}

	/**
	 * The parameter name differs from the field only in case, and Java names are case-sensitive,
	 * so the plain assignment reaches the field without needing this.
	 */
	public void setOCCURDate(String occurDate) {
		OCCURDate = occurDate;
	}

	public String getOCCURAddress() {
		return OCCURAddress;
	}

	public void setOCCURAddress(String occurAddress) {
		OCCURAddress = occurAddress;
	}

	public int getRelatepeopleCount() {
		return relatepeopleCount;
	}

	public void setRelatepeopleCount(int relatepeopleCount) {
		this.relatepeopleCount = relatepeopleCount;
	}

	/**
	 * An int rather than a boolean, so the value is whatever code the caller stores; it reads 0
	 * until set.
	 */
	public int getIsEmergency() {
		return isEmergency;
	}

	public void setIsEmergency(int isEmergency) {
		this.isEmergency = isEmergency;
	}

	public String getIntelligenceContent() {
		return intelligenceContent;
	}

	public void setIntelligenceContent(String intelligenceContent) {
		this.intelligenceContent = intelligenceContent;
	}

	public int getDataSources() {
		return dataSources;
	}

	public void setDataSources(int dataSources) {
		this.dataSources = dataSources;
	}

	public PropertyDict getIssueType() {
		return issueType;
	}

	public void setIssueType(PropertyDict issueType) {
		this.issueType = issueType;
	}

	public PropertyDict getIssueChildType() {
		return issueChildType;
	}

	public void setIssueChildType(PropertyDict issueChildType) {
		this.issueChildType = issueChildType;
	}

	/**
	 * Typed as ArrayList, not List, so the setter only accepts an ArrayList; the stored list is
	 * returned as is, so changes a caller makes to it change this object.
	 */
	public ArrayList<IntelligencesRelatedPeople> getIntelligencesRelatedPeople() {
		return intelligencesRelatedPeople;
	}

	public void setIntelligencesRelatedPeople(ArrayList<IntelligencesRelatedPeople> intelligencesRelatedPeople) {
		this.intelligencesRelatedPeople = intelligencesRelatedPeople;
	}

	public Organization getSponsorOrg() {
		return sponsorOrg;
	}

	public void setSponsorOrg(Organization sponsorOrg) {
		this.sponsorOrg = sponsorOrg;
	}

	public String getHandleComments() {
		return handleComments;
	}

	public void setHandleComments(String handleComments) {
		this.handleComments = handleComments;
	}

	/**
	 * Kept apart from issueType and issueChildType; nothing here fills these names from those
	 * dictionary entries, so the two can disagree if set separately.
	 */
	public String getIssueTypeDomainName() {
		return issueTypeDomainName;
	}

	public void setIssueTypeDomainName(String issueTypeDomainName) {
		this.issueTypeDomainName = issueTypeDomainName;
	}

	public String getIssueTypeName() {
		return issueTypeName;
	}

	public void setIssueTypeName(String issueTypeName) {
		this.issueTypeName = issueTypeName;
	}

	public int isOperate() {
		return operate;
	}

	public void setOperate(int operate) {
		this.operate = operate;
	}

	/**
	 * Separate from sponsorOrg; setting one does not update the other.
	 */
	public String getSponsorOrgName() {
		return sponsorOrgName;
	}

	public void setSponsorOrgName(String sponsorOrgName) {
		this.sponsorOrgName = sponsorOrgName;
	}

	public String getServiceNumber() {
		return serviceNumber;
	}

	public void setServiceNumber(String serviceNumber) {
		this.serviceNumber = serviceNumber;
	}

	/**
	 * These attachments use IssueAttachFile, while the per-record attachments in
	 * IntelligencesRecord use IntelligenceAttachFile, so the two lists do not hold the same type.
	 */
	public List<IssueAttachFile> getIntelligenceAttachFiles() {
		return intelligenceAttachFiles;
	}

	/**
	 * Stores the given reference, so a caller that keeps the list shares it with this object.
	 */
	public void setIntelligenceAttachFiles(List<IssueAttachFile> intelligenceAttachFiles) {
		this.intelligenceAttachFiles = intelligenceAttachFiles;
	}

	public String getMainCharacters() {
		return mainCharacters;
	}

	public void setMainCharacters(String mainCharacters) {
		this.mainCharacters = mainCharacters;
	}

	/**
	 * Nothing here sets each record's intelligence back to this object; whoever builds the list
	 * links both sides.
	 */
	public List<IntelligencesRecord> getIntelligencesRecords() {
		return intelligencesRecords;
	}

	public void setIntelligencesRecords(List<IntelligencesRecord> intelligencesRecords) {
		this.intelligencesRecords = intelligencesRecords;
	}

	public String getFeedbackUserName() {
		return feedbackUserName;
	}

	public void setFeedbackUserName(String feedbackUserName) {
		this.feedbackUserName = feedbackUserName;
	}

	public String getCreateUserName() {
		return createUserName;
	}

	public void setCreateUserName(String createUserName) {
		this.createUserName = createUserName;
	}

	public PropertyDict getEventSource() {
		return eventSource;
	}

	public void setEventSource(PropertyDict eventSource) {
		this.eventSource = eventSource;
	}

	public String getAcceptPeople() {
		return acceptPeople;
	}

	public void setAcceptPeople(String acceptPeople) {
		this.acceptPeople = acceptPeople;
	}

	public String getAcceptDate() {
		return acceptDate;
	}

	public void setAcceptDate(String acceptDate) {
		this.acceptDate = acceptDate;
	}

	public Organization getReportOrg() {
		return reportOrg;
	}

	public void setReportOrg(Organization reportOrg) {
		this.reportOrg = reportOrg;
	}

	/**
	 * The transactor is a User object, while createUser and acceptPeople are plain strings.
	 */
	public User getTransactor() {
		return transactor;
	}

	public void setTransactor(User transactor) {
		this.transactor = transactor;
	}

}
