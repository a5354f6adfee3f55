package com.aldelin.cmm.lib.framework.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * An organisation of the new system (organization/getVOById), also a node of the org picker
 * lists: its children once loaded, its indent level, whether it has children and whether it is
 * ticked.
 */
public class XOrganization implements Serializable {
    private String id;
    private Long parentId;
    private String name;
    private String orgName;
    private String orgFullName;
    private String orgInternalCode;
    private String departmentNo;
    private String orgCode;
    private String orgLevel;
    private String orgLevelCode;
    private boolean parent;
    private transient boolean sele;
    private transient int showLevel;
    private transient List<XOrganization> chilren;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public String getName() {
        return name != null ? name : orgName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgFullName() {
        return orgFullName;
    }

    public void setOrgFullName(String orgFullName) {
        this.orgFullName = orgFullName;
    }

    /** The organisation's internal code; the new system names it orgCode. */
    public String getOrgInternalCode() {
        return orgInternalCode != null ? orgInternalCode : orgCode;
    }

    public void setOrgInternalCode(String orgInternalCode) {
        this.orgInternalCode = orgInternalCode;
    }

    /** The department number; the new system names it orgCode. */
    public String getDepartmentNo() {
        return departmentNo != null ? departmentNo : orgCode;
    }

    public void setDepartmentNo(String departmentNo) {
        this.departmentNo = departmentNo;
    }

    public String getOrgLevel() {
        return orgLevel;
    }

    public void setOrgLevel(String orgLevel) {
        this.orgLevel = orgLevel;
    }

    public String getOrgLevelCode() {
        return orgLevelCode;
    }

    public boolean isParent() {
        return parent;
    }

    public void setParent(boolean parent) {
        this.parent = parent;
    }

    public boolean isSele() {
        return sele;
    }

    public void setSele(boolean sele) {
        this.sele = sele;
    }

    public int getShowLevel() {
        return showLevel;
    }

    public void setShowLevel(int showLevel) {
        this.showLevel = showLevel;
    }

    public List<XOrganization> getChilren() {
        return chilren;
    }

    public void setChilren(List<XOrganization> chilren) {
        this.chilren = chilren;
    }
}
