/*
 * Holds one string, assignDate, for a coordination log entry, exposed through a plain getter and
 * setter.
 */
package com.aldelin.cmm.app.court.provider.pojo.result;

public class CoordinationLogVO {
    private String assignDate;

    public CoordinationLogVO() {
    }

    public String getAssignDate() {
        return assignDate;
    }

    public void setAssignDate(String assignDate) {
        this.assignDate = assignDate;
    }
}
