package com.aldelin.cmm.lib.framework.member.bean;

import java.io.Serializable;

/**
 * An action that can be taken on an issue (report, handle, close...): its id, name and code.
 */
public class IssueAction implements Serializable {
    private Long id;
    private String name;
    private String code;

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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
