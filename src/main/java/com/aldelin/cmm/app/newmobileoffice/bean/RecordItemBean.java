package com.aldelin.cmm.app.newmobileoffice.bean;

import com.aldelin.cmm.lib.framework.entity.PropertyDict;

/**
 * One application in the record lists: a leave or overtime (type, start, end, duration in hours, status 1 pending, 2 rejected, 3 agreed) or a card reissue (sign time, shift, valid).
 */
public class RecordItemBean {
    private long id;
    private PropertyDict type;
    private String start;
    private String end;
    private String duration;
    private int status;
    private String signTime;
    private String workorderName;
    private int valid;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public PropertyDict getType() {
        return type;
    }

    public void setType(PropertyDict type) {
        this.type = type;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSignTime() {
        return signTime;
    }

    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }

    public String getWorkorderName() {
        return workorderName;
    }

    public void setWorkorderName(String workorderName) {
        this.workorderName = workorderName;
    }

    public int getValid() {
        return valid;
    }

    public void setValid(int valid) {
        this.valid = valid;
    }
}
