/*
 * Serializable tag result pairing a tag id and name, both as strings; IssueTagListBean holds the
 * same id as a Long, so converting between them requires parsing.
 */
package com.aldelin.cmm.app.newevent.provider.pojo.item;

import java.io.Serializable;

public class IssueTagResult implements Serializable {
    private static final long serialVersionUID = 8629160804468652199L;
    private String sysTagId;
    private String sysTagName;

    public String getSysTagId() {
        return sysTagId;
    }

    public String getSysTagName() {
        return sysTagName;
    }

    public void setSysTagId(String sysTagId) {
        this.sysTagId = sysTagId;
    }

    public void setSysTagName(String sysTagName) {
        this.sysTagName = sysTagName;
    }
}
