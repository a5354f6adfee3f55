package com.aldelin.cmm.app.firecontrol.entity;

import java.io.Serializable;

/** A file attached to a fire notice: its name and its path on the fire system's server. */
public class FireNoticeAttachment implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;
    private String filePath;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFilePath() {
        return filePath;
    }
}
