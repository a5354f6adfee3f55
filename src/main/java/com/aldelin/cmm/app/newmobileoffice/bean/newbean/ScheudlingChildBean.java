package com.aldelin.cmm.app.newmobileoffice.bean.newbean;

/**
 * One period of a shift: its on and off duty times; workOrRest 2 is a rest.
 */
public class ScheudlingChildBean {
    private String signStartTime;
    private String signEndTime;
    private int workOrRest;

    public String getSignStartTime() {
        return signStartTime;
    }

    public void setSignStartTime(String signStartTime) {
        this.signStartTime = signStartTime;
    }

    public String getSignEndTime() {
        return signEndTime;
    }

    public void setSignEndTime(String signEndTime) {
        this.signEndTime = signEndTime;
    }

    public int getWorkOrRest() {
        return workOrRest;
    }

    public void setWorkOrRest(int workOrRest) {
        this.workOrRest = workOrRest;
    }
}
