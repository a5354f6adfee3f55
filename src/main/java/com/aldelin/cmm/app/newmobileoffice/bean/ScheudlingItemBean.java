package com.aldelin.cmm.app.newmobileoffice.bean;

import com.aldelin.cmm.app.newmobileoffice.bean.newbean.ScheudlingChildBean;
import java.util.List;

/**
 * One shift of my scheduling: its name, the days it is arranged on and its work periods.
 */
public class ScheudlingItemBean {
    private String name;
    private String arrangeWorkDay;
    private List<ScheudlingChildBean> wods;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getArrangeWorkDay() {
        return arrangeWorkDay;
    }

    public void setArrangeWorkDay(String arrangeWorkDay) {
        this.arrangeWorkDay = arrangeWorkDay;
    }

    public List<ScheudlingChildBean> getWods() {
        return wods;
    }

    public void setWods(List<ScheudlingChildBean> wods) {
        this.wods = wods;
    }
}
