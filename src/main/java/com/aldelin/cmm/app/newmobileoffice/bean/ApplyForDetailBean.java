package com.aldelin.cmm.app.newmobileoffice.bean;

import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import java.util.List;

/**
 * One application as its detail page shows it: leave and overtime fill type to reason, a card reissue fills cardDate to valid; the approver, status and times are shared.
 */
public class ApplyForDetailBean {
    private long id;
    private PropertyDict type;
    private String start;
    private String end;
    private String duration;
    private String reason;
    private String checkName;
    private int status;
    private String createTime;
    private String approverTime;
    private String cardDate;
    private String cardTime;
    private String workorderName;
    private String remark;
    private int valid;
    private List<LeaveFiles> leaveFiles;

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

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getCheckName() {
        return checkName;
    }

    public void setCheckName(String checkName) {
        this.checkName = checkName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getApproverTime() {
        return approverTime;
    }

    public void setApproverTime(String approverTime) {
        this.approverTime = approverTime;
    }

    public String getCardDate() {
        return cardDate;
    }

    public void setCardDate(String cardDate) {
        this.cardDate = cardDate;
    }

    public String getCardTime() {
        return cardTime;
    }

    public void setCardTime(String cardTime) {
        this.cardTime = cardTime;
    }

    public String getWorkorderName() {
        return workorderName;
    }

    public void setWorkorderName(String workorderName) {
        this.workorderName = workorderName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getValid() {
        return valid;
    }

    public void setValid(int valid) {
        this.valid = valid;
    }

    public List<LeaveFiles> getLeaveFiles() {
        return leaveFiles;
    }

    public void setLeaveFiles(List<LeaveFiles> leaveFiles) {
        this.leaveFiles = leaveFiles;
    }
}
