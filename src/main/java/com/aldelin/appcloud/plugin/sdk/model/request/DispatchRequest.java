package com.aldelin.appcloud.plugin.sdk.model.request;

import com.google.gson.annotations.SerializedName;
import com.aldelin.appcloud.plugin.sdk.model.Condition;
import com.aldelin.appcloud.plugin.sdk.model.Plugin;

import java.util.List;

/**
 * Asks the dispatch server which of the installed plug-ins have newer versions.
 */
public class DispatchRequest {
    @SerializedName("app_key")
    private String appKey;
    @SerializedName("package_name")
    private String packageName;
    @SerializedName("plugin_list")
    private List<Plugin> pluginList;
    private Condition conditions;

    public String getAppKey() { return appKey; }
    public void setAppKey(String appKey) { this.appKey = appKey; }
    public String getPackageName() { return packageName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public List<Plugin> getPluginList() { return pluginList; }
    public void setPluginList(List<Plugin> pluginList) { this.pluginList = pluginList; }
    public Condition getConditions() { return conditions; }
    public void setConditions(Condition conditions) { this.conditions = conditions; }
}
