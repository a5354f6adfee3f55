package com.aldelin.cmm.app.newmobileoffice.bean.newbean;

import java.util.List;

/**
 * The days on which a clock-in is missing.
 */
public class LackofcardTimeBean {
    private List<String> list;

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
