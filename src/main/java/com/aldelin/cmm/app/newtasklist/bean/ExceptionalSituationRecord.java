package com.aldelin.cmm.app.newtasklist.bean;

import com.aldelin.cmm.lib.framework.entity.BaseDomain;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;

import java.util.List;

/**
 * A visit of a rental house that found an exceptional situation; status 1 once it is signed.
 */
public class ExceptionalSituationRecord extends BaseDomain {
    private Long houseId;
    private Long status;
    private String whetherRentalHouse;
    private String recordDate;
    private String address;
    private String mark;
    private PropertyDict exceptionSituation;
    private List<TaskListAttachFile> exceptionalSituationAnnexFiles;

    public Long getHouseId() {
        return houseId;
    }

    public Long getStatus() {
        return status;
    }

    public String getWhetherRentalHouse() {
        return whetherRentalHouse;
    }

    public String getRecordDate() {
        return recordDate;
    }

    public String getAddress() {
        return address;
    }

    public String getMark() {
        return mark;
    }

    public PropertyDict getExceptionSituation() {
        return exceptionSituation;
    }

    public List<TaskListAttachFile> getExceptionalSituationAnnexFiles() {
        return exceptionalSituationAnnexFiles;
    }
}
