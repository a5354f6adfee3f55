/*
 * Holds one issue's row data as a mutable bean: identifiers, status and workflow codes,
 * organisations, evaluation, signing and dispatch details, and attachment lists, nearly all
 * reached through plain getters and setters with no checks. Status is the one field with logic. It
 * is stored as an Object so callers may set an int or a String, and getStatus turns whatever is
 * held into an int. Several related fields are never kept in step: orgId and organizationId,
 * urgent and urgentDegree, and the attachment flag and the three attachment lists. Whoever fills
 * the bean must set each one. The inner IssueEvaluate type is non-static, so it can only be
 * created through an enclosing IssueListItem.
 */
package com.aldelin.cmm.lib.framework.member.bean;

import com.aldelin.cmm.lib.framework.entity.Intelligence;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.pat.common.entity.Organization;

import java.util.Date;
import java.util.List;

public class IssueListItem extends Intelligence {
	private static final long serialVersionUID = 1L;

	/**
	 * Non-static inner class: each instance keeps a reference to the IssueListItem that created it
	 * and must be built as item.new IssueEvaluate(); its id is 0 until set.
	 */
	public class IssueEvaluate {
		private int id;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

	}

	/** 反馈id */
	private Long issueId;
	/** 反馈流水号 */
	private String serialNumber;
	/** 反馈主题 */
	private String subject;
	/** 反馈状态 */
	private Object status;
	/** 反馈发生日期 */
	private Date occurDate;
	/** 反馈发生日期字符串 **/
	private String occurDateString;
	/** 当前处理单位名称 */
	private String currentOrgDisplayName;
	/** 上一步处理单位名称 */
	private String lastOrgDisplayName;
	/** 处理时间 */
	private String dealTime;
	/** 来源人 */
	private String sourcePerson;
	/** 来源人联系方式 */
	private String sourceMobile;
	/** 反馈记录id **/
	private long issueLogId;
	/** 督导级别 */
	private int supervisionState;
	/** 紧急程度 */
	private long urgent;
	/** 处理方式 **/
	private long dealState;
	/** 督导操作 */
	private IssueAction operateForSupervision;

	/** 反馈环节id **/
	private int issueStepId;
	/** 反馈发生单位 */
	private Organization occurOrg;
	private String issueContent;
	/**
	 * The only flag that starts true; every other boolean field here is false until its setter
	 * runs.
	 */
	private boolean clickEnable = true;
	/** 预警 **/
	private Integer earingWarn;

	private long delayState;
	/** 评价内容 **/
	private String evaluateContent;
	/** 评价时间 **/
	private String evaluateTime;
	/** 评价类型 **/
	private long evaluateType;
	/** 附件列表 **/
	private List<Object> attachFilesList;

	/**
	 * Boxed, so it stays null rather than 0 until set; nothing copies it to or from
	 * issueEvaluate.getId().
	 */
	private Integer issueEvaluateId;

	/** 异常分类 */
	private Integer publicltycass;
	private int originalIndex;
	private boolean readState;
	private String signer;
	private Date signDate;

	private boolean replystate;

	public boolean isClickEnable() {
		return clickEnable;
	}

	public void setClickEnable(boolean clickEnable) {
		this.clickEnable = clickEnable;
	}

	public IssueEvaluate getIssueEvaluate() {
		return issueEvaluate;
	}

	/**
	 * Accepts any IssueEvaluate, including one created through a different IssueListItem; that
	 * instance keeps its own enclosing reference.
	 */
	public void setIssueEvaluate(IssueEvaluate issueEvaluate) {
		this.issueEvaluate = issueEvaluate;
	}

	/** 反馈评价 **/
	private IssueEvaluate issueEvaluate;

	private String contents;
	/**
	 * Kept apart from attachFilesList, docFilesList and addIssueAttach; setting a list does not
	 * change this flag, so callers keep the two consistent themselves.
	 */
	private boolean attachFiles;

	private String signState;
	/**
	 * 单位编号
	 */
	private long orgId;
	/**
	 * Separate from orgId: each has its own setter and neither is derived from the other, so both
	 * are 0 until filled.
	 */
	private long organizationId;

	private PropertyDict secretDegree;
	private String theme;
	private String title;
	/**
	 * Held apart from the long urgent field; no conversion runs between this dictionary entry and
	 * that numeric code.
	 */
	private PropertyDict urgentDegree;

	private boolean synchroDocs;
	private List<IssueAttachFile> addIssueAttach;
	/**
	 * 单位反馈id
	 **/
	private Integer documentsHasOrgId;

	/**
	 * 发文编号
	 **/
	private String documentNo;

	/**
	 * 相关附件
	 */
	private List<IssueAttachFile> docFilesList;

	/**
	 * 签收状态
	 */
	private String dispatchState;
	/**
	 * 签收/驳回 日期
	 */
	private Date dispatchDate;

