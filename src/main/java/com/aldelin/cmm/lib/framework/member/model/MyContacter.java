package com.aldelin.cmm.lib.framework.member.model;

import com.aldelin.cmm.lib.framework.entity.User;

/**
 * A contact of the user's own address book (owned by the user).
 */
public class MyContacter extends SingleContacter {
    private User owner;

    public MyContacter() {
        setBelongClass("myContact");
    }

    public User getOwner() {
        return owner;
    }

    public void setOwner(User owner) {
        this.owner = owner;
    }

    @Override
    public String getMobile() {
        return getMobileNumber();
    }
}
