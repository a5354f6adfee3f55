/*
 * Holds one upgrade report record and converts it to and from org.json objects. The record holds
 * package name, version code, patch version code, event type, time string and an optional error
 * message. Both converters use the same key constants as the Gson @SerializedName annotations, so
 * Gson and org.json produce identical field names. The error message is written and restored only
 * when non-empty, so an empty or absent message comes back as null after a round trip.
 */
package com.aldelin.appcloud.update.sdk.log.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class Event {
    @SerializedName(PACKAGE_NAME)
    private String packageName;              // 当前应用的包名
    @SerializedName(VERSION_CODE)
    private int versionCode;                 // 当前应用的版本信息
    @SerializedName(PATCH_VERSION_CODE)
    private int patchVersionCode;            //即时这一次下载的补丁的版本号
    @SerializedName(TYPE)
    private String type;                     // 事件类型
    @SerializedName(TIME)
    private String time;                     // 上报的时间
    @SerializedName(ERRMSG)
    private String errmsg;

    /**
     * These keys feed both the annotations above and toJSON/fromJSON; changing one renames the
     * field in both formats at once.
     */
    private static final String PACKAGE_NAME = "package_name";
    private static final String VERSION_CODE = "version_code";
    private static final String PATCH_VERSION_CODE = "patch_version_code";
    private static final String TYPE = "type";
    private static final String TIME = "time";
    private static final String ERRMSG = "errmsg";

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public int getPatchVersionCode() {
        return patchVersionCode;
    }

    public void setPatchVersionCode(int patchVersionCode) {
        this.patchVersionCode = patchVersionCode;
    }

    /**
     * putOpt skips null values, so a null packageName, type or time leaves its key out, while the
     * int fields are always written, as 0 when never set. A JSONException is only printed, and the
     * partly filled object is still returned.
     */
    public JSONObject toJSON(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt(PACKAGE_NAME,packageName);
            jsonObject.putOpt(VERSION_CODE,versionCode);
            jsonObject.putOpt(PATCH_VERSION_CODE,patchVersionCode);
            jsonObject.putOpt(TYPE,type);
            jsonObject.putOpt(TIME,time);
            if(!TextUtils.isEmpty(errmsg)){
                jsonObject.putOpt(ERRMSG,errmsg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * optString yields an empty string and optInt yields 0 for missing keys, so parsing an empty
     * object gives empty strings and zero versions rather than nulls, except errmsg, which stays
     * null.
     */
    public static Event fromJSON(JSONObject jsonObject){
        Event event = new Event();
        String packageName = jsonObject.optString(Event.PACKAGE_NAME);
        int versionCode = jsonObject.optInt(Event.VERSION_CODE);
        int patchVersionCode = jsonObject.optInt(Event.PATCH_VERSION_CODE);
        String type = jsonObject.optString(Event.TYPE);
        String time = jsonObject.optString(Event.TIME);
        String errMsg = jsonObject.optString(Event.ERRMSG);

        event.setPackageName(packageName);
        event.setVersionCode(versionCode);
        event.setPatchVersionCode(patchVersionCode);
        event.setType(type);
        event.setTime(time);

        if(!TextUtils.isEmpty(errMsg)){
            event.setErrmsg(errMsg);
        }

        return event;
    }
}
