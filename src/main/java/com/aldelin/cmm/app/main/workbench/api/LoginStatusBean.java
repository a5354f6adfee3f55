/*
 * Serializable holder for the sign-in count response: four public boxed counters and a private
 * list of strings. The list is reached only through the getSelectMonthSignDayCount and
 * setSelectMonthSignDayCount accessors.
 */
package com.aldelin.cmm.app.main.workbench.api;

import java.io.Serializable;
import java.util.List;

public class LoginStatusBean implements Serializable {

    /**
     * Keeps the serialized form stable; changing this value makes instances serialized earlier
     * fail with InvalidClassException.
     */
    private static final long serialVersionUID = 6178176750288433516L;

    /**
     * Each counter is a boxed Integer, so it can be null, and unboxing a null into an int throws
     * NullPointerException.
     */
    public Integer workDay;
    public Integer signDayCount;
    public Integer thisMonthSignDayCount;
    public Integer thisQuarterSignDayCount;
    private List<String> selectMonthDateList;

    public Integer getWorkDay() {
        return workDay;
    }

    public void setWorkDay(Integer workDay) {
        this.workDay = workDay;
    }

    public Integer getSignDayCount() {
        return signDayCount;
    }

    public void setSignDayCount(Integer signDayCount) {
        this.signDayCount = signDayCount;
    }

    public Integer getThisMonthSignDayCount() {
        return thisMonthSignDayCount;
    }

    public void setThisMonthSignDayCount(Integer thisMonthSignDayCount) {
        this.thisMonthSignDayCount = thisMonthSignDayCount;
    }

    public Integer getThisQuarterSignDayCount() {
        return thisQuarterSignDayCount;
    }

    public void setThisQuarterSignDayCount(Integer thisQuarterSignDayCount) {
        this.thisQuarterSignDayCount = thisQuarterSignDayCount;
    }

    public List<String> getSelectMonthSignDayCount() {
        return selectMonthDateList;
    }

    public void setSelectMonthSignDayCount(List<String> selectMonthDateList) {
        this.selectMonthDateList = selectMonthDateList;
    }
}
