package com.aldelin.cmm.lib.framework.entity;

import java.io.Serializable;

/**
 * A system notice (prepareSystemMessage): title and content.
 */
public class SystemInfo implements Serializable {
    private Long id;
    private String title;
    private String content;
    private String createDate;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
