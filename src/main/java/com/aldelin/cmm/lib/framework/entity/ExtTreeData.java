package com.aldelin.cmm.lib.framework.entity;

import java.io.Serializable;

/**
 * A node of a tree the server gives (material catalog): id, text, leaf.
 */
public class ExtTreeData implements Serializable {
    private long id;
    private String text;
    private boolean leaf;
    private Long parentId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isLeaf() {
        return leaf;
    }

    public void setLeaf(boolean leaf) {
        this.leaf = leaf;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }
}
