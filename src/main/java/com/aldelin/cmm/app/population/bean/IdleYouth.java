/*
 * Adds fields to MCountrymen for one record: school details, coded categories and a list of
 * PropertyDict entries for the staff type. The plain accessors store and return values as given.
 * getStaffTypeName is the only derived value, joining that list into one display string.
 */
package com.aldelin.cmm.app.population.bean;

import com.aldelin.cmm.lib.framework.entity.MCountrymen;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;

import java.util.List;

/**
 * 社会闲散人员实体类
 *
 */
public class IdleYouth extends MCountrymen {

    /**
     * 学校名称 school name
     */
    private String schoolName;

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    //违法犯罪情况
    private PropertyDict voilentionsOfTheLaw;

    public PropertyDict getVoilentionsOfTheLaw() {
        return voilentionsOfTheLaw;
    }

    public void setVoilentionsOfTheLaw(PropertyDict voilentionsOfTheLaw) {
        this.voilentionsOfTheLaw = voilentionsOfTheLaw;
    }

    //犯罪类别
    private PropertyDict crimeType;

    public PropertyDict getCrimeType() {
        return crimeType;
    }

    public void setCrimeType(PropertyDict crimeType) {
        this.crimeType = crimeType;
    }

    //管控类型
    private PropertyDict controlType;

    public PropertyDict getControlType() {
        return controlType;
    }

    public void setControlType(PropertyDict controlType) {
        this.controlType = controlType;
    }

    /**
     * 学校层次 School level
     */
    private PropertyDict schoolLevel;

    public PropertyDict getSchoolLevel() {
        return schoolLevel;
    }

    public void setSchoolLevel(PropertyDict schoolLevel) {
        this.schoolLevel = schoolLevel;
    }

    /**
     * 是否在校学生 stay in school
     */
    private boolean stayInSchool;

    /**
     * The field is a primitive boolean, so a record whose flag was never set reads as false.
     */
    public boolean isStayInSchool() {
        return stayInSchool;
    }

    public void setStayInSchool(boolean stayInSchool) {
        this.stayInSchool = stayInSchool;
    }
    // 工作情况
    private String workCondition;

    public String getWorkCondition() {
        return workCondition;
    }

    public void setWorkCondition(String workCondition) {
        this.workCondition = workCondition;
    }

    // 重点人员类别
    private List<PropertyDict> staffType;

    public List<PropertyDict> getStaffType() {
        return staffType;
    }

    /**
     * This joins each entry's display name with a trailing comma and then cuts off the last
     * character, so entries shown as A and B give "A,B," and then "A,B". An empty list leaves an
     * empty string, and substring(0, -1) on it throws. A null list or a null entry throws while
     * looping. Every such exception is printed and turned into an empty result.
     */
    public String getStaffTypeName() {
        try {
            StringBuffer sb = new StringBuffer();
            for (PropertyDict pt : staffType) {
                sb.append(pt.getDisplayName() + ",");
            }
            String name = sb.toString();
            return name.substring(0, name.length() - 1);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public void setStaffType(List<PropertyDict> staffType) {
        this.staffType = staffType;
    }

}
