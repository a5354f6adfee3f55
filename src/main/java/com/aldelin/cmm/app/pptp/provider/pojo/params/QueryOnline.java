/*
 * Carries two strings, userIds and dcUserIds, which are stored and returned as given with no
 * parsing or splitting.
 */
package com.aldelin.cmm.app.pptp.provider.pojo.params;

public class QueryOnline {

    private String userIds;
    private String dcUserIds;

    /**
     * Both fields stay null until set.
     */
    public QueryOnline() {
    }

    /**
     * The argument order matches the field order: userIds first, then dcUserIds.
     */
    public QueryOnline(String userIds, String dcUserIds) {
        this.userIds = userIds;
        this.dcUserIds = dcUserIds;
    }

    public String getUserIds() {
        return userIds;
    }

    public void setUserIds(String userIds) {
        this.userIds = userIds;
    }

    public String getDcUserIds() {
        return dcUserIds;
    }

    public void setDcUserIds(String dcUserIds) {
        this.dcUserIds = dcUserIds;
    }
}
