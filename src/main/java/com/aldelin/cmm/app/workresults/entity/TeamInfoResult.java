package com.aldelin.cmm.app.workresults.entity;

import java.util.List;

/**
 * The work teams of the signed-in member; state is false when the member is in none.
 */
public class TeamInfoResult {
    private boolean state;
    private List<TeamInfo> teamList;

    public boolean isState() {
        return state;
    }

    public List<TeamInfo> getTeamList() {
        return teamList;
    }
}
