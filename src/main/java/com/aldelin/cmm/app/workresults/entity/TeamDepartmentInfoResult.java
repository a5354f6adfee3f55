package com.aldelin.cmm.app.workresults.entity;

/**
 * The department that is responsible for ("包保") a grid.
 */
public class TeamDepartmentInfoResult {
    private TeamDepartmentInfo departInfo;

    public TeamDepartmentInfo getDepartInfo() {
        return departInfo;
    }
}
