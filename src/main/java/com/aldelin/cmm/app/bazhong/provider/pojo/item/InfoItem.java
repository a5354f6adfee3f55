package com.aldelin.cmm.app.bazhong.provider.pojo.item;

import java.io.Serializable;

/**
 * One person of a special group in a list: who, which group (1 mental, 2 community correction, 3 cult, 4 teenager) and when added.
 */
public class InfoItem implements Serializable {
    private Long id;
    private int personnelType;
    private String name;
    private String idCardNo;
    private String createDate;

    public Long getId() {
        return id;
    }

    public int getPersonnelType() {
        return personnelType;
    }

    public String getName() {
        return name;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public String getCreateDate() {
        return createDate;
    }
}
