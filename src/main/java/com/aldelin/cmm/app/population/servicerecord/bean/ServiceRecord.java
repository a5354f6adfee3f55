/*
 * Holds data for one service record, the element type of the list endpoint's GridPage. It carries
 * its organization, managing team, when and where the service happened, the members, objects and
 * joiners as plain strings, the content, attachment data and a flag for writing a people log.
 * Accessors store and return values without checks or copying. Of the two attachment lists, only
 * attachments starts as an empty list.
 */
package com.aldelin.cmm.app.population.servicerecord.bean;

import com.aldelin.cmm.lib.framework.entity.BaseDomain;
import com.aldelin.pat.common.entity.Organization;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 源文件描述：
 * 服务记录
 */
public class ServiceRecord extends BaseDomain {
    private static final long serialVersionUID = 1L;
    /**
     * Set separately from organization; neither setter updates the other.
     */
    private String orgInternalCode;// 社区信息
    private Organization organization;
    private String serviceJoiners;
    private ServiceManageTeam manageTeam;
    private Date occurDate;
    private String occurPlace;
    /**
     * Members, objects and joiners are each kept as one string; nothing here splits or parses
     * them.
     */
    private String serviceMembers;
    private String serviceObjects;
    private String serviceContent;
    private String attachmentName; // 附件服务器返回
    /**
     * Starts null and stays null until setServiceRecordAttachments is called, so callers must
     * null-check it before iterating.
     */
    private List<ServiceRecordAttachment> serviceRecordAttachments;
    //页面显示附件信息
    private List<ServiceRecordAttachment> attachments = new ArrayList<ServiceRecordAttachment>();
    //是否写入人员日志
    private Boolean isCreatePeopleLog;

    public String getServiceJoiners() {
        return serviceJoiners;
    }

    public void setServiceJoiners(String serviceJoiners) {
        this.serviceJoiners = serviceJoiners;
    }

    public String getOrgInternalCode() {
        return orgInternalCode;
    }

    public void setOrgInternalCode(String orgInternalCode) {
        this.orgInternalCode = orgInternalCode;
    }

    public ServiceManageTeam getManageTeam() {
        return manageTeam;
    }

    public void setManageTeam(ServiceManageTeam manageTeam) {
        this.manageTeam = manageTeam;
    }

    public Date getOccurDate() {
        return occurDate;
    }

    public void setOccurDate(Date occurDate) {
        this.occurDate = occurDate;
    }

    public String getOccurPlace() {
        return occurPlace;
    }

    public void setOccurPlace(String occurPlace) {
        this.occurPlace = occurPlace;
    }

    public String getServiceMembers() {
        return serviceMembers;
    }

    public void setServiceMembers(String serviceMembers) {
        this.serviceMembers = serviceMembers;
    }

    public String getServiceObjects() {
        return serviceObjects;
    }

    public void setServiceObjects(String serviceObjects) {
        this.serviceObjects = serviceObjects;
    }

    public String getServiceContent() {
        return serviceContent;
    }

    public void setServiceContent(String serviceContent) {
        this.serviceContent = serviceContent;
    }

    public Organization getOrganization() {
        return organization;
    }

    public void setOrganization(Organization organization) {
        this.organization = organization;
    }

    public String getAttachmentName() {
        return attachmentName;
    }

    public void setAttachmentName(String attachmentName) {
        this.attachmentName = attachmentName;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it change this record.
     */
    public List<ServiceRecordAttachment> getServiceRecordAttachments() {
        return serviceRecordAttachments;
    }

    public void setServiceRecordAttachments(List<ServiceRecordAttachment> serviceRecordAttachments) {
        this.serviceRecordAttachments = serviceRecordAttachments;
    }

    /**
     * The returned list is the live field, so adding items here adds them to the record.
     */
    public List<ServiceRecordAttachment> getAttachments() {
        return attachments;
    }

    /**
     * Stores the given reference without copying, so the caller and this record then share one
     * list.
     */
    public void setAttachments(List<ServiceRecordAttachment> attachments) {
        this.attachments = attachments;
    }

    public Boolean getIsCreatePeopleLog() {
        return isCreatePeopleLog;
    }

    public void setIsCreatePeopleLog(Boolean createPeopleLog) {
        isCreatePeopleLog = createPeopleLog;
    }
}
