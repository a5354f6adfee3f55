package com.aldelin.cmm.lib.framework.entity.newsys;

import java.io.Serializable;

/**
 * A role of the user (userRole/list).
 */
public class RoleBean implements Serializable {
    private Long id;
    private String roleName;

    public Long getId() {
        return id;
    }

    public String getRoleName() {
        return roleName;
    }
}
