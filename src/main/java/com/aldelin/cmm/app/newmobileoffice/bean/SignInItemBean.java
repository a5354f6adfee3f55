/*
 * Flat record for one sign-in item: scheduled and actual times, the earliest and latest sign
 * times, and parallel in and out groups. Each group has its own leave period, status code, button
 * flag, offside text and address, plus a work order detail id and a normal flag. Every time is
 * held as an unparsed String, so ordering, formatting and comparing times is up to whoever reads
 * the bean. No accessor validates or converts its value.
 */
package com.aldelin.cmm.app.newmobileoffice.bean;

public class SignInItemBean {
    /**
     * Times stay plain text, so a value such as an empty string passes through here unchecked.
     */
    private String stipulateStartTime; // 规定上班时间 上班时间
    private String stipulateEndTime;// 规定下班时间
    private String actualStartTime; // 实际上班时间
    private String actualEndTime; // 实际下班时间
    private String earliestSigntime;   // 早晨打卡时间
    private String latestSigntime;   // 晚上打卡时间
    private String inLeavePeriod;  // 请假时间
    /**
     * Out-side counterpart of inLeavePeriod, also kept as a raw string.
     */
    private String outLeavePeriod;
    /**
     * Status codes are plain ints with no range check, and a value that was never set reads as 0.
     */
    private int inStatus;
    private int outStatus;
    /**
     * These button flags are ints rather than booleans, so any integer is accepted, and an unset
     * flag reads as 0.
     */
    private int inShowBtn;
    private int outShowBtn;
    /**
     * Kept as text like the other in and out fields, with nothing here tying it to the matching
     * address.
     */
    private String outOffside;
    private String inOffside;

    private String inAddress;
    private String outAddress;
    /**
     * Primitive int, so a missing id and an id of 0 look the same. It is narrower than the long id
     * that SignInPresenter.requestSignIn takes.
     */
    private int workOrderdetailsid;

    /**
     * Defaults to false when never set, so an unset item reads as not normal.
     */
    private boolean normal; // 是否正常

    public String getOutLeavePeriod() {
        return outLeavePeriod;
    }

    public void setOutLeavePeriod(String outLeavePeriod) {
        this.outLeavePeriod = outLeavePeriod;
    }

    public String getInLeavePeriod() {
        return inLeavePeriod;
    }

    public void setInLeavePeriod(String inLeavePeriod) {
        this.inLeavePeriod = inLeavePeriod;
    }

    public int getInShowBtn() {
        return inShowBtn;
    }

    public void setInShowBtn(int inShowBtn) {
        this.inShowBtn = inShowBtn;
    }

    public int getOutShowBtn() {
        return outShowBtn;
    }

    public void setOutShowBtn(int outShowBtn) {
        this.outShowBtn = outShowBtn;
    }

    public int getInStatus() {
        return inStatus;
    }

    public void setInStatus(int inStatus) {
        this.inStatus = inStatus;
    }

    public int getOutStatus() {
        return outStatus;
    }

    public void setOutStatus(int outStatus) {
        this.outStatus = outStatus;
    }

    public String getEarliestSigntime() {
        return earliestSigntime;
    }

    public void setEarliestSigntime(String earliestSigntime) {
        this.earliestSigntime = earliestSigntime;
    }

    public String getLatestSigntime() {
        return latestSigntime;
    }

    public void setLatestSigntime(String latestSigntime) {
        this.latestSigntime = latestSigntime;
    }

    public String getInOffside() {
        return inOffside;
    }

    public void setInOffside(String inOffside) {
        this.inOffside = inOffside;
    }

    public String getOutOffside() {
        return outOffside;
    }

    public void setOutOffside(String outOffside) {
        this.outOffside = outOffside;
    }

    public String getInAddress() {
        return inAddress;
    }

    public void setInAddress(String inAddress) {
        this.inAddress = inAddress;
    }

    public String getOutAddress() {
        return outAddress;
    }

    public void setOutAddress(String outAddress) {
        this.outAddress = outAddress;
    }

    public int getWorkOrderdetailsid() {
        return workOrderdetailsid;
    }

    public void setWorkOrderdetailsid(int workOrderdetailsid) {
        this.workOrderdetailsid = workOrderdetailsid;
    }

    public String getStipulateStartTime() {
        return stipulateStartTime;
    }

    public void setStipulateStartTime(String stipulateStartTime) {
        this.stipulateStartTime = stipulateStartTime;
    }

    public String getStipulateEndTime() {
        return stipulateEndTime;
    }

    public void setStipulateEndTime(String stipulateEndTime) {
        this.stipulateEndTime = stipulateEndTime;
    }

    public String getActualStartTime() {
        return actualStartTime;
    }

    public void setActualStartTime(String actualStartTime) {
        this.actualStartTime = actualStartTime;
    }

    public String getActualEndTime() {
        return actualEndTime;
    }

    public void setActualEndTime(String actualEndTime) {
        this.actualEndTime = actualEndTime;
    }

    /**
     * The boolean getter uses the is prefix, so JavaBeans-style tools see a property named normal.
     */
    public boolean isNormal() {
        return normal;
    }

    public void setNormal(boolean normal) {
        this.normal = normal;
    }
}
