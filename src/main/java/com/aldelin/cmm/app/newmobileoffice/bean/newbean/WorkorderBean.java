/*
 * Top-level wrapper holding a list of WorkorderItemBean entries. It is the payload of
 * onRequestLackofcardWorkorder in ApplyForContract.
 */
package com.aldelin.cmm.app.newmobileoffice.bean.newbean;

import java.util.List;

public class WorkorderBean {
    private  List<WorkorderItemBean> list;

    public List<WorkorderItemBean> getList() {
        return list;
    }

    public void setList(List<WorkorderItemBean> list) {
        this.list = list;
    }
}
