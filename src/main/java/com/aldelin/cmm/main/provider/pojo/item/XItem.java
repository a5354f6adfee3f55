package com.aldelin.cmm.main.provider.pojo.item;

/**
 * One cell of the function grid: a section title (type 1) or a module (type 0) read from the
 * module list, with its icon name, route and permission; position is the index of its section tab.
 */
public class XItem {

    private int type;

    private String title;

    private String iconRes;

    private String path;

    private String permission;

    private String pageName;

    private int msgNum;

    private int position;

    public XItem(int type, String title) {
        this.type = type;
        this.title = title;
    }

    public XItem(String iconRes, String title, String path, String permission) {
        this.iconRes = iconRes;
        this.title = title;
        this.path = path;
        this.permission = permission;
    }

    public XItem(String title, int position) {
        this.title = title;
        this.position = position;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getIconRes() {
        return iconRes;
    }

    public String getPath() {
        return path;
    }

    public String getPermission() {
        return permission;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public int getMsgNum() {
        return msgNum;
    }

    public void setMsgNum(int msgNum) {
        this.msgNum = msgNum;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
