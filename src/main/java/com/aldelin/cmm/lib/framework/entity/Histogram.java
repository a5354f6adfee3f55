/*
 * Holds one bar of a chart: a display name, a count for today, a second day-level value, a count
 * for this month and a sequence number. HistogramInfo groups instances of it in a list.
 */
package com.aldelin.cmm.lib.framework.entity;

public class Histogram {
    private static final long serialVersionUID = 1L;
    private String dispalyName;
    private int todayData;
    /**
     * Starts at -1 while todayData starts at 0, so an instance whose setter was never called shows
     * -1 here.
     */
    private int tadayData = Integer.valueOf(-1);
    private int thisMonthCount;
    private int sequence;

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getThisMonthCount() {
        return thisMonthCount;
    }

    public void setThisMonthCount(int thisMonthCount) {
        this.thisMonthCount = thisMonthCount;
    }

    public String getDispalyName() {
        return dispalyName;
    }

    public void setDispalyName(String dispalyName) {
        this.dispalyName = dispalyName;
    }

    public int getTodayData() {
        return todayData;
    }

    public void setTodayData(int todayData) {
        this.todayData = todayData;
    }

    public int getTadayData() {
        return tadayData;
    }

    public void setTadayData(int tadayData) {
        this.tadayData = tadayData;
    }

    /**
     * Static accessor for the constant above; it returns 1.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

}