	private String dispatchUnit;

	public String getDispatchState() {
		return dispatchState;
	}

	public void setDispatchState(String dispatchState) {
		this.dispatchState = dispatchState;
	}

	public Date getDispatchDate() {
		return dispatchDate;
	}

	public void setDispatchDate(Date dispatchDate) {
		this.dispatchDate = dispatchDate;
	}

	public boolean isReplystate() {
		return replystate;
	}

	public void setReplystate(boolean replystate) {
		this.replystate = replystate;
	}

	/**
	 * Returns null when status was never set. The cast succeeds only when the value was stored
	 * through setStatus(String); after setStatus(int) the field holds an Integer and the cast
	 * throws ClassCastException.
	 */
	public String getStatusString() {
		return (String) status;
	}

	public String getContents() {
		return contents;
	}

	public void setContents(String contents) {
		this.contents = contents;
	}

	public String getSigner() {
		return signer;
	}

	public void setSigner(String signer) {
		this.signer = signer;
	}

	public Date getSignDate() {
		return signDate;
	}

	public void setSignDate(Date signDate) {
		this.signDate = signDate;
	}

	/**
	 * Returns the boxed field, so it is null until setIssueId runs; the setter takes a primitive
	 * and so can never store null.
	 */
	public Long getIssueId() {
		return issueId;
	}

