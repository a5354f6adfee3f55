package com.aldelin.cmm.lib.framework.pojo.entity;

import java.io.Serializable;

/**
 * The areas of one level (provinces, cities or counties) the area calls answer: their names joined by commas in module.
 */
public class AddressBean implements Serializable {
    private String module;

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }
}
