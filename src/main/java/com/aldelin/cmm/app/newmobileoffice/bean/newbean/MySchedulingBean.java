package com.aldelin.cmm.app.newmobileoffice.bean.newbean;

import com.aldelin.cmm.app.newmobileoffice.bean.ScheudlingItemBean;
import java.util.List;

/**
 * My scheduling for a month: who, where, how many days are arranged and the shifts.
 */
public class MySchedulingBean {
    private String name;
    private String orgName;
    private String awDay;
    private List<ScheudlingItemBean> workOrderList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getAwDay() {
        return awDay;
    }

    public void setAwDay(String awDay) {
        this.awDay = awDay;
    }

    public List<ScheudlingItemBean> getWorkOrderList() {
        return workOrderList;
    }

    public void setWorkOrderList(List<ScheudlingItemBean> workOrderList) {
        this.workOrderList = workOrderList;
    }
}
