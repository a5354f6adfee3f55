/*
 * Wraps a list of SessionInfo; getList returns the stored reference, which is null until setList
 * runs.
 */
package com.aldelin.cmm.app.pptp.provider.pojo.result;

import com.aldelin.cmm.app.pptp.provider.pojo.entity.SessionInfo;

import java.util.List;

/**
 * 会话列表 bean
 */
public class LastInfo {

    private List<SessionInfo> list;

    public List<SessionInfo> getList() {
        return list;
    }

    public void setList(List<SessionInfo> list) {
        this.list = list;
    }
}
