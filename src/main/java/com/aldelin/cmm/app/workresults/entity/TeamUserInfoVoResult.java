/*
 * Response wrapper with a success flag and a list of TeamUserInfoVo rows. The list stays null
 * unless setTeamUserInfoList is called, so state and list both need checking.
 */
package com.aldelin.cmm.app.workresults.entity;

import java.util.List;

public class TeamUserInfoVoResult {

    private boolean state;

    private List<TeamUserInfoVo> teamUserInfoList;

    public void setState(boolean state) {
        this.state = state;
    }

    public boolean isState() {
        return state;
    }


    public List<TeamUserInfoVo> getTeamUserInfoList() {
        return teamUserInfoList;
    }

    public void setTeamUserInfoList(List<TeamUserInfoVo> teamUserInfoList) {
        this.teamUserInfoList = teamUserInfoList;
    }
}
