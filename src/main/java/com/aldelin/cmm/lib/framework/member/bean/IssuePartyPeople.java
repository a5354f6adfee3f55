package com.aldelin.cmm.lib.framework.member.bean;

import java.io.Serializable;

/**
 * A party of an issue: name, mobile and fixed phone; flag marks a row being edited.
 */
public class IssuePartyPeople implements Serializable {
    private Long id;
    private String name;
    private String telephone;
    private String fixPhone;
    private boolean flag;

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

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getFixPhone() {
        return fixPhone;
    }

    public void setFixPhone(String fixPhone) {
        this.fixPhone = fixPhone;
    }

    public boolean getFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
