package com.aldelin.cmm.app.newpopulation.provider.pojo.result;

/**
 * How many visit (task) and service records a person has.
 */
public class RecordCountBean implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private int taskNum;
    private int serviceNum;

    public int getTaskNum() {
        return taskNum;
    }

    public void setTaskNum(int taskNum) {
        this.taskNum = taskNum;
    }

    public int getServiceNum() {
        return serviceNum;
    }

    public void setServiceNum(int serviceNum) {
        this.serviceNum = serviceNum;
    }
}
