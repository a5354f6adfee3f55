package com.aldelin.cmm.app.newmobileoffice.bean;

/**
 * One step of an application's approval flow: the action, who took it, its result (1 pending,
 * 2 rejected, 3 agreed) and when.
 */
public class FlowItemBean {
    private String action;
    private String userName;
    private int result;
    private String date;

    public FlowItemBean(String action, String userName, int result, String date) {
        this.action = action;
        this.userName = userName;
        this.result = result;
        this.date = date;
    }

    public String getAction() {
        return action;
    }

    public String getUserName() {
        return userName;
    }

    public int getResult() {
        return result;
    }

    public String getDate() {
        return date;
    }
}
