/*
 * Receives the checked team members when the people search dialog is confirmed.
 */
package com.aldelin.cmm.app.workresults.dialog;

import com.aldelin.cmm.app.workresults.entity.TeamUserInfoVo;

import java.util.List;

public interface PeopleSelListener {
    void selTeamUserInfoVos(List<TeamUserInfoVo> teamUserInfoVos);

}
