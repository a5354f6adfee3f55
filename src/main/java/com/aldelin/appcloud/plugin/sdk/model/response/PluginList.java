package com.aldelin.appcloud.plugin.sdk.model.response;

import com.aldelin.appcloud.plugin.sdk.model.Plugin;

import java.util.List;

/**
 * The dispatch answer: the plug-ins that have a newer version than the ones sent.
 */
public class PluginList extends AbstractResponse {
    private List<Plugin> data;

    public List<Plugin> getData() { return data; }
    public void setData(List<Plugin> data) { this.data = data; }
}
