package com.aldelin.cmm.app.workresults.entity;

import java.io.Serializable;

/**
 * A member of a work team as the people search lists it; checkBox is whether it is ticked.
 */
public class TeamUserInfoVo implements Serializable {
    private Long id;
    private String userName;
    private String mobile;
    private String teamName;
    private boolean checkBox;

    public Long getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getTeamName() {
        return teamName;
    }

    public boolean isCheckBox() {
        return checkBox;
    }

    public void setCheckBox(boolean checkBox) {
        this.checkBox = checkBox;
    }
}
