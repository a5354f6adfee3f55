/*
 * Response type that adds one Plugin payload, kept in data, to the fields AbstractResponse already
 * carries.
 */
package com.aldelin.appcloud.plugin.sdk.model.response;

import com.aldelin.appcloud.plugin.sdk.model.Plugin;

/**
 * 服务器返回聚合插件（plugin）对象的公共类。
 */
public class PluginData extends AbstractResponse {

    private Plugin data;

    public Plugin getData() {
        return data;
    }

    public void setData(Plugin data) {
        this.data = data;
    }
}
