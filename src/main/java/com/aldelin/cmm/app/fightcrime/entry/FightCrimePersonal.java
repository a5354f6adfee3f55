package com.aldelin.cmm.app.fightcrime.entry;

import com.aldelin.cmm.lib.framework.entity.PropertyDict;

import java.io.Serializable;

/**
 * A person a clue names (the main party): carried between the add screen and the person list as
 * a Serializable extra.
 */
public class FightCrimePersonal implements Serializable {
    private String name;
    private String nickName;
    private PropertyDict gender;
    private String ageGroup;
    private String address;
    private String phone;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public PropertyDict getGender() {
        return gender;
    }

    public void setGender(PropertyDict gender) {
        this.gender = gender;
    }

    public String getAgeGroup() {
        return ageGroup;
    }

    public void setAgeGroup(String ageGroup) {
        this.ageGroup = ageGroup;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
