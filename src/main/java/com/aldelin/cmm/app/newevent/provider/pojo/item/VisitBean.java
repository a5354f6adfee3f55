package com.aldelin.cmm.app.newevent.provider.pojo.item;

import java.io.Serializable;

/**
 * A visit tied to an event.
 */
public class VisitBean implements Serializable {
    private String id;
    private String visitDate;
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVisitDate() {
        return visitDate;
    }

    public void setVisitDate(String visitDate) {
        this.visitDate = visitDate;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
