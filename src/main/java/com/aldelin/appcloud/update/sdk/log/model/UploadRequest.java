/*
 * Body of an event upload: an app key, a value named m2, and a list of Event records, with wire
 * names fixed by Gson annotations here and inside Event.
 */
package com.aldelin.appcloud.update.sdk.log.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UploadRequest {
    @SerializedName("app_key")
    private String appKey;
    @SerializedName("m2")
    private String m2;
    @SerializedName("data")
    private List<Event> data;          //上报事件实体列表

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getM2() {
        return m2;
    }

    public void setM2(String m2) {
        this.m2 = m2;
    }

    public List<Event> getData() {
        return data;
    }

    public void setData(List<Event> data) {
        this.data = data;
    }
}
