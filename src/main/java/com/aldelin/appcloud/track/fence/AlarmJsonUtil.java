/*
 * Wraps alarms into the upload body {appKey, userName, fenceWarns:[...]}, serializing the entities
 * with Gson so transient fields are left out. Both overloads return null when the input or the
 * TraceConfig is missing, or when any step throws.
 */
package com.aldelin.appcloud.track.fence;

import com.google.gson.Gson;
import com.aldelin.appcloud.track.sdk.TraceConfig;
import com.aldelin.appcloud.track.sdk.TraceManagerImpl;
import com.aldelin.appcloud.track.util.Check;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AlarmJsonUtil {

    public static String getUploadAlarmJson(AlarmEntity alarmEntity) {
        TraceConfig traceConfig = TraceManagerImpl.getInstance().getTraceConfig();
        if (alarmEntity == null || traceConfig == null) {
            return null;
        }
        try {
            JSONObject jTrackData = new JSONObject();
            jTrackData.put("appKey", traceConfig.getAppKey());
            jTrackData.put("userName", traceConfig.getUserName());

            Gson gson = new Gson();
            String alarmJson = gson.toJson(alarmEntity);
            JSONObject jAlarm = new JSONObject(alarmJson);
            JSONArray jAlarmArray = new JSONArray();
            jAlarmArray.put(jAlarm);
            jTrackData.put("fenceWarns", jAlarmArray);

            return jTrackData.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getUploadAlarmJson(List<AlarmEntity> alarmEntities) {
        TraceConfig traceConfig = TraceManagerImpl.getInstance().getTraceConfig();
        try {
            if (Check.isEmpty(alarmEntities) || traceConfig == null) {
                return null;
            }

            // The list form takes userName from the first alarm; the single form takes it from the
            // config.
            String userName = alarmEntities.get(0).userName;

            JSONObject jTrackData = new JSONObject();
            jTrackData.put("appKey", traceConfig.getAppKey());
            jTrackData.put("userName", userName);
            Gson gson = new Gson();
            String alarmJson = gson.toJson(alarmEntities);
            JSONArray alarmArray = new JSONArray(alarmJson);
            jTrackData.put("fenceWarns", alarmArray);

            return jTrackData.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
