package com.aldelin.cmm.app.pptp.provider.pojo.item;

import java.util.List;

/**
 * A contact (grid member, dispatcher or chat group), or one of the contact list's group headers with its childs.
 */
public class ItemContact {
    private int id;
    private int userId;
    private String name;
    private String gridName;
    private String num;
    private String sipNum;
    private boolean onLine;
    private boolean group;
    private List<ItemContact> childs;

    public ItemContact() {
    }

    public ItemContact(int id, String name, String gridName, int userId, boolean group) {
        this.id = id;
        this.name = name;
        this.gridName = gridName;
        this.userId = userId;
        this.group = group;
    }

    public ItemContact(int id, String name, String gridName, String num, int userId, boolean group) {
        this(id, name, gridName, userId, group);
        this.num = num;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGridName() {
        return gridName;
    }

    public void setGridName(String gridName) {
        this.gridName = gridName;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getSipNum() {
        return sipNum;
    }

    public void setSipNum(String sipNum) {
        this.sipNum = sipNum;
    }

    public boolean isOnLine() {
        return onLine;
    }

    public void setOnLine(boolean onLine) {
        this.onLine = onLine;
    }

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    public List<ItemContact> getChilds() {
        return childs;
    }

    public void setChilds(List<ItemContact> childs) {
        this.childs = childs;
    }

    @Override
    public String toString() {
        return "ItemContact{" +
                "id=" + id +
                ", userId=" + userId +
                ", name=" + name +
                ", gridName=" + gridName +
                ", num=" + num +
                ", sipNum=" + sipNum +
                ", onLine=" + onLine +
                ", group=" + group +
                ", childs=" + childs +
                '}';
    }
}
