package com.aldelin.cmm.app.newmobileoffice.bean;

import java.util.List;

/**
 * Wrapper around the list of approvers.
 */
public class UserList {
    private List<User> list;

    public List<User> getList() {
        return list;
    }

    public void setList(List<User> list) {
        this.list = list;
    }
}
