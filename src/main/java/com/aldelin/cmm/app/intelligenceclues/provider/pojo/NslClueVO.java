/*
 * Base for NslClue that adds only a list of attached files on top of BaseDomain.
 */
package com.aldelin.cmm.app.intelligenceclues.provider.pojo;

import com.aldelin.cmm.lib.framework.entity.BaseDomain;

import java.util.List;

public class NslClueVO extends BaseDomain {
    private List<CommBaseFile> commBaseFileVOList;

    public List<CommBaseFile> getCommBaseFileVOList() {
        return commBaseFileVOList;
    }

    public void setCommBaseFileVOList(List<CommBaseFile> commBaseFileVOList) {
        this.commBaseFileVOList = commBaseFileVOList;
    }
}
