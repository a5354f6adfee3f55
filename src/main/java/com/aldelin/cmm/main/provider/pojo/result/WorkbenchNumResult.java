package com.aldelin.cmm.main.provider.pojo.result;

/**
 * The workbench counts of findUserWorkInfoHome: events to handle, events to follow up, visit tasks.
 */
public class WorkbenchNumResult {

    private int issue;

    private int track;

    private int task;

    public int getIssue() {
        return issue;
    }

    public int getTrack() {
        return track;
    }

    public int getTask() {
        return task;
    }
}
