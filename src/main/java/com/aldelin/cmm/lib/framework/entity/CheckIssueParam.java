package com.aldelin.cmm.lib.framework.entity;

import java.io.Serializable;

/**
 * The month asked for in the sign-in calendar calls.
 */
public class CheckIssueParam implements Serializable {
    private String year;
    private String month;
    private String userId;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
