/*
 * Stores per-user settings and sync markers through the BaseSharedPreferences read and write
 * helpers: dictionary, permission and role update times, update ids, crash-report flags, a message
 * count, a reminder flag and a notice. Most methods are one-line pass-throughs that pair a key
 * with a default. The derived ones are the property-map stamp and the dictionary times. The
 * property-map stamp joins today's date with the app version to decide whether a refresh is due.
 * The dictionary times strip a prefix up to the first underscore. setUpdatePropertyMapTime writes
 * the stamp after a refresh, and removing it forces the next check to report that a refresh is
 * needed.
 */
package com.aldelin.cmm.app.zigong.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.aldelin.pat.common.preference.BaseSharedPreferences;

import com.aldelin.lib.util.TimeUtils;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.util.Util;

/**
 * 当前登录用户配置文件
 */
public class UserPreferences extends BaseSharedPreferences {

    private static final String KEY_All_Property_UpdateTime = "KEY_All_Property_UpdateTime";
    private static final String KEY_All_Permission_belong_userid = "KEY_All_Permission_belong_userid";
    private static final String KEY_All_Permission_UpdateTime = "KEY_All_Permission_UpdateTime";
    private static final String KEY_Increment_Property_UpdateTime = "KEY_Increment_Property_UpdateTime";
    private static final String KEY_role_id_updateTime = "KEY_role_id_updateTime";
    private static final String KEY_HAS_CRASH = "key_has_crash";
    private static final String KEY_CRASH_LAST_POST_SUCCESS = "key_crash_last_post_success";
    private static final String KEY_NOT_SHOW_CRASH_DIALOG = "key_not_show_crash_dialog";
    private static final String KEY_update_id_compulsion = "update_id_compulsion";
    private static final String KEY_update_categoryId = "KEY_update_categoryId";
    private static final String KEY_NEW_MESSAGE_NUM = "Key_new_message_num";
    private static final String KEY_sys_notice = "key_sys_notice";
    private static final String KEY_NEED_REMIND_APN_EXIT = "Key_need_Remind_apn_exit";
    private static final String KEY_PROPERTYMAP_UPDATETIME = "key_propertymap_updatetime";
    /**
     * This holds the same string as KEY_role_id_updateTime. getRoleId therefore reads the entry
     * that setRoleId writes, even though the two use different constants.
     */
    private static final String KEY_ROLE_ID_UPDATE_TIME = "KEY_role_id_updateTime";
    private static final String KEY_LOCATION_CACHE = "Key_location_cache";
    private static final String KEY_SLOP_OVER_OBJ = "key_slop_over_obj";

    public UserPreferences(Context context) {
        super(context);
    }

    @Override
    protected String getPreferencesName() {
        return null;
    }

    public Integer getUpdateCompulsionId() {
        // Returns -1 when no id has been stored.
        return readInt(KEY_update_id_compulsion, -1);
    }

    public void setUpdateCompulsionId(Integer id) {
        // id must be non-null, since unboxing a null Integer throws NullPointerException.
        writePreferences(KEY_update_id_compulsion, id.intValue());
    }

    public Integer getUpdateCategoryId() {
        return readInt(KEY_update_categoryId, -1);
    }

    public void setUpdateCategoryId(Integer id) {
        writePreferences(KEY_update_categoryId, id.intValue());
    }

    public boolean needUpdatePropertyMap() {
        // The stamp is today's yyyy-MM-dd date followed by v and the app version. A missing stamp,
        // one from an earlier day, or one from another version all differ from it and return true.
        // As long as setUpdatePropertyMapTime runs after each refresh, this reports a refresh as
        // due at most once per day per version.
        String currentMapTime = TimeUtils.getSimpleDate("yyyy-MM-dd") + "v" + Util.getAppVersion();
        String oldMapTime = readString(KEY_PROPERTYMAP_UPDATETIME, null);
        if (oldMapTime == null || !oldMapTime.equals(currentMapTime)) {
            return true;
        }
        return false;
    }

