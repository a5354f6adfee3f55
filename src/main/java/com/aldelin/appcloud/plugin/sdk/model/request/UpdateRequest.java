package com.aldelin.appcloud.plugin.sdk.model.request;

import com.google.gson.annotations.SerializedName;
import com.aldelin.appcloud.plugin.sdk.model.Condition;
import com.aldelin.appcloud.plugin.sdk.model.Plugin;

/**
 * Asks for a newer version of one plug-in.
 */
public class UpdateRequest {
    @SerializedName("app_key")
    private String appKey;
    @SerializedName("package_name")
    private String packageName;
    private Plugin plugin;
    private Condition conditions;

    public String getAppKey() { return appKey; }
    public void setAppKey(String appKey) { this.appKey = appKey; }
    public String getPackageName() { return packageName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public Plugin getPlugin() { return plugin; }
    public void setPlugin(Plugin plugin) { this.plugin = plugin; }
    public Condition getConditions() { return conditions; }
    public void setConditions(Condition conditions) { this.conditions = conditions; }
}
