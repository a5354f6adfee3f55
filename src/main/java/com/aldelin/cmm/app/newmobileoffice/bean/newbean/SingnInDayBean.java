/*
 * Pairs a work order count with a list of SignInItemBean entries. This is the type SignInContract
 * hands to onRequestSchediling.
 */
package com.aldelin.cmm.app.newmobileoffice.bean.newbean;

import com.aldelin.cmm.app.newmobileoffice.bean.SignInItemBean;

import java.util.List;

public class SingnInDayBean {
    /**
     * Defaults to 0 and is never checked against the size of waterEverydayDOList, so the two can
     * disagree.
     */
    private int workorderCount;
    private List<SignInItemBean> waterEverydayDOList;

    public int getWorkorderCount() {
        return workorderCount;
    }

    public void setWorkorderCount(int workorderCount) {
        this.workorderCount = workorderCount;
    }

    public List<SignInItemBean> getWaterEverydayDOList() {
        return waterEverydayDOList;
    }

    public void setWaterEverydayDOList(List<SignInItemBean> waterEverydayDOList) {
        this.waterEverydayDOList = waterEverydayDOList;
    }
}
