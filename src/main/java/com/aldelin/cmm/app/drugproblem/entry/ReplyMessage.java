package com.aldelin.cmm.app.drugproblem.entry;

import java.io.Serializable;

/**
 * One reply to a drug-related problem: who replied, when ("yyyy-MM-dd HH:mm..."), and what.
 */
public class ReplyMessage implements Serializable {
    private String replyDate;
    private String replyUser;
    private String replyContent;

    public String getReplyDate() {
        return replyDate;
    }

    public String getReplyUser() {
        return replyUser;
    }

    public String getReplyContent() {
        return replyContent;
    }
}
