package com.aldelin.cmm.app.dailydiary.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * One comment on a people's-diary log: who commented, when, what, and on which log.
 */
public class CommentLog implements Serializable {
    private Long logId;
    private String commentUser;
    private Date commentTime;
    private String comments;

    public Long getLogId() {
        return logId;
    }

    public String getCommentUser() {
        return commentUser;
    }

    public Date getCommentTime() {
        return commentTime;
    }

    public String getComments() {
        return comments;
    }
}
