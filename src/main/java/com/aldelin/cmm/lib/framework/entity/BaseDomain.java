package com.aldelin.cmm.lib.framework.entity;

import java.io.Serializable;

/**
 * Base of the server's domain objects: the record id and who made and last changed it, and when it was made.
 */
public class BaseDomain implements Serializable {
    private Long id;
    private String createUser;
    private String updateUser;
    private String createDate;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
