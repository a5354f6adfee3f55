package com.aldelin.pat.common.entity;

import com.aldelin.cmm.lib.framework.entity.PropertyDict;

import java.io.Serializable;

/**
 * An organisation (a node of the org tree): names, codes, level and functional type, its parent,
 * and whether it has children.
 */
public class Organization implements Serializable {
    private Long id;
    private String orgName;
    private String fullOrgName;
    private String orgInternalCode;
    private String departmentNo;
    private PropertyDict orgLevel;
    private PropertyDict orgType;
    private PropertyDict functionalOrgType;
    private Organization parentOrg;
    private boolean hasChild;
    private Long subCount;
    private Integer orgTagging;
    private boolean functionDepartment;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getFullOrgName() {
        return fullOrgName;
    }

    public void setFullOrgName(String fullOrgName) {
        this.fullOrgName = fullOrgName;
    }

    public String getOrgInternalCode() {
        return orgInternalCode;
    }

    public void setOrgInternalCode(String orgInternalCode) {
        this.orgInternalCode = orgInternalCode;
    }

    public String getDepartmentNo() {
        return departmentNo;
    }

    public void setDepartmentNo(String departmentNo) {
        this.departmentNo = departmentNo;
    }

    public PropertyDict getOrgLevel() {
        return orgLevel;
    }

    public void setOrgLevel(PropertyDict orgLevel) {
        this.orgLevel = orgLevel;
    }

    public PropertyDict getOrgType() {
        return orgType;
    }

    public void setOrgType(PropertyDict orgType) {
        this.orgType = orgType;
    }

    public PropertyDict getFunctionalOrgType() {
        return functionalOrgType;
    }

    public void setFunctionalOrgType(PropertyDict functionalOrgType) {
        this.functionalOrgType = functionalOrgType;
    }

    public Organization getParentOrg() {
        return parentOrg;
    }

    public void setParentOrg(Organization parentOrg) {
        this.parentOrg = parentOrg;
    }

    public boolean isHasChild() {
        return hasChild;
    }

    public void setHasChild(boolean hasChild) {
        this.hasChild = hasChild;
    }

    public Long getSubCount() {
        return subCount;
    }

    public void setSubCount(Long subCount) {
        this.subCount = subCount;
    }

    public Integer getOrgTagging() {
        return orgTagging;
    }

    public void setOrgTagging(Integer orgTagging) {
        this.orgTagging = orgTagging;
    }

    public boolean isFunctionDepartment() {
        return functionDepartment;
    }

    public void setFunctionDepartment(boolean functionDepartment) {
        this.functionDepartment = functionDepartment;
    }

    @Override
    public String toString() {
        return orgName;
    }
}
