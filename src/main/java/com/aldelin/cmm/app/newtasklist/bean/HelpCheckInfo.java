package com.aldelin.cmm.app.newtasklist.bean;

import com.aldelin.cmm.lib.framework.entity.BaseDomain;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;

import java.util.List;

/**
 * The help check that a police work visit may carry: when, where, how many, how important, what.
 */
public class HelpCheckInfo extends BaseDomain {
    private String checkDate;
    private String checkPlace;
    private Integer memberCount;
    private PropertyDict importLevel;
    private String describe;
    private List<HelpCheckInfoAttachFile> files;

    public String getCheckDate() {
        return checkDate;
    }

    public String getCheckPlace() {
        return checkPlace;
    }

    public Integer getMemberCount() {
        return memberCount;
    }

    public PropertyDict getImportLevel() {
        return importLevel;
    }

    public String getDescribe() {
        return describe;
    }

    public List<HelpCheckInfoAttachFile> getFiles() {
        return files;
    }
}