	public void setIssueId(long issueId) {
		this.issueId = issueId;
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

	/**
	 * Turns whatever status holds into an int. Null gives 0, and a Double is truncated toward
	 * zero, so 3.9 becomes 3. Anything else is parsed from its toString form, so Integer 120 or
	 * String "120" both give 120. A String that is not a whole number, such as "abc" or "1.5",
	 * makes Integer.valueOf throw NumberFormatException.
	 */
	public int getStatus() {
		if (status == null) {
			return 0;
		} else if (status instanceof Double) {
			return ((Double) status).intValue();
		} else {
			return Integer.valueOf(status.toString());
		}
	}

	/**
	 * Stores a boxed Integer, which getStatus reads back through its toString branch but
	 * getStatusString cannot cast.
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Stores the text as given; it is parsed only when getStatus is called, so bad text is not
	 * caught here.
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	public Date getOccurDate() {
		return occurDate;
	}

	public void setOccurDate(Date occurDate) {
		this.occurDate = occurDate;
	}

	public String getOccurDateString() {
		return occurDateString;
	}

	public void setOccurDateString(String occurDateString) {
		this.occurDateString = occurDateString;
	}

	public String getCurrentOrgDisplayName() {
		return currentOrgDisplayName;
	}

	public void setCurrentOrgDisplayName(String currentOrgDisplayName) {
		this.currentOrgDisplayName = currentOrgDisplayName;
	}

	public String getLastOrgDisplayName() {
		return lastOrgDisplayName;
	}

	public void setLastOrgDisplayName(String lastOrgDisplayName) {
		this.lastOrgDisplayName = lastOrgDisplayName;
	}

	public String getDealTime() {
		return dealTime;
	}

	public void setDealTime(String dealTime) {
		this.dealTime = dealTime;
	}

	public String getSourcePerson() {
		return sourcePerson;
	}

	public void setSourcePerson(String sourcePerson) {
		this.sourcePerson = sourcePerson;
	}

	public String getSourceMobile() {
		return sourceMobile;
	}

	public void setSourceMobile(String sourceMobile) {
		this.sourceMobile = sourceMobile;
	}

	public long getIssueLogId() {
		return issueLogId;
	}

	public void setIssueLogId(long issueLogId) {
		this.issueLogId = issueLogId;
	}

	public int getSupervisionState() {
		return supervisionState;
	}

	public void setSupervisionState(int supervisionState) {
		this.supervisionState = supervisionState;
	}

	public long getUrgent() {
		return urgent;
	}

	public void setUrgent(long urgent) {
		this.urgent = urgent;
	}

	public long getDealState() {
		return dealState;
	}

	public void setDealState(long dealState) {
		this.dealState = dealState;
	}

	public IssueAction getOperateForSupervision() {
		return operateForSupervision;
	}

	public void setOperateForSupervision(IssueAction operateForSupervision) {
		this.operateForSupervision = operateForSupervision;
	}

	public int getIssueStepId() {
		return issueStepId;
	}

	public void setIssueStepId(int issueStepId) {
		this.issueStepId = issueStepId;
	}

	public Organization getOccurOrg() {
		return occurOrg;
	}

	public void setOccurOrg(Organization occurOrg) {
		this.occurOrg = occurOrg;
	}

	public String getIssueContent() {
		return issueContent;
	}

	public void setIssueContent(String issueContent) {
		this.issueContent = issueContent;
	}

	public Integer getEaringWarn() {
		return earingWarn;
	}

	public void setEaringWarn(Integer earingWarn) {
		this.earingWarn = earingWarn;
	}

	public long getDelayState() {
		return delayState;
	}

	public void setDelayState(long delayState) {
		this.delayState = delayState;
	}

	public String getEvaluateContent() {
		return evaluateContent;
	}

	public void setEvaluateContent(String evaluateContent) {
		this.evaluateContent = evaluateContent;
	}

	public String getEvaluateTime() {
		return evaluateTime;
	}

	public void setEvaluateTime(String evaluateTime) {
		this.evaluateTime = evaluateTime;
	}

	public long getEvaluateType() {
		return evaluateType;
	}

	public void setEvaluateType(long evaluateType) {
		this.evaluateType = evaluateType;
	}

	/**
	 * Returns the stored list itself, not a copy, so a caller adding or removing entries changes
	 * this item; it is null until a list is set.
	 */
	public List<Object> getAttachFilesList() {
		return attachFilesList;
	}

	public void setAttachFilesList(List<Object> attachFilesList) {
		this.attachFilesList = attachFilesList;
	}

	public Integer getIssueEvaluateId() {
		return issueEvaluateId;
	}

	public void setIssueEvaluateId(Integer issueEvaluateId) {
		this.issueEvaluateId = issueEvaluateId;
	}

	public Integer getPublicltycass() {
		return publicltycass;
	}

	public void setPublicltycass(Integer publicltycass) {
		this.publicltycass = publicltycass;
	}

	public int getOriginalIndex() {
		return originalIndex;
	}

	public void setOriginalIndex(int originalIndex) {
		this.originalIndex = originalIndex;
	}

	public boolean isReadState() {
		return readState;
	}

	public void setReadState(boolean readState) {
		this.readState = readState;
	}

	/**
	 * Same sharing as getAttachFilesList: the live list, or null when unset.
	 */
	public List<IssueAttachFile> getDocFilesList() {
		return docFilesList;

	}

	public void setDocFilesList(List<IssueAttachFile> docFilesList) {
		this.docFilesList = docFilesList;
	}

	public boolean isAttachFiles() {
		return attachFiles;
	}

	public void setAttachFiles(boolean attachFiles) {
		this.attachFiles = attachFiles;
	}

	/**
	 * Boxed overload: null is accepted here but makes the int getter getDocumentsHasOrgId throw
	 * NullPointerException when it unboxes.
	 */
	public void setDocumentsHasOrgId(Integer documentsHasOrgId) {
		this.documentsHasOrgId = documentsHasOrgId;
	}

	public String getDispatchUnit() {
		return dispatchUnit;
	}

	public void setDispatchUnit(String dispatchUnit) {
		this.dispatchUnit = dispatchUnit;
	}

	public String getDocumentNo() {
		return documentNo;
	}

	public void setDocumentNo(String documentNo) {
		this.documentNo = documentNo;
	}

	/**
	 * Unboxes the Integer field, so it throws NullPointerException when no value was ever set or
	 * null went through the Integer setter.
	 */
	public int getDocumentsHasOrgId() {
		return documentsHasOrgId;
	}

	/**
	 * Primitive overload; the value is boxed into the Integer field, so the getter above returns
	 * it without error after this call.
	 */
	public void setDocumentsHasOrgId(int documentsHasOrgId) {
		this.documentsHasOrgId = documentsHasOrgId;
	}

	public long getOrgId() {
		return orgId;
	}

	public void setOrgId(long orgId) {
		this.orgId = orgId;
	}

	public long getOrganizationId() {
		return organizationId;
	}

	public void setOrganizationId(long organizationId) {
		this.organizationId = organizationId;
	}

	public PropertyDict getSecretDegree() {
		return secretDegree;
	}

	public void setSecretDegree(PropertyDict secretDegree) {
		this.secretDegree = secretDegree;
	}

	public String getSignState() {
		return signState;
	}

	public void setSignState(String signState) {
		this.signState = signState;
	}

	public boolean isSynchroDocs() {
		return synchroDocs;
	}

	public void setSynchroDocs(boolean synchroDocs) {
		this.synchroDocs = synchroDocs;
	}

	public String getTheme() {
		return theme;
	}

	public void setTheme(String theme) {
		this.theme = theme;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public PropertyDict getUrgentDegree() {
		return urgentDegree;
	}

	public void setUrgentDegree(PropertyDict urgentDegree) {
		this.urgentDegree = urgentDegree;
	}

	public List<IssueAttachFile> getAddIssueAttach() {
		return addIssueAttach;
	}

	public void setAddIssueAttach(List<IssueAttachFile> addIssueAttach) {
		this.addIssueAttach = addIssueAttach;
	}

	/**
	 * Static accessor for the serialization constant, always 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
