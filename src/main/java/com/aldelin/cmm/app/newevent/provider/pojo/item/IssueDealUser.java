package com.aldelin.cmm.app.newevent.provider.pojo.item;

import java.io.Serializable;

/**
 * A user who may be asked to handle an event.
 */
public class IssueDealUser implements Serializable {
    private String id;
    private String name;
    private String userName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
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
}
