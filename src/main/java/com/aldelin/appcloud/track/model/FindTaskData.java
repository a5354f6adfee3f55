package com.aldelin.appcloud.track.model;

import java.util.List;

/**
 * A page of trace tasks: the tasks and the total count.
 */
public class FindTaskData {
    private int total;
    private List<TaskData> tasks;

    public int getTotal() { return total; }
    public void setTotal(int total) { this.total = total; }
    public List<TaskData> getTasks() { return tasks; }
    public void setTasks(List<TaskData> tasks) { this.tasks = tasks; }
}
