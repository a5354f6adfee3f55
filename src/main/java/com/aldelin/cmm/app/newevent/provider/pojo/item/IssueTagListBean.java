/*
 * Holds one tag reference as a Long id and its name, the element type of IssueInfoParam's tag
 * list; IssueTagResult carries the id as a String instead.
 */
package com.aldelin.cmm.app.newevent.provider.pojo.item;

import java.io.Serializable;

public class IssueTagListBean implements Serializable {
    /**
     * sysTagId : 2
     * sysTagName : 222
     */

    private Long sysTagId;
    private String sysTagName;

    public Long getSysTagId() {
        return sysTagId;
    }

    public void setSysTagId(Long sysTagId) {
        this.sysTagId = sysTagId;
    }

    public String getSysTagName() {
        return sysTagName;
    }

    public void setSysTagName(String sysTagName) {
        this.sysTagName = sysTagName;
    }
}
