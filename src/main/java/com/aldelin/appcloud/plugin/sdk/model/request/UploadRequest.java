/*
 * Holds an upload payload that Gson serializes under the JSON keys app_key, m2 and data, the last
 * being a list of Event entities; each field has a plain getter and setter and nothing is checked
 * or defaulted.
 */
package com.aldelin.appcloud.plugin.sdk.model.request;

import com.google.gson.annotations.SerializedName;
import com.aldelin.appcloud.plugin.sdk.model.Event;

import java.util.List;

/**
 * 上传数据
 */
public class UploadRequest {

    /**
     * 分配的二方云平台的唯一标识
     */
    @SerializedName("app_key")
    private String appKey;

    /**
     * Written to and read from JSON under the same key "m2".
     */
    @SerializedName("m2")
    private String m2;

    /**
     * 上传数据的实体
     */
    @SerializedName("data")
    private List<Event> data;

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
