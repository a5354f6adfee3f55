/*
 * Response body for the dictionary request: a success flag plus the work type entries, which
 * CurrentPropertyDict caches only when state is true.
 */
package com.aldelin.cmm.app.workresults.entity;

import com.aldelin.cmm.lib.framework.entity.PropertyDict;

import java.util.List;

/**
 * 工作类型
 */
public class DictTypeResult {

    private boolean state;

    private List<PropertyDict> workType;

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public List<PropertyDict> getWorkType() {
        return workType;
    }

    public void setWorkType(List<PropertyDict> workType) {
        this.workType = workType;
    }
}
