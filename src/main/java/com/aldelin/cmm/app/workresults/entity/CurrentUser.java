/*
 * Keeps the signed-in User in a shared instance; getUser never returns null and falls back to a
 * placeholder.
 */
package com.aldelin.cmm.app.workresults.entity;

import com.aldelin.cmm.lib.framework.entity.User;
import com.aldelin.pat.common.entity.Organization;

public class CurrentUser {
    private static volatile CurrentUser instance;

    public static CurrentUser getInstance() {
        if (instance == null) {
            synchronized (CurrentUser.class) {
                instance = new CurrentUser();
            }
        }
        return instance;
    }

    private User user;

    public User getUser() {

        // The placeholder has user id -1 and an organization with id -1 named 网格未知. It is stored,
        // so later calls return the same object until setUser replaces it. After setUser(null),
        // the next call builds a fresh placeholder.
        if (user == null) {
            user = new User();
            user.setId(Long.valueOf(-1));
            Organization organization = new Organization();
            organization.setId(Long.valueOf(-1));
            organization.setOrgName("网格未知");
            user.setOrganization(organization);
        }
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

}
