package com.aldelin.cmm.lib.framework.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The user's permissions (findUserAllPermissionMobileByUserId.action): the permission names, whether they changed since versionDate, and the roles.
 */
public class PermissionBean implements Serializable {
    private List<String> permissionEnames;
    private boolean updateState;
    private String versionDate;
    private List<Long> roleIds;

    public List<String> getPermissionEnames() {
        return permissionEnames;
    }

    public void setPermissionEnames(List<String> permissionEnames) {
        this.permissionEnames = permissionEnames;
    }

    public boolean isUpdateState() {
        return updateState;
    }

    public void setUpdateState(boolean updateState) {
        this.updateState = updateState;
    }

    public String getVersionDate() {
        return versionDate;
    }

    public void setVersionDate(String versionDate) {
        this.versionDate = versionDate;
    }

    public List<Long> getRoleIds() {
        return roleIds;
    }

    public void setRoleIds(List<Long> roleIds) {
        this.roleIds = roleIds;
    }
}
