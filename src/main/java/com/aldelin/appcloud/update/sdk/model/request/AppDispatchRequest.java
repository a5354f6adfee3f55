/*
 * Bundles the app key, the app's own info and the device Condition into one request body. Gson
 * writes appKey and appInfo under the app_key and app_info names, while conditions keeps its field
 * name.
 */
package com.aldelin.appcloud.update.sdk.model.request;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.aldelin.appcloud.update.sdk.model.AppInfo;
import com.aldelin.appcloud.update.sdk.model.Condition;

public class AppDispatchRequest {

    @SerializedName(value = "app_key")
    private String appKey;

    @SerializedName(value = "app_info")
    private AppInfo appInfo;

    private Condition conditions;

    public Condition getConditions() {
        return conditions;
    }

    public void setConditions(Condition conditions) {
        this.conditions = conditions;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    @Override
    public String toString() {
        // The string form is the JSON of the whole request, with the nested AppInfo and Condition
        // included.
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
