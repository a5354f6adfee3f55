package com.aldelin.cmm.app.bazhong.provider.pojo;

import com.aldelin.cmm.app.bazhong.provider.pojo.item.AttachmentBean;
import java.io.Serializable;
import java.util.List;

/**
 * A propaganda record opened for editing: its type (1 to 3), title, content and files.
 */
public class PropagandaResult implements Serializable {
    private Long id;
    private int type;
    private String title;
    private String content;
    private List<AttachmentBean> attachments;

    public Long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public List<AttachmentBean> getAttachments() {
        return attachments;
    }
}
