package com.aldelin.cmm.app.mvp.common.base.provider.pojo.event;

/**
 * 首页消息角标事件：type 为消息种类（1 消息，3 调度任务），以及最新一条的标题、时间和未读数。
 */
public class EventMessage {
    private int type;
    private String title;
    private String date;
    private int count;

    public EventMessage(int type) {
        this.type = type;
    }

    public EventMessage(int type, String title, String date, int count) {
        this.type = type;
        this.title = title;
        this.date = date;
        this.count = count;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public int getCount() {
        return count;
    }
}
