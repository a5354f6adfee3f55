package com.aldelin.cmm.app.bazhong.provider.pojo.item;

import java.io.Serializable;
import java.util.List;

/**
 * One propaganda or study record of the list.
 */
public class PropagandaItem implements Serializable {
    private int id;
    private String title;
    private String content;
    private String createDate;
    private List<AttachmentBean> attachments;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public List<AttachmentBean> getAttachments() {
        return attachments;
    }
}
