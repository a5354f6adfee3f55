package com.aldelin.cmm.app.bazhong.provider.pojo.item;

import com.aldelin.pat.common.entity.Organization;
import java.io.Serializable;

/**
 * One reported clue of the report history.
 */
public class ClueItem implements Serializable {
    private Long id;
    private int personnelType;
    private String createDate;
    private Organization org;
    private String nativePlaceAddress;
    private String remark;

    public Long getId() {
        return id;
    }

    public int getPersonnelType() {
        return personnelType;
    }

    public String getCreateDate() {
        return createDate;
    }

    public Organization getOrg() {
        return org;
    }

    public String getNativePlaceAddress() {
        return nativePlaceAddress;
    }

    public String getRemark() {
        return remark;
    }
}
