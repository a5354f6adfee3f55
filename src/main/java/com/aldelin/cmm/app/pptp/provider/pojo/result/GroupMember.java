package com.aldelin.cmm.app.pptp.provider.pojo.result;

import java.util.List;

/**
 * The members of a chat group.
 */
public class GroupMember {
    private List<MemberInfo> list;

    public List<MemberInfo> getList() {
        return list;
    }

    public void setList(List<MemberInfo> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "GroupMember{" +
                "list=" + list +
                '}';
    }
}
