package com.aldelin.cmm.app.bazhong.provider.pojo.item;

import java.io.Serializable;
import java.util.List;

/**
 * One interview record of a person: when, of which kind, by whom, what was said and its files.
 */
public class InterviewItem implements Serializable {
    private Long id;
    private String createDate;
    private String typeStr;
    private String createUser;
    private String msg;
    private List<AttachmentBean> attachments;

    public Long getId() {
        return id;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public String getCreateUser() {
        return createUser;
    }

    public String getMsg() {
        return msg;
    }

    public List<AttachmentBean> getAttachments() {
        return attachments;
    }
}
