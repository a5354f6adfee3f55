package com.aldelin.cmm.app.newmobileoffice.bean.newbean;

import java.util.List;

/**
 * One kind of attendance figure for a month (late, overtime ...) with its total, unit and the days it comes from.
 */
public class AttendanceGroupBean {
    private String type;
    private String total;
    private String unit;
    private List<AttendanceChildBean> list;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public List<AttendanceChildBean> getList() {
        return list;
    }

    public void setList(List<AttendanceChildBean> list) {
        this.list = list;
    }
}
