package com.aldelin.cmm.app.pptp.provider.pojo.params;

/**
 * Body of /scs/conversationMain/queryConversationMemberList.
 */
public class QueryGroupMember {
    private int conversationId;
    private int memberType;

    public QueryGroupMember(int conversationId, int memberType) {
        this.conversationId = conversationId;
        this.memberType = memberType;
    }

    public int getConversationId() {
        return conversationId;
    }

    public void setConversationId(int conversationId) {
        this.conversationId = conversationId;
    }

    public int getMemberType() {
        return memberType;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    @Override
    public String toString() {
        return "QueryGroupMember{" +
                "conversationId=" + conversationId +
                ", memberType=" + memberType +
                '}';
    }
}
