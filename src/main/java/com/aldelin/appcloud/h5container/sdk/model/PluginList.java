/*
 * Response type that adds a data list of H5UpgradeInfo entries to the fields of AbstractResponse.
 */
package com.aldelin.appcloud.h5container.sdk.model;

import java.util.List;

public class PluginList extends AbstractResponse {

    private List<H5UpgradeInfo> data;

    public List<H5UpgradeInfo> getData() {
        return data;
    }

    public void setData(List<H5UpgradeInfo> data) {
        this.data = data;
    }
}
