package com.aldelin.cmm.lib.framework.entity;

import com.aldelin.pat.common.entity.Organization;

import java.io.Serializable;
import java.util.List;

/**
 * An organisation with its children, as the org-tree calls answer it.
 */
public class UserOrganization implements Serializable {
    private Organization parentOrg;
    private List<Organization> childOrgList;

    public Organization getParentOrg() {
        return parentOrg;
    }

    public void setParentOrg(Organization parentOrg) {
        this.parentOrg = parentOrg;
    }

    public List<Organization> getChildOrgList() {
        return childOrgList;
    }

    public void setChildOrgList(List<Organization> childOrgList) {
        this.childOrgList = childOrgList;
    }
}
