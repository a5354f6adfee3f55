package com.aldelin.cmm.app.impptp.http.bean.taskbean;

/**
 * The task detail answer: who sent the task, and the task itself.
 */
public class DispatchTaskDetailResult {
    private String sponsorName;
    private DispatchTaskDetailBean taskOuterResult;

    public String getSponsorName() {
        return sponsorName;
    }

    public DispatchTaskDetailBean getTaskOuterResult() {
        return taskOuterResult;
    }
}
