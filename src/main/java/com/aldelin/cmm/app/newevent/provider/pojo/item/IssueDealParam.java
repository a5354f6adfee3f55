package com.aldelin.cmm.app.newevent.provider.pojo.item;

import java.io.Serializable;
import java.util.List;

/**
 * The deal of an event step: the operation chosen, the opinion and its attachments.
 */
public class IssueDealParam implements Serializable {
    private String issueId;
    private Long stepId;
    private String operationType;
    private String content;
    private List<AttachFileResult> attachfileList;

    public String getIssueId() {
        return issueId;
    }

    public void setIssueId(String issueId) {
        this.issueId = issueId;
    }

    public Long getStepId() {
        return stepId;
    }

    public void setStepId(Long stepId) {
        this.stepId = stepId;
    }

    public String getOperationType() {
        return operationType;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<AttachFileResult> getAttachfileList() {
        return attachfileList;
    }

    public void setAttachfileList(List<AttachFileResult> attachfileList) {
        this.attachfileList = attachfileList;
    }
}
