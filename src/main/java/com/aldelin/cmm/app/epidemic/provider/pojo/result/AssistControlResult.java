package com.aldelin.cmm.app.epidemic.provider.pojo.result;

import com.aldelin.cmm.app.epidemic.provider.pojo.item.EpidemicAttachment;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;

import java.io.Serializable;
import java.util.List;

/**
 * One assist-control record in full: the fields its form binds under "helpEpidemicControl." and
 * its attachments.
 */
public class AssistControlResult implements Serializable {
    private Long id;
    private PropertyDict type;
    private String title;
    private String content;
    private String time;
    private String place;
    private String object;
    private List<EpidemicAttachment> listAttachment;

    public Long getId() {
        return id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<EpidemicAttachment> getListAttachment() {
        return listAttachment;
    }
}
