/*
 * Turns the fence server's JSON reply into FenceEntity lists in two forms: one reports through an
 * IFenceUpdateCallback and one returns the list. Both accept only a top-level code of 0 and then
 * map the data array with Gson.
 */
package com.aldelin.appcloud.track.fence;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.aldelin.appcloud.track.util.Check;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 围栏json解析
 *
 */
public class FenceJsonUtil {

    /**
     * 解析json围栏
     * @param content osp围栏内容（json格式）
     * @param callback 解析结果回调
     */
    public static void parseFenceJson(String content, IFenceUpdateCallback callback) {
        // Without a callback there is nowhere to report, so nothing is parsed.
        if (callback == null) {
            return;
        }
        if (Check.isEmpty(content)) {
            callback.onFailed(new Throwable("content can't be null"));
            return;
        }
        List<FenceEntity> entityList = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(content);
            // Only code 0 counts as success. A missing or other code is reported through onFailed.
            if (object.has("code") && object.getInt("code") == 0) {
                // A missing or non-array data field throws and ends up in onFailed below; with
                // data [] onSucceed gets an empty list.
                JSONArray array = object.getJSONArray("data");
                callback.onSucceed(new Gson().fromJson(array.toString(), new TypeToken<List<FenceEntity>>() {}.getType()));
            } else {
                callback.onFailed(new Throwable("fence response code is missing or not 0"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The callback gets the exception itself.
            callback.onFailed(e);
        }
    }

    /**
     * 解析json围栏
     * @param content osp围栏内容（json格式）
     * @return 围栏实体类列表
     */
    public static List<FenceEntity> parseFenceJson(String content) {
        // Empty input gives null, while a bad code or bad JSON gives an empty list, so callers see
        // two different empty results.
        if (Check.isEmpty(content)) {
            return null;
        }
        List<FenceEntity> entityList = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(content);
            if (object.has("code") && object.getInt("code") == 0) {
                JSONArray array = object.getJSONArray("data");
                entityList = new Gson().fromJson(array.toString(), new TypeToken<List<FenceEntity>>() {}.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entityList;
    }
}
