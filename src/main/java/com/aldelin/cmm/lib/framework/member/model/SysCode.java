package com.aldelin.cmm.lib.framework.member.model;

import java.io.Serializable;

/**
 * A facility of a fire-safety unit: its kind (code) and how many it has.
 */
public class SysCode implements Serializable {
    private String code;
    private String name;
    private Integer equipmentNumber;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getEquipmentNumber() {
        return equipmentNumber;
    }

    public void setEquipmentNumber(Integer equipmentNumber) {
        this.equipmentNumber = equipmentNumber;
    }
}
