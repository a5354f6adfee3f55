package com.aldelin.cmm.lib.framework.entity;

import com.aldelin.cmm.lib.framework.member.cache.NameValuePair;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * An issue type with its sub types (name to id), as getThirdIssueType answers it.
 */
public class ThirdTypeBean implements Serializable {
    private int id;
    private String name;
    private ArrayList<NameValuePair> childMap;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<NameValuePair> getChildMap() {
        return childMap;
    }

    public void setChildMap(ArrayList<NameValuePair> childMap) {
        this.childMap = childMap;
    }
}
