package com.aldelin.cmm.app.newevent.provider.pojo.item;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A comment on an event step, naming the users it asks to handle it.
 */
public class IssueCommentParam implements Serializable {
    private Long issueId;
    private String stepId;
    private String content;
    private ArrayList<String> handleUserIds;
    private List<AttachFileResult> attachfileList;

    public Long getIssueId() {
        return issueId;
    }

    public void setIssueId(Long issueId) {
        this.issueId = issueId;
    }

    public String getStepId() {
        return stepId;
    }

    public void setStepId(String stepId) {
        this.stepId = stepId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ArrayList<String> getHandleUserIds() {
        return handleUserIds;
    }

    public void setHandleUserIds(ArrayList<String> handleUserIds) {
        this.handleUserIds = handleUserIds;
    }

    public List<AttachFileResult> getAttachfileList() {
        return attachfileList;
    }

    public void setAttachfileList(List<AttachFileResult> attachfileList) {
        this.attachfileList = attachfileList;
    }
}
