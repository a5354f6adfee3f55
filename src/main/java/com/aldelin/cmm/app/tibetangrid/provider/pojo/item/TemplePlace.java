package com.aldelin.cmm.app.tibetangrid.provider.pojo.item;

import com.aldelin.cmm.lib.framework.entity.BaseDomain;

/**
 * A temple place, as the temple pick lists of the edit screens show it: name, address and area.
 */
public class TemplePlace extends BaseDomain {
    private String name;
    private String address;
    private Double area;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public Double getArea() {
        return area;
    }
}
