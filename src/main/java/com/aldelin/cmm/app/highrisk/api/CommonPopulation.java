package com.aldelin.cmm.app.highrisk.api;

import com.aldelin.cmm.lib.framework.entity.BaseDomain;

/**
 * The general-population record that the server finds for an ID number: the region it lies in.
 */
public class CommonPopulation extends BaseDomain {
    private String province;
    private String city;
    private String district;

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
