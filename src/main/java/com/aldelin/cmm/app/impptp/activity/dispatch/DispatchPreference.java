/*
 * Keeps a login flag and a per-user list of long IDs in the private DISPATCH_TASK preferences. The
 * list is stored as a JSON array of strings under TASK_KEY plus the current user's id from XCache,
 * so each user reads back only their own list.
 */
package com.aldelin.cmm.app.impptp.activity.dispatch;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.google.gson.Gson;
import com.aldelin.cmm.lib.framework.pojo.XCache;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class DispatchPreference {
    private SharedPreferences mSharedPreferences;
    private final String ACCOUNTS_FIRST_LAUNCH = "login_key_isFirstLaunch";
    private final String TASK_KEY = "dispatch_task_key";
    private final String IS_LOGIN = "dispatch_task_is_login";

    public DispatchPreference(Context context) {
        mSharedPreferences = context.getSharedPreferences("DISPATCH_TASK",
                Context.MODE_PRIVATE);
    }

    public void saveLogin() {
        Editor editor = mSharedPreferences.edit();
        editor.putBoolean(IS_LOGIN, true);
        editor.apply();
    }
    /**
     * Resets the flag to false, the same value isLogin reports when nothing was saved.
     */
    public void initLogin() {
        Editor editor = mSharedPreferences.edit();
        editor.putBoolean(IS_LOGIN, false);
        editor.apply();
    }

    public boolean isLogin() {
        return mSharedPreferences.getBoolean(IS_LOGIN, false);
    }

    public void saveUserIg(List<Long> orgIDs) {
        try {
            List<String> ids = new ArrayList<>();
            // Each ID is stored as its decimal string, so 42L becomes "42", which getUserIgId
            // parses back with Long.parseLong.
            for (long id : orgIDs) {
                ids.add(id + "");
            }
            JSONArray jsonArray = new JSONArray(ids);
            Editor localEditor = mSharedPreferences.edit();
            String key = TASK_KEY + XCache.getIt().getUser().getUser_id();
            localEditor.putString(key, jsonArray.toString());
            localEditor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<Long> getUserIgId() {
        try {
            String key = TASK_KEY + XCache.getIt().getUser().getUser_id();
            Gson gson = new Gson();
            // A missing key gives null JSON, which Gson turns into a null list, so the loop is
            // skipped and an empty list is returned.
            List values = gson.fromJson(mSharedPreferences.getString(key, null), List.class);
            List<Long> orgIds = new ArrayList<>();
            if (values != null) {
                for (Object id : values) {
                    orgIds.add(Long.parseLong((String) id));
                }
            }
            return orgIds;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

}
