package com.aldelin.cmm.app.drugvisit.entry;

import com.aldelin.cmm.lib.framework.entity.BaseDomain;

/** One reply to a drug-user visit task. */
public class TaskListReply extends BaseDomain {
    private String replyUser;
    private String replyDate;
    private String replyContent;

    public String getReplyUser() {
        return replyUser;
    }

    public void setReplyUser(String replyUser) {
        this.replyUser = replyUser;
    }

    public String getReplyDate() {
        return replyDate;
    }

    public void setReplyDate(String replyDate) {
        this.replyDate = replyDate;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }
}
