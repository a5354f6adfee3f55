package com.aldelin.appcloud.track.model;

import org.json.JSONObject;

/**
 * The GIS server's answer envelope.
 */
public class TQTrackerBaseData {
    /**
     * True when result is a JSON answer with code 0 (or success true).
     */
    public static boolean isSucc(String result) {
        if (result == null || result.length() == 0) {
            return false;
        }
        try {
            JSONObject obj = new JSONObject(result);
            if (obj.has("code")) {
                return obj.optInt("code", -1) == 0;
            }
            return obj.optBoolean("success", false);
        } catch (Exception e) {
            return false;
        }
    }
}
