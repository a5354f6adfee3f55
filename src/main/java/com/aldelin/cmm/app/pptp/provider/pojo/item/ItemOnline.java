package com.aldelin.cmm.app.pptp.provider.pojo.item;

/**
 * One user's online flag from /scs/Subscriber/isUsersOnline; isOnline 1 is online.
 */
public class ItemOnline {
    private String id;
    private int isOnline;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }

    @Override
    public String toString() {
        return "ItemOnline{" +
                "id=" + id +
                ", isOnline=" + isOnline +
                '}';
    }
}
