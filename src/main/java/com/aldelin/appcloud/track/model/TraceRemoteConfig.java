/*
 * Builds a config from a server response whose data holds a list of key/value entries, mapping
 * each known key to one field. Fields for keys that are never sent stay null, so callers can tell
 * an unset value from a set one. A key sent without a usable value gets the default written in its
 * branch. Returns null for null or empty input or a JSON error, and an all-null config when code
 * is missing or non-zero.
 */
package com.aldelin.appcloud.track.model;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TraceRemoteConfig implements Serializable {
    private Integer gatherInterval;
    private Integer updateTrackerInterval;
    private Integer updatePointInterval;
    private Boolean fenceSwitch;
    private Boolean stepSwitch;
    private String forbidOffScreenWhitelist;
    private Boolean notificationSwitch;
    private String notificationType;

    public Integer getGatherInterval() {
        return gatherInterval;
    }

    public void setGatherInterval(Integer gatherInterval) {
        this.gatherInterval = gatherInterval;
    }

    public Integer getUpdateTrackerInterval() {
        return updateTrackerInterval;
    }

    public void setUpdateTrackerInterval(Integer updateTrackerInterval) {
        this.updateTrackerInterval = updateTrackerInterval;
    }

    public Integer getUpdatePointInterval() {
        return updatePointInterval;
    }

    public void setUpdatePointInterval(Integer updatePointInterval) {
        this.updatePointInterval = updatePointInterval;
    }

    public Boolean getFenceSwitch() {
        return fenceSwitch;
    }

    public void setFenceSwitch(Boolean fenceSwitch) {
        this.fenceSwitch = fenceSwitch;
    }

    public Boolean getStepSwitch() {
        return stepSwitch;
    }

    public void setStepSwitch(Boolean stepSwitch) {
        this.stepSwitch = stepSwitch;
    }

    public String getForbidOffScreenWhitelist() {
        return forbidOffScreenWhitelist;
    }

    public void setForbidOffScreenWhitelist(String forbidOffScreenWhitelist) {
        this.forbidOffScreenWhitelist = forbidOffScreenWhitelist;
    }

    public Boolean getNotificationSwitch() {
        return notificationSwitch;
    }

    public void setNotificationSwitch(Boolean notificationSwitch) {
        this.notificationSwitch = notificationSwitch;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }

    public static TraceRemoteConfig toObject(String json) {
        // Null or empty input returns null, not an empty config.
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            TraceRemoteConfig traceRemoteConfig = new TraceRemoteConfig();
            JSONObject jsonObject = new JSONObject(json);
            // A missing or non-zero code returns a config with every field null, which differs
            // from the null returned for bad JSON.
            if (!jsonObject.has("code") || jsonObject.getInt("code") != 0) {
                return traceRemoteConfig;
            }
            // data is read as a string and then parsed again as an array.
            String data = jsonObject.getString("data");
            JSONArray jsonArray = new JSONArray(data);
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    // Each entry needs a key; a missing key throws JSONException, which makes the
                    // whole result null.
                    String key = object.getString("key");
                    // The checks are independent, so unknown keys are ignored and a repeated key
                    // lets the later entry overwrite. For example,
                    // [{"key":"gatherInterval"},{"key":"stepSwitch","value":false}] gives
                    // gatherInterval 2000, stepSwitch false, and null for the rest.
                    if ("gatherInterval".equals(key)) {
                        traceRemoteConfig.setGatherInterval(object.optInt("value", 2000));
                    }
                    if ("updateTrackerInterval".equals(key)) {
                        traceRemoteConfig.setUpdateTrackerInterval(object.optInt("value", 120000));
                    }
                    if ("updatePointInterval".equals(key)) {
                        traceRemoteConfig.setUpdatePointInterval(object.optInt("value", 120000));
                    }
                    if ("fenceSwitch".equals(key)) {
                        traceRemoteConfig.setFenceSwitch(object.optBoolean("value", true));
                    }
                    if ("stepSwitch".equals(key)) {
                        traceRemoteConfig.setStepSwitch(object.optBoolean("value", true));
                    }
                    if ("forbidOffScreenWhitelist".equals(key)) {
                        // The default list string is used only when the entry has no usable value.
                        traceRemoteConfig.setForbidOffScreenWhitelist(object.optString("value", "HUAWEI FIG-AL00,OPPO PBAM00,"));
                    }
                    if ("notificationSwitch".equals(key)) {
                        traceRemoteConfig.setNotificationSwitch(object.optBoolean("value", true));
                    }
                    if ("notificationType".equals(key)) {
                        traceRemoteConfig.setNotificationType(object.optString("value", "ring"));
                    }
                }
            }
            return traceRemoteConfig;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

}
