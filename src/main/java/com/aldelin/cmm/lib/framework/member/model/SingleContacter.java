package com.aldelin.cmm.lib.framework.member.model;

import java.io.Serializable;

/**
 * A contact: id, name, user name, mobile, remark, and the kind of contact it is (belongClass).
 */
public abstract class SingleContacter implements Serializable {
    private Long id;
    private String name;
    private String userName;
    private String mobileNumber;
    private String remark;
    private String belongClass;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getBelongClass() {
        return belongClass;
    }

    public void setBelongClass(String belongClass) {
        this.belongClass = belongClass;
    }

    /** The number to call this contact on. */
    public abstract String getMobile();
}
