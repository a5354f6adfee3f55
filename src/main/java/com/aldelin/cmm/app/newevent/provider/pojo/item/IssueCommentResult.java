/*
 * Carries one comment entry for display: who wrote it (name, mobile, organisation name), its text,
 * its creation date as a string and its attached files. It is a plain serializable bean with no
 * logic; the attachment list is stored and returned as the same reference, with no copy, and is
 * null when unset.
 */
package com.aldelin.cmm.app.newevent.provider.pojo.item;

import java.io.Serializable;
import java.util.List;

public class IssueCommentResult implements Serializable {
    /**
     * Fixed version id keeps serialized comments compatible as long as it is unchanged.
     */
    private static final long serialVersionUID = -7411674628793993260L;
    private String fromUserName;
    private String fromUserMobile;
    private String fromOrgName;
    private String content;
    private String createDate;
    private List<AttachFileResult> attachFiles;

    public String getFromUserName() {
        return fromUserName;
    }

    public String getFromUserMobile() {
        return fromUserMobile;
    }

    public String getFromOrgName() {
        return fromOrgName;
    }

    public String getContent() {
        return content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public List<AttachFileResult> getAttachFiles() {
        return attachFiles;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public void setFromUserMobile(String fromUserMobile) {
        this.fromUserMobile = fromUserMobile;
    }

    public void setFromOrgName(String fromOrgName) {
        this.fromOrgName = fromOrgName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setAttachFiles(List<AttachFileResult> attachFiles) {
        this.attachFiles = attachFiles;
    }
}
