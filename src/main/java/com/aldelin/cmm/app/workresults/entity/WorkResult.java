package com.aldelin.cmm.app.workresults.entity;

import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.pat.common.entity.Organization;

import java.io.Serializable;
import java.util.List;

/**
 * A work result of a team: where, when, what type, what was done, how it went, by whom, and its
 * files.
 */
public class WorkResult implements Serializable {
    private Long id;
    private Organization org;
    private String workPlace;
    private String workDate;
    private PropertyDict workType;
    private String workContent;
    private String evaluate;
    private List<TeamUserInfoVo> userInfos;
    private List<WorkResultAttachfile> workResultAttachfiles;

    public Organization getOrg() {
        return org;
    }

    public String getWorkPlace() {
        return workPlace;
    }

    public String getWorkDate() {
        return workDate;
    }

    public PropertyDict getWorkType() {
        return workType;
    }

    public String getWorkContent() {
        return workContent;
    }

    public String getEvaluate() {
        return evaluate;
    }

    public List<TeamUserInfoVo> getUserInfos() {
        return userInfos;
    }

    public List<WorkResultAttachfile> getWorkResultAttachfiles() {
        return workResultAttachfiles;
    }
}
