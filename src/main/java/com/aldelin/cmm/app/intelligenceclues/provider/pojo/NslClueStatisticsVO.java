/*
 * Serializable bean holding one organisation's name with its counts of clues, checks and
 * follow-ups.
 */
package com.aldelin.cmm.app.intelligenceclues.provider.pojo;

import java.io.Serializable;

public class NslClueStatisticsVO implements Serializable {
    private String orgName;
    /**
     * All counts are Integer, so a missing count is null and must be checked before any
     * arithmetic.
     */
    private Integer clueNum;
    private Integer checkNum;
    private Integer followNum;

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public Integer getClueNum() {
        return clueNum;
    }

    public void setClueNum(Integer clueNum) {
        this.clueNum = clueNum;
    }

    public Integer getCheckNum() {
        return checkNum;
    }

    public void setCheckNum(Integer checkNum) {
        this.checkNum = checkNum;
    }

    public Integer getFollowNum() {
        return followNum;
    }

    public void setFollowNum(Integer followNum) {
        this.followNum = followNum;
    }
}
