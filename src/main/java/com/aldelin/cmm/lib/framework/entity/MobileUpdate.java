/*
 * Describes a mobile app update: version, date, download url, level, build and a free-text
 * information string, plus an organization, department number and a leader-or-grid flag. id,
 * version, updateDate, url, level and build have no setters here, so an instance built with new
 * keeps their initial values.
 */
package com.aldelin.cmm.lib.framework.entity;

import com.aldelin.pat.common.entity.Organization;

import java.io.Serializable;
import java.util.Date;

public class MobileUpdate implements Serializable {
    public static final String TAG_UPDATE = "update";

    private static final long serialVersionUID = 1L;
    /**
     * Initial values are id 1, version "1.0" and url "". level and build start null.
     */
    private Integer id = 1;
    private String version = "1.0";
    /**
     * Takes the clock time at the moment the object is constructed.
     */
    private Date updateDate = new Date();
    private String url = "";
    private String level = null;
    private String build = null;
    @Deprecated
    private PropertyDict category;
    private Organization organization;

    public Integer getId() {
        return id;
    }

    public String getVersion() {
        return version;
    }

    public Date getUpdateDate() {
        return updateDate;
    }

    public String getUrl() {
        return url;
    }

    /**
     * information starts as "" rather than null.
     */
    private String information = "";

    public String getInformation() {
        return information;
    }

    public void setInformation(String information) {
        this.information = information;
    }

    /**
     * Returns the field level; the getter name differs from the field name.
     */
    public String getUpdateLevel() {
        return level;
    }

    public String getBuild() {
        return build;
    }

    public PropertyDict getCategory() {
        return category;
    }

    public void setCategory(PropertyDict category) {
        this.category = category;
    }

    public Organization getOrganization() {
        return organization;
    }

    public void setOrganization(Organization organization) {
        this.organization = organization;
    }

    private String departmentNo;
    /**
     * A primitive int, so it reads 0 until set.
     */
    private int isLeaderOrGrid;

    public String getDepartmentNo() {
        return departmentNo;
    }

    public void setDepartmentNo(String departmentNo) {
        this.departmentNo = departmentNo;
    }

    public int getIsLeaderOrGrid() {
        return isLeaderOrGrid;
    }

    public void setIsLeaderOrGrid(int isLeaderOrGrid) {
        this.isLeaderOrGrid = isLeaderOrGrid;
    }
}
