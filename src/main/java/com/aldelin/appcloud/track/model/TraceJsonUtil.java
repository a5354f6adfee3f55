/*
 * Parses server JSON for traces, blind-area points and task lists into model objects, and builds
 * the upload JSON for gathered points. Each parser acts only when a top-level code equals 0;
 * otherwise it returns an empty result. Parser errors are caught and printed, never thrown, so
 * callers get whatever was built before the failure. Reading uses org.json, and the upload builder
 * uses Gson's JsonObject; the methods share no state.
 */
package com.aldelin.appcloud.track.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.aldelin.appcloud.track.util.Check;
import com.aldelin.appcloud.track.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TraceJsonUtil {
    //解析轨迹数据
    public static TraceTaskData parseFindTraceJson(String traceJson) {
        // The list is attached before parsing, so the result's point list is never null and keeps
        // the points added before a failure.
        TraceTaskData findTraceData = new TraceTaskData();
        List<TraceEntity> traceEntityList = new ArrayList<>();
        findTraceData.setTracePoints(traceEntityList);
        try {
            // Input that Check.isEmpty reports as empty returns the object with an empty list and
            // default task fields.
            if (Check.isEmpty(traceJson)) {
                return findTraceData;
            }
            JSONObject jo = new JSONObject(traceJson);
            // A missing or non-zero code skips all parsing, and the result stays empty.
            if (jo.has("code") && jo.getInt("code") == 0) {
                // optJSONObject gives null for an absent or non-object task, so the task totals
                // stay at their defaults while the points are still read.
                JSONObject taskJson = jo.optJSONObject("task");
                if (taskJson != null) {
                    // optDouble without a default gives NaN when distance is absent, whereas the
                    // optInt and optLong reads give 0.
                    findTraceData.setDistance(taskJson.optDouble("distance"));
                    // stepNum is read from the stepNum field; absent gives 0.
                    findTraceData.setStepNum(taskJson.optInt("stepNum", 0));
                    findTraceData.setEffectDistance(taskJson.optDouble("effectDistance"));
                    findTraceData.setEffectStepNum(taskJson.optInt("effectStepNum"));
                    findTraceData.setEffectTimelen(taskJson.optLong("effectTimelen"));

                    // getString throws when startTime is absent, which jumps to the outer catch
                    // and skips the remaining task fields and the whole point list.
                    String startTime = taskJson.getString("startTime");
                    //开始时间
                    if (Check.isEmpty(startTime) || startTime.equalsIgnoreCase("null")) {
                        findTraceData.setStartTime(0L);
                    } else {
                        try {
                            findTraceData.setStartTime(TimeUtil.parseTime(startTime));
                        } catch (Exception e) {
                            findTraceData.setStartTime(0L);
                        }
                    }

                    //结束时间
                    String endTime = taskJson.getString("endTime");
                    // The same rule as for the start time applies: empty text, "null" or an
                    // unparsable value gives 0.
                    if (Check.isEmpty(endTime) || endTime.equalsIgnoreCase("null")) {
                        findTraceData.setEndTime(0L);
                    } else {
                        try {
                            findTraceData.setEndTime(TimeUtil.parseTime(endTime));
                        } catch (Exception e) {
                            findTraceData.setEndTime(0L);
                        }
                    }

                    // mode and taskId are required as well; if either is absent, parsing aborts as
                    // it does for startTime.
                    findTraceData.setMode(taskJson.getString("mode"));
                    //任务号
                    findTraceData.setTaskId(taskJson.getString("taskId"));
                }
                // A missing data array ends parsing here, leaving the task fields filled and the
                // point list empty.
                JSONArray jsonArray = jo.getJSONArray("data");
                // Each point needs centerLon, centerLat, distance, originTime, positionType and
                // taskId. The first point missing one stops the loop and keeps the points before
                // it; for example, if the third of five lacks taskId, two points are returned.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    TraceEntity traceEntity = new TraceEntity();
                    traceEntity.centerLon = jsonObject.getDouble("centerLon");
                    traceEntity.centerLat = jsonObject.getDouble("centerLat");
                    traceEntity.distance = jsonObject.getDouble("distance");
                    traceEntity.originTime = jsonObject.getLong("originTime");
                    traceEntity.positionType = jsonObject.getString("positionType");
                    traceEntity.taskId = jsonObject.getString("taskId");
                    // attachValue is optional and stays null when absent.
                    if (jsonObject.has("attachValue")) {
                        traceEntity.attachValue = jsonObject.getString("attachValue");
                    }
                    traceEntityList.add(traceEntity);
                }
            }
        } catch (Exception e) {
            // The exception is only printed, and the partly filled object is still returned.
            e.printStackTrace();
        }
        return findTraceData;
    }

    //解析盲区轨迹
    public static List<TraceEntity> parseFindPointJson(String findPointJson) {
        // Returned even after a failure, holding the points parsed before the error.
        List<TraceEntity> traceEntityList = new ArrayList<>();
        try {
            if (Check.isEmpty(findPointJson)) {
                return traceEntityList;
            }
            JSONObject jo = new JSONObject(findPointJson);
            // The same rule as the trace parser applies: code must exist and equal 0, otherwise an
            // empty list is returned.
            if (jo.has("code") && jo.getInt("code") == 0) {
                // Only the data array is read here; no task object is looked for.
                JSONArray jsonArray = jo.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    TraceEntity traceEntity = new TraceEntity();
                    traceEntity.centerLon = jsonObject.getDouble("centerLon");
                    traceEntity.centerLat = jsonObject.getDouble("centerLat");
                    traceEntity.distance = jsonObject.getDouble("distance");
                    traceEntity.originTime = jsonObject.getLong("originTime");
                    traceEntity.positionType = jsonObject.getString("positionType");
                    traceEntity.taskId = jsonObject.getString("taskId");
                    if (jsonObject.has("attachValue")) {
                        traceEntity.attachValue = jsonObject.getString("attachValue");
                    }
                    traceEntityList.add(traceEntity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return traceEntityList;
    }

    //解析轨迹列表
    public static FindTaskData parseFindTaskJson(String findTaskJson) {
        // The tasks list is attached first, so it is never null, even for empty input or a
        // non-zero code.
        FindTaskData findTaskData = new FindTaskData();
        List<TaskData> taskDataList = new ArrayList<>();
        findTaskData.setTasks(taskDataList);
        try {
            if (Check.isEmpty(findTaskJson)) {
                return findTaskData;
            }
            JSONObject jo = new JSONObject(findTaskJson);
            if (jo.has("code") && jo.getInt("code") == 0) {
                // The data object must hold total and list; if either is missing, parsing aborts
                // into the outer catch and no tasks are added.
                JSONObject taskJson = jo.getJSONObject("data");
                findTaskData.setTotal(taskJson.getInt("total"));

                JSONArray taskArray = taskJson.getJSONArray("list");

                if (taskArray != null) {
                    for (int i = 0; i < taskArray.length(); i++) {
                        // Each entry has its own try, so a failing entry is silently dropped and
                        // the loop goes on; the point parsers instead stop at the first bad entry.
                        try {
                            JSONObject tempJson = taskArray.getJSONObject(i);
                            TaskData taskData = new TaskData();
                            taskData.appId = tempJson.optInt("appId", 0);
                            taskData.createDate = tempJson.optString("createDate");
                            taskData.createUser = tempJson.optString("createUser");
                            taskData.distance = tempJson.optDouble("distance", 0);
                            taskData.stepNum = tempJson.optInt("stepNum", 0);
                            taskData.effectDistance = tempJson.optDouble("effectDistance", 0);
                            taskData.effectStepNum = tempJson.optInt("effectStepNum", 0);
                            // optString gives empty text when the key is absent. The text "null"
                            // maps to 0, and any other text must parse as a long, or the inner
                            // catch drops the entry; for example, "3600" gives 3600.
                            String effectTimelen = tempJson.optString("effectTimelen");
                            if (effectTimelen.equalsIgnoreCase("null")) {
                                taskData.effectTimelen = 0;
                            } else {
                                taskData.effectTimelen = Long.parseLong(effectTimelen);
                            }
                            // mode defaults to "1", while the other optString reads default to
                            // empty text.
                            taskData.mode = tempJson.optString("mode", "1");
                            taskData.id = tempJson.optInt("id", 0);
                            taskData.startTime = tempJson.optString("startTime");
                            taskData.endTime = tempJson.optString("endTime");
                            taskData.taskId = tempJson.optString("taskId");
                            taskData.updateUser = tempJson.optString("updateUser");
                            taskData.updateDate = tempJson.optString("updateDate");
                            taskData.userId = tempJson.optString("userId");
                            taskDataList.add(taskData);
                        } catch (Exception e) {
                        }
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return findTaskData;
    }

    //获取以json为格式上传轨迹字符串
    public static String getUploadTraceGatherJson(List<TraceEntity> traceEntityList) {
        try {
            // An empty list, as Check.isEmpty reports it, returns null, so callers must handle
            // null.
            if (Check.isEmpty(traceEntityList)) {
                return null;
            }
            JsonObject mainObject = new JsonObject();
            // The last entity supplies the user and device header and the endPoint; for a list of
            // three, they come from index 2.
            TraceEntity endTrackData=traceEntityList.get(traceEntityList.size()-1);
            mainObject.addProperty("appKey", endTrackData.appKey);
            mainObject.addProperty("userName", endTrackData.userName);
            mainObject.addProperty("userId", endTrackData.userId);
            mainObject.addProperty("userLabel", endTrackData.userLabel);
            mainObject.addProperty("userPhone", endTrackData.userPhone);
            mainObject.addProperty("orgCode", endTrackData.orgCode);
            mainObject.addProperty("deviceId", endTrackData.deviceId);

            JsonObject endPointObject=new JsonObject();
            endPointObject.addProperty("taskId",endTrackData.taskId);
            endPointObject.addProperty("distance",endTrackData.distance);
            endPointObject.addProperty("centerLon",endTrackData.centerLon);
            endPointObject.addProperty("centerLat",endTrackData.centerLat);
            endPointObject.addProperty("positionType",endTrackData.positionType);
            endPointObject.addProperty("originTime",endTrackData.originTime);
            endPointObject.addProperty("isEffective",endTrackData.isEffective);
            endPointObject.addProperty("attachValue",endTrackData.attachValue);
            // address is written only in endPoint; the per-point objects leave it out.
            endPointObject.addProperty("address",endTrackData.address);
            mainObject.add("endPoint",endPointObject);

            JsonArray jsonArray = new JsonArray();
            // Every entity, the last one included, is written to points in list order.
            for (TraceEntity traceData : traceEntityList) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("taskId", traceData.taskId);
                jsonObject.addProperty("distance", traceData.distance);
                jsonObject.addProperty("centerLon", traceData.centerLon);
                jsonObject.addProperty("centerLat", traceData.centerLat);
                jsonObject.addProperty("positionType", traceData.positionType);
                jsonObject.addProperty("originTime", traceData.originTime);
                jsonObject.addProperty("isEffective", traceData.isEffective);
                jsonObject.addProperty("attachValue", traceData.attachValue);
                jsonArray.add(jsonObject);
            }
            mainObject.add("points", jsonArray);

            return mainObject.toString();
        } catch (Exception e) {
            // Any failure ends in the null return, the same as the empty case.
            e.printStackTrace();
        }
        return null;
    }
}
