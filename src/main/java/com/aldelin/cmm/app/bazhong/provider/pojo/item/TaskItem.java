package com.aldelin.cmm.app.bazhong.provider.pojo.item;

import java.io.Serializable;

/**
 * One task of my task list: its kind (0 clue, 1 disagreement, 2 interview), urgency and date; puOff marks a task that was put off.
 */
public class TaskItem implements Serializable {
    private Long id;
    private int type;
    private String typeStr;
    private String urgentStr;
    private String createDate;
    private boolean puOff;

    public Long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public String getUrgentStr() {
        return urgentStr;
    }

    public String getCreateDate() {
        return createDate;
    }

    public boolean isPuOff() {
        return puOff;
    }
}
