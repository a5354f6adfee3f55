package com.aldelin.cmm.app.highrisk.visit.visitbean;

import com.aldelin.cmm.lib.framework.entity.BaseDomain;

/**
 * One row of a minor's visit records: which of the six forms it is (type 0 to 5), its date, and
 * its abnormal state (abnormal and abnormalStatus: 0 none, 1 abnormal, 2 not stated; a report's
 * confirmAnomalies: 0 signed without anomaly).
 */
public class HighRiskVisitRecord extends BaseDomain {
    private int type;
    private String visitDate;
    private int abnormal;
    private int abnormalStatus;
    private int confirmAnomalies;

    public int getType() {
        return type;
    }

    public String getVisitDate() {
        return visitDate;
    }

    public int getAbnormal() {
        return abnormal;
    }

    public int getAbnormalStatus() {
        return abnormalStatus;
    }

    public int getConfirmAnomalies() {
        return confirmAnomalies;
    }
}
