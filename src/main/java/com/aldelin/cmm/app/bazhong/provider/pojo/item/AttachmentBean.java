package com.aldelin.cmm.app.bazhong.provider.pojo.item;

import java.io.Serializable;

/**
 * A file kept with a record: its id and its path on the server.
 */
public class AttachmentBean implements Serializable {
    private Long id;
    private String path;

    public Long getId() {
        return id;
    }

    public String getPath() {
        return path;
    }
}
