package com.aldelin.cmm.app.newmobileoffice.bean.newbean;

/**
 * One day of an attendance figure.
 */
public class AttendanceChildBean {
    private String date;
    private String time;
    private String value;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
