/*
 * Holds a text, a number, an icon resource id, a router path and a description, with overloaded
 * constructors that each set a different subset; any field a constructor skips stays null or 0.
 * Description is the one field without a setter, so only the (int, String, String, String)
 * constructor can give it a value.
 */
package com.aldelin.cmm.main.provider.pojo.item;

public class WorkItemBean {

    private String text;

    private int num;

    private int iconRes;

    private String routerPath;

    private String description;

    public WorkItemBean() {

    }

    public WorkItemBean(int num, String text) {
        this.num = num;
        this.text = text;
    }

    public WorkItemBean(String text, String routerPath) {
        this.text = text;
        this.routerPath = routerPath;
    }

    public WorkItemBean(int num, int iconRes, String text,String routerPath) {
        this.text = text;
        this.num = num;
        this.iconRes = iconRes;
        this.routerPath = routerPath;
    }

    /**
     * Has the same number of arguments as the (int, int, String, String) constructor. Passing a
     * String as the second argument selects this one, which sets description and leaves num at 0.
     */
    public WorkItemBean(int iconRes, String text, String description, String routerPath) {
        this.text = text;
        this.iconRes = iconRes;
        this.routerPath = routerPath;
        this.description = description;
    }

    public WorkItemBean(int iconRes, String text, String routerPath) {
        this.iconRes = iconRes;
        this.text = text;
        this.routerPath = routerPath;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getRouterPath() {
        return routerPath;
    }

    public void setRouterPath(String routerPath) {
        this.routerPath = routerPath;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getDescription() {
        return description;
    }
}
