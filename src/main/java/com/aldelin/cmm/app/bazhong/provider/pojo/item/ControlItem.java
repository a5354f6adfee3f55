package com.aldelin.cmm.app.bazhong.provider.pojo.item;

/**
 * One entry of a menu grid: its icon, title, the route it opens and the count on its badge.
 */
public class ControlItem {
    private int iconRes;
    private String title;
    private String path;
    private int num;

    public ControlItem(int iconRes, String title, String path) {
        this.iconRes = iconRes;
        this.title = title;
        this.path = path;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
