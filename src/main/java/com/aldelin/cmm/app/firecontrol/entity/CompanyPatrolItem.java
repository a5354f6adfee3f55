/*
 * Links one item, given by itemId and its itemLevel, to the record named by companyPatrolRecordId.
 * All three are nullable Long values with plain accessors and no checks.
 */
package com.aldelin.cmm.app.firecontrol.entity;

import com.aldelin.cmm.lib.framework.entity.BaseDomain;

public class CompanyPatrolItem extends BaseDomain {
    private Long companyPatrolRecordId;
    private Long itemId;
    private Long itemLevel;

    public Long getCompanyPatrolRecordId() {
        return companyPatrolRecordId;
    }

    public void setCompanyPatrolRecordId(Long companyPatrolRecordId) {
        this.companyPatrolRecordId = companyPatrolRecordId;
    }

    public Long getItemId() {
        return itemId;
    }

    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }

    public Long getItemLevel() {
        return itemLevel;
    }

    public void setItemLevel(Long itemLevel) {
        this.itemLevel = itemLevel;
    }
}
