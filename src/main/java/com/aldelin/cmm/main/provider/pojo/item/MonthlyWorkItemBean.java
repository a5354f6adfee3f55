/*
 * Bundles a name, a status string, two integer counts and a router path, with plain getters and
 * setters and no logic. The five-argument constructor fills every field at once. The empty
 * constructor leaves the strings null and both numbers 0 until setters run.
 */
package com.aldelin.cmm.main.provider.pojo.item;

public class MonthlyWorkItemBean {
    private String name;

    private String status;

    /**
     * Kept apart from status, and nothing here keeps the two in step.
     */
    private int statusNum;

    private int msgNum;

    private String routerPath;

    public MonthlyWorkItemBean() {
    }

    public MonthlyWorkItemBean(String name, String status, int statusNum, int msgNum, String routerPath) {
        this.name = name;
        this.status = status;
        this.statusNum = statusNum;
        this.msgNum = msgNum;
        this.routerPath = routerPath;
    }

    public int getStatusNum() {
        return statusNum;
    }

    public void setStatusNum(int statusNum) {
        this.statusNum = statusNum;
    }

    public int getMsgNum() {
        return msgNum;
    }

    public void setMsgNum(int msgNum) {
        this.msgNum = msgNum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRouterPath() {
        return routerPath;
    }

    public void setRouterPath(String routerPath) {
        this.routerPath = routerPath;
    }
}
