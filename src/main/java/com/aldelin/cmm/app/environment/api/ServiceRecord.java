package com.aldelin.cmm.app.environment.api;

import com.aldelin.cmm.lib.framework.entity.BaseDomain;
import com.aldelin.cmm.lib.framework.member.bean.IssueAttachFile;

import java.util.List;

/**
 * A service (supervision) record of a pollution source: when and where, who served, what was done,
 * its type (0 troubleshooting, 1 rectification) and its attachments.
 */
public class ServiceRecord extends BaseDomain {
    private String occurDate;
    private String occurPlace;
    private String serviceMembers;
    private String serviceJoiners;
    private String serviceContent;
    private int recordType;
    private List<IssueAttachFile> serviceRecordAttachments;

    public String getOccurDate() {
        return occurDate;
    }

    public String getOccurPlace() {
        return occurPlace;
    }

    public String getServiceMembers() {
        return serviceMembers;
    }

    public String getServiceJoiners() {
        return serviceJoiners;
    }

    public String getServiceContent() {
        return serviceContent;
    }

    public int getRecordType() {
        return recordType;
    }

    public List<IssueAttachFile> getServiceRecordAttachments() {
        return serviceRecordAttachments;
    }
}
