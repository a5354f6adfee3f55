/*
 * One card record: an operation time kept as unparsed text and a boolean flag named states.
 */
package com.aldelin.cmm.app.newmobileoffice.bean.newbean;

public class CardRecordItemBean {
    private String operateTime;
    /**
     * Primitive boolean, so an unset record reads as false.
     */
    private boolean  states;

    public String getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }

    public boolean isStates() {
        return states;
    }

    public void setStates(boolean states) {
        this.states = states;
    }
}
