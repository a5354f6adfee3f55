/*
 * Wraps a list of AttendanceGroupBean entries. The getter returns the stored list, or null if
 * setList was never called.
 */
package com.aldelin.cmm.app.newmobileoffice.bean.newbean;

import java.util.List;

public class AttendanceBean {

    private List<AttendanceGroupBean> list;

    public List<AttendanceGroupBean> getList() {
        return list;
    }

    public void setList(List<AttendanceGroupBean> list) {
        this.list = list;
    }
}
