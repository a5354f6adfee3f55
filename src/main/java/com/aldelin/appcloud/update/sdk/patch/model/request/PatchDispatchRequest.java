/*
 * Carries a patch dispatch request and renders it as JSON through Gson. appKey is written as
 * "app_key" and the patch info as "app_info", while conditions keeps its own field name because it
 * has no SerializedName.
 */
package com.aldelin.appcloud.update.sdk.patch.model.request;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.aldelin.appcloud.update.sdk.patch.model.Condition;
import com.aldelin.appcloud.update.sdk.patch.model.PatchInfo;

public class PatchDispatchRequest {
    @SerializedName("app_key")
    private String appKey;
    @SerializedName("app_info")
    private PatchInfo PatchInfo;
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

    public PatchInfo getPatchInfo() {
        return PatchInfo;
    }

    public void setPatchInfo(PatchInfo patchInfo) {
        PatchInfo = patchInfo;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

}
