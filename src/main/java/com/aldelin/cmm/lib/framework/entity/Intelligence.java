/*
 * Carries one intelligence report as a mutable bean built on BaseDomain. It holds the report's
 * name, state, time and place of occurrence, content, emergency and source codes, issue type,
 * owning and sponsoring organizations, related people, attachments and handling notes. Object
 * references sit beside plain-text copies of their names (issueTypeName, issueTypeDomainName,
 * sponsorOrgName), and no accessor derives one from the other, so whoever builds a report must
 * fill both. Every accessor reads or writes only its own field.
 */
package com.aldelin.cmm.lib.framework.entity;

import com.aldelin.cmm.lib.framework.member.bean.IssueAttachFile;
import com.aldelin.cmm.lib.framework.member.bean.IssuePartyPeople;
import com.aldelin.cmm.lib.framework.member.bean.IssueType;
import com.aldelin.pat.common.entity.Organization;

import java.util.Date;
import java.util.List;

public class Intelligence extends BaseDomain {

    private static final long serialVersionUID = 1L;
    private String intelligenceName;
    /**
     * intelligenceState, isEmergency and dataSources are Integer codes whose valid values are not
     * checked here; each is null until set.
     */
    private Integer intelligenceState;
    /**
     * Date is mutable and kept by reference: setOCCURDate stores the caller's object and
     * getOCCURDate returns it, so changing it elsewhere alters this report.
     */
    private Date OCCURDate;
    /**
     * The upper-case field names differ from the setter parameters occurDate and occurAddress,
     * which is why those setters assign without this.
     */
    private String OCCURAddress;
    private String intelligenceContent;
    private Integer relatepeopleCount;//处置额外填写
    private Integer isEmergency;
    private Integer dataSources;
    /**
     * Setting issueType does not refresh issueTypeName or issueTypeDomainName; they are
     * independent fields.
     */
    private IssueType issueType;
    private Organization organization;
    /**
     * Held by reference and null until set; the getter returns the same list, so edits through it
     * change this report.
     */
    private List<IssuePartyPeople> intelligencesRelatedPeople;
    /**
     * Separate from organization; either may be null, and sponsorOrgName is not updated when this
     * changes.
     */
    private Organization sponsorOrg;
    private String handleComments;
    private String issueTypeDomainName;
    private String issueTypeName;
    private String sponsorOrgName;
    private String serviceNumber;
    private String mainCharacters;
    private List<IssueAttachFile> intelligenceAttachFiles;
    private String feedbackUserName;
    private PropertyDict intelligenceKind;
    /**
     * Boolean.FALSE is unboxed into the primitive, so the field starts as false and, unlike the
     * Integer codes, can never be null.
     */
    private boolean important = Boolean.FALSE;

    public PropertyDict getIntelligenceKind() {
        return intelligenceKind;
    }

    public void setIntelligenceKind(PropertyDict intelligenceKind) {
        this.intelligenceKind = intelligenceKind;
    }

    public boolean isImportant() {
        return important;
    }

    public void setImportant(boolean important) {
        this.important = important;
    }

    /**
     * @return the organization
     */
    public Organization getOrganization() {
        return organization;
    }

    /**
     * @param organization the organization to set
     */
    public void setOrganization(Organization organization) {
        this.organization = organization;
    }

    public String getIntelligenceName() {
        return intelligenceName;
    }

    public void setIntelligenceName(String intelligenceName) {
        this.intelligenceName = intelligenceName;
    }

    public Integer getIntelligenceState() {
        return intelligenceState;
    }

    public void setIntelligenceState(Integer intelligenceState) {
        this.intelligenceState = intelligenceState;
    }

    public Date getOCCURDate() {
        return OCCURDate;
    }

    /**
     * Stores the given Date as-is, null included.
     */
    public void setOCCURDate(Date occurDate) {
        OCCURDate = occurDate;
    }

    public String getOCCURAddress() {
        return OCCURAddress;
    }

    public void setOCCURAddress(String occurAddress) {
        OCCURAddress = occurAddress;
    }

    public Integer getRelatepeopleCount() {
        return relatepeopleCount;
    }

    public void setRelatepeopleCount(Integer relatepeopleCount) {
        this.relatepeopleCount = relatepeopleCount;
    }

    public Integer getIsEmergency() {
        return isEmergency;
    }

    public void setIsEmergency(Integer isEmergency) {
        this.isEmergency = isEmergency;
    }

    public String getIntelligenceContent() {
        return intelligenceContent;
    }

    public void setIntelligenceContent(String intelligenceContent) {
        this.intelligenceContent = intelligenceContent;
    }

    public Integer getDataSources() {
        return dataSources;
    }

    public void setDataSources(Integer dataSources) {
        this.dataSources = dataSources;
    }

    public IssueType getIssueType() {
        return issueType;
    }

    public void setIssueType(IssueType issueType) {
        this.issueType = issueType;
    }

    public List<IssuePartyPeople> getIntelligencesRelatedPeople() {
        return intelligencesRelatedPeople;
    }

    public void setIntelligencesRelatedPeople(List<IssuePartyPeople> intelligencesRelatedPeople) {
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
     * Returns the stored attachment list itself, or null if none was set.
     */
    public List<IssueAttachFile> getIntelligenceAttachFiles() {
        return intelligenceAttachFiles;
    }

    public void setIntelligenceAttachFiles(List<IssueAttachFile> intelligenceAttachFiles) {
        this.intelligenceAttachFiles = intelligenceAttachFiles;
    }

    public String getMainCharacters() {
        return mainCharacters;
    }

    public void setMainCharacters(String mainCharacters) {
        this.mainCharacters = mainCharacters;
    }

    public String getFeedbackUserName() {
        return feedbackUserName;
    }

    /**
     * Kept as plain text with no link to any user object.
     */
    public void setFeedbackUserName(String feedbackUserName) {
        this.feedbackUserName = feedbackUserName;
    }
}
