package com.aldelin.cmm.app.environment.ui.adapter;

import com.aldelin.cmm.app.newtasklist.bean.TaskListAttachFile;
import com.aldelin.cmm.lib.framework.entity.BaseDomain;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;

import java.util.List;

/**
 * An anomaly reported at a pollution source: when and where, its kind, a remark, its photos, its
 * status (0 not yet signed) and whether it has replies (0 none).
 */
public class PollutionSourceTask extends BaseDomain {
    private String visitDate;
    private String visitPlace;
    private PropertyDict exceptionType;
    private String remark;
    private Integer status;
    private int hasReply;
    private List<TaskListAttachFile> annexFiles;

    public String getVisitDate() {
        return visitDate;
    }

    public String getVisitPlace() {
        return visitPlace;
    }

    public PropertyDict getExceptionType() {
        return exceptionType;
    }

    public String getRemark() {
        return remark;
    }

    public Integer getStatus() {
        return status;
    }

    public int getHasReply() {
        return hasReply;
    }

    public List<TaskListAttachFile> getAnnexFiles() {
        return annexFiles;
    }
}
