package com.aldelin.cmm.app.firecontrol.entity;

/**
 * A patrol record as the lists and the draft box hold it; pk is the id of its local draft row.
 */
public class CompanyPatrolRecordVo extends CompanyPatrolRecord {
    private int pk;
    private String updateDate;

    public int getPk() {
        return pk;
    }

    public void setPk(int pk) {
        this.pk = pk;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }
}
