package com.aldelin.appcloud.update.sdk.model;

import org.garrotra.framework.updatepluginlib.model.Update;

/**
 * An Update with the area it is dispatched for.
 */
public class TqUpdate extends Update {
    private String areaCode;

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }
}
