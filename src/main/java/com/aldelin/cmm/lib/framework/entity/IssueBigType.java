package com.aldelin.cmm.lib.framework.entity;

import com.aldelin.cmm.lib.framework.member.cache.NameValuePair;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * An issue type and its sub types.
 */
public class IssueBigType implements Serializable {
    private Long id;
    private String typeName;
    private ArrayList<NameValuePair> subTypes;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public ArrayList<NameValuePair> getSubTypes() {
        return subTypes;
    }

    public void setSubTypes(ArrayList<NameValuePair> subTypes) {
        this.subTypes = subTypes;
    }
}
