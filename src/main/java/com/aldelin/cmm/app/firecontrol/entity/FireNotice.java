package com.aldelin.cmm.app.firecontrol.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A notice of the fire system, as the notice screen shows it: its title, its content (HTML), who
 * wrote it and from which department, and its attached files.
 */
public class FireNotice implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    private String content;
    public String createUserName;
    private String createDeptName;
    private List<FireNoticeAttachment> fireNoticeAttachment;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateDeptName() {
        return createDeptName;
    }

    public List<FireNoticeAttachment> getFireNoticeAttachment() {
        return fireNoticeAttachment;
    }
}