    public void setUpdatePropertyMapTime() {
        // Must build exactly the same string as needUpdatePropertyMap; if the two formats drift
        // apart, the check will always return true.
        writePreferences(KEY_PROPERTYMAP_UPDATETIME, TimeUtils.getSimpleDate("yyyy-MM-dd") + "v" + Util.getAppVersion());
    }

    public void cleanUpdatePropertyMapTime() {
        SharedPreferences.Editor editor = getPreferencesEdit();
        editor.remove(KEY_PROPERTYMAP_UPDATETIME);
        // commit writes synchronously, so the key is already gone when the success tip appears,
        // and the next needUpdatePropertyMap call returns true.
        editor.commit();
        Tip.show("清除成功", false);
    }

    public void setNotNeedRemindApnWithExit() {
        writePreferences(KEY_NEED_REMIND_APN_EXIT, false);
    }

    public boolean needRemindApnWithExit() {
        // Defaults to true, so the reminder stays due until setNotNeedRemindApnWithExit stores
        // false. No method here sets it back to true.
        return readBoolean(KEY_NEED_REMIND_APN_EXIT, true);
    }

    public int getNewMessageNum() {
        return readInt(KEY_NEW_MESSAGE_NUM, 0);
    }

    public void setNewMessageNum(int num) {
        writePreferences(KEY_NEW_MESSAGE_NUM, num);
    }

    public String getAllDictUpdateTime() {
        String time = readString(KEY_All_Property_UpdateTime, "");
        // Keeps the part after the first underscore: tag_12345 gives 12345. Without an underscore,
        // indexOf yields -1, so substring(0) returns the whole value. An unset key returns the
        // empty string.
        if (!TextUtils.isEmpty(time)) {
            time = time.substring(time.indexOf("_") + 1);
        }
        return time;
    }

    public long getPermissionBelongUserId() {
        return readLong(KEY_All_Permission_belong_userid, 0L);
    }

    public void setPermissionBelongUserId(long userId) {
        writePreferences(KEY_All_Permission_belong_userid, userId);
    }

    public String getPermissionUpdateTime() {
        // Returns a fixed early date string, rather than an empty one, when no time is stored.
        return readString(KEY_All_Permission_UpdateTime, "1970-01-01");
    }

    public void setPermissionUpdateTime(String updateTime) {
        writePreferences(KEY_All_Permission_UpdateTime, updateTime);
    }

    public String getIncrementDictUpdateTime() {
        String time = readString(KEY_Increment_Property_UpdateTime, "");
        // An empty increment time falls back to the full-dictionary time, which may itself be
        // empty.
        if (!TextUtils.isEmpty(time)) {
            time = time.substring(time.indexOf("_") + 1);
        } else {
            time = getAllDictUpdateTime();
        }
        return time;
    }

    public String getRoleId() {
        return readString(KEY_role_id_updateTime, "");
    }

    public void setRoleId(String time) {
        writePreferences(KEY_ROLE_ID_UPDATE_TIME, time);
    }

    public void setHasCrash(boolean hasCrash) {
        writePreferences(KEY_HAS_CRASH, hasCrash);
    }

    public boolean hasCrash() {
        return readBoolean(KEY_HAS_CRASH, false);
    }

    public void setNotShowPostCrashDialog(boolean isNot) {
        writePreferences(KEY_NOT_SHOW_CRASH_DIALOG, isNot);
    }

    public boolean notShowPostCrashDialog() {
        return readBoolean(KEY_NOT_SHOW_CRASH_DIALOG, false);
    }

    public void setCrashLastPostSuccess(long time) {
        writePreferences(KEY_CRASH_LAST_POST_SUCCESS, time);
    }

    public long getCrashLastPostSuccess() {
        return readLong(KEY_CRASH_LAST_POST_SUCCESS, 0L);
    }

    public void setNotice(String notice) {
        // A null notice is ignored and the previous value is kept. getNotice returns the empty
        // string if no notice was ever stored.
        if (notice == null) return;
        writePreferences(KEY_sys_notice, notice);
    }

    public String getNotice() {
        return readString(KEY_sys_notice, "");
    }

}
