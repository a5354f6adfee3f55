/*
 * Work order item with an int id, a sign type and a sign time as strings, a count, and a nested
 * list of the same type. Items can therefore form a tree.
 */
package com.aldelin.cmm.app.newmobileoffice.bean.newbean;

import java.util.List;

public class WorkorderItemBean {
    /**
     * Primitive int, so an unset id reads as 0.
     */
    private int workOrderdetailsid;
    private String signType;
    private String signTime;
    private int workCount;
    /**
     * The list holds the same type, and nothing here limits its depth. Code that walks it has to
     * stop at null or empty lists.
     */
    private List<WorkorderItemBean> list;

    public int getWorkCount() {
        return workCount;
    }

    public void setWorkCount(int workCount) {
        this.workCount = workCount;
    }

    public List<WorkorderItemBean> getList() {
        return list;
    }

    public void setList(List<WorkorderItemBean> list) {
        this.list = list;
    }

    public int getWorkOrderdetailsid() {
        return workOrderdetailsid;
    }

    public void setWorkOrderdetailsid(int workOrderdetailsid) {
        this.workOrderdetailsid = workOrderdetailsid;
    }

    public String getSignType() {
        return signType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public String getSignTime() {
        return signTime;
    }

    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }
}
