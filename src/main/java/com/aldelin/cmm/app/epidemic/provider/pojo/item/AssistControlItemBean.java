package com.aldelin.cmm.app.epidemic.provider.pojo.item;

import com.aldelin.cmm.lib.framework.entity.PropertyDict;

import java.io.Serializable;

/**
 * One row of the assist-control list: its type, title, contents, date, place and object.
 */
public class AssistControlItemBean implements Serializable {
    private Long id;
    private PropertyDict type;
    private String createDate;
    private String title;
    private String content;
    private String time;
    private String place;
    private String object;

    public Long getId() {
        return id;
    }

    public PropertyDict getType() {
        return type;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public String getPlace() {
        return place;
    }

    public String getObject() {
        return object;
    }
}
