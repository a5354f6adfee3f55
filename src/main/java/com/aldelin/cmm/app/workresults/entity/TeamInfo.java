/*
 * Team record with a name, an owning Organization, a teamOrg dictionary entry, a build date and a
 * description; CurrentTeamInfo caches lists of these.
 */
package com.aldelin.cmm.app.workresults.entity;

import com.aldelin.cmm.lib.framework.entity.BaseDomain;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.pat.common.entity.Organization;

public class TeamInfo extends BaseDomain {

    private static final long serialVersionUID = 3093912183326210877L;

    private String teamName;

    private Organization org;

    /**
     * teamOrg is a PropertyDict dictionary entry, unlike org, which is a full Organization.
     */
    private PropertyDict teamOrg;

    /**
     * The build date is kept as a plain string and never parsed here, so any date handling is left
     * to callers.
     */
    private String buildDate;
    private String teamDescribe;


    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public Organization getOrg() {
        return org;
    }

    public void setOrg(Organization org) {
        this.org = org;
    }

    public PropertyDict getTeamOrg() {
        return teamOrg;
    }

    public void setTeamOrg(PropertyDict teamOrg) {
        this.teamOrg = teamOrg;
    }

    public String getBuildDate() {
        return buildDate;
    }

    public void setBuildDate(String buildDate) {
        this.buildDate = buildDate;
    }

    public String getTeamDescribe() {
        return teamDescribe;
    }

    public void setTeamDescribe(String teamDescribe) {
        this.teamDescribe = teamDescribe;
    }
}
