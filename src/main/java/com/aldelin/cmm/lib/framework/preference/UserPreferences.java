/*
 * Reads and writes the app's persistent flags, counters and timestamps through the read and write
 * helpers of BaseSharedPreferences, each under a fixed key. Dictionary timestamps are stored with
 * a "sichuan_" prefix that the getters strip, and the needUpdate methods compare a given time
 * against them. The property-map stamp combines the date with the app version. The slop-over value
 * is keyed per user through XCache, so it needs a loaded user. Getters return a fixed default when
 * a key is unset.
 */
package com.aldelin.cmm.lib.framework.preference;

import com.aldelin.pat.common.preference.BaseSharedPreferences;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.aldelin.cmm.lib.framework.pojo.XCache;
import com.aldelin.lib.util.TimeUtils;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.util.Util;

public class UserPreferences extends BaseSharedPreferences {
    /**
     * Values under this key and under KEY_INCREMENT_PROPERTY_UPDATE_TIME carry a "sichuan_" prefix
     * that is added on write and stripped on read.
     */
    private static final String KEY_ALL_PROPERTY_UPDATE_TIME = "KEY_All_Property_UpdateTime";
    private static final String KEY_update_id_compulsion = "update_id_compulsion";//返回更新下载的id值
    private static final String KEY_update_categoryId = "KEY_update_categoryId";//返回更新下载的id值
    private static final String KEY_INCREMENT_PROPERTY_UPDATE_TIME = "KEY_Increment_Property_UpdateTime";
    private static final String KEY_NEED_REMIND_APN_EXIT = "Key_need_Remind_apn_exit";
    private static final String KEY_NEED_EPIDEMIC_REMIND_EXIT =
            "Key_need_epidemic_Remind_exit";//是否需要传染病监测退出程序
    private static final String KEY_ALL_PERMISSION_UPDATE_TIME = "KEY_All_Permission_UpdateTime";
    private static final String KEY_ALL_PERMISSION_BELONG_USERID =
            "KEY_All_Permission_belong_userid";
    private static final String KEY_NEW_MESSAGE_NUM = "Key_new_message_num";
    private static final String KEY_ROLE_ID_UPDATE_TIME = "KEY_role_id_updateTime";
    private static final String KEY_PROPERTYMAP_UPDATETIME = "key_propertymap_updatetime";
    private static final String KEY_HAS_CRASH = "key_has_crash";
    private static final String KEY_NOT_SHOW_CRASH_DIALOG = "key_not_show_crash_dialog";
    private static final String KEY_CRASH_LAST_POST_SUCCESS = "key_crash_last_post_success";
    private final static String KEY_LOCATION_CACHE = "Key_location_cache";
    /**
     * Used as a prefix: the current user's id is appended to form the real key, so each user has a
     * separate value.
     */
    private final static String KEY_SLOP_OVER_OBJ = "key_slop_over_obj";
    private final static String KEY_SYS_NOTICE = "key_sys_notice";
    private final static String KEY_SYS_NOTICE_TITLE = "key_sys_notice_titile";
    private final static String KEY_SYS_NOTICE_CREATE_DATE = "key_sys_notice_create_date";
    private final static String KEY_NOT_FIRST_JUMP_NOTICE_SETTING = "key_not_first_jump_notice_setting";




    public UserPreferences(Context mContext) {
        super(mContext);
    }

    @Override
    protected String getPreferencesName() {
        return null;
    }

    /**
     * -1 is returned when no id was ever stored; getUpdateCategoryId behaves the same way.
     */
    public Integer getUpdateCompulsionId() {
        return readInt(KEY_update_id_compulsion, -1);
    }

    public void setUpdateCompulsionId(Integer id) {
        writePreferences(KEY_update_id_compulsion, id);
    }

    public Integer getUpdateCategoryId() {
        return readInt(KEY_update_categoryId, -1);
    }

    public void setUpdateCategoryId(Integer categoryId) {
        writePreferences(KEY_update_categoryId, categoryId);
    }


    /**
     * The stamp is the current date as yyyy-MM-dd followed by "v" and the app version. This
     * returns true once per day and again after a version change, until setUpdatePropertyMapTime
     * writes the new stamp.
     */
    public boolean needUpdatePropertyMap() {
        String s = readString(KEY_PROPERTYMAP_UPDATETIME, null);
        return s == null || !s.equals(TimeUtils.getSimpleDate("yyyy-MM-dd") + "v" + Util.getAppVersion());
    }

    public void setUpdatePropertyMapTime() {
        writePreferences(KEY_PROPERTYMAP_UPDATETIME, TimeUtils.getSimpleDate("yyyy-MM-dd") + "v" + Util.getAppVersion());
    }

    public void cleanUpdatePropertyMapTime() {
        // commit writes synchronously before the tip is shown; afterwards needUpdatePropertyMap
        // returns true.
        SharedPreferences.Editor editor = getPreferencesEdit();
        editor.remove(KEY_PROPERTYMAP_UPDATETIME);
        editor.commit();
        Tip.show("清除成功", false);
    }

    /**
     * 退出时关闭APN提示
     */
    public void setNotNeedRemindApnWithExit() {
        writePreferences(KEY_NEED_REMIND_APN_EXIT, false);
    }

    /**
     * 退出时关闭传染病监测
     */
    public void setNotNeedEpidemicRemindWithExit() {
        writePreferences(KEY_NEED_EPIDEMIC_REMIND_EXIT, false);
    }

    /**
     * Defaults to true, so the reminder stays on until setNotNeedEpidemicRemindWithExit stores
     * false.
     */
    public boolean needEpidemicRemindWithExit() {
        return readBoolean(KEY_NEED_EPIDEMIC_REMIND_EXIT, true);
    }

    /**
     * 退出时是否需要APN提示
     */
    public boolean needRemindApnWithExit() {
        return readBoolean(KEY_NEED_REMIND_APN_EXIT, true);
    }

    public int getNewMessageNum() {
        // 0 when no count was saved.
        return readInt(KEY_NEW_MESSAGE_NUM, 0);
    }

    public void setNewMessageNum(int newMsgNum) {
        writePreferences(KEY_NEW_MESSAGE_NUM, newMsgNum);
    }

    public String getAllDictUpdateTime() {
        String updateTimes = readString(KEY_ALL_PROPERTY_UPDATE_TIME, "");
        if (!TextUtils.isEmpty(updateTimes)) {
            // Everything up to and including the first underscore is dropped, so stored
            // "sichuan_T" gives "T". A value without "_" comes back whole because indexOf returns
            // -1, and an unset value stays "".
            return updateTimes.substring(updateTimes.indexOf("_") + 1);
        }
        return updateTimes;
    }

    public void setAllDictUpdateTime(String updateTime) {
        writePreferences(KEY_ALL_PROPERTY_UPDATE_TIME, ("sichuan_" + updateTime));
    }

    public long getPermissionBelongUserId() {
        // 0 when no owner id was stored.
        return readLong(KEY_ALL_PERMISSION_BELONG_USERID, 0L);
    }

    public void setPermissionBelongUserId(long userId) {
        writePreferences(KEY_ALL_PERMISSION_BELONG_USERID, userId);
    }

    public String getPermissionUpdateTime() {
        return readString(KEY_ALL_PERMISSION_UPDATE_TIME, "1970-01-01");
    }

    public void setPermissionUpdateTime(String updateTimes) {
        writePreferences(KEY_ALL_PERMISSION_UPDATE_TIME, updateTimes);
    }

    /**
     * 判断是否需要更新全量字典表
     *
     * @param lastModifyTime
     * @return 返回是否需要更新全量字典表
     * 返回true表示需要更新
     */
    public boolean needUpdateAllDict(String lastModifyTime) {
        // With the same prefix on both sides, the result is false only when lastModifyTime equals
        // the stored time. For example, stored "sichuan_T" with argument "T" gives false. A null
        // argument becomes "sichuan_null" and so usually gives true.
        lastModifyTime = "sichuan_" + lastModifyTime;
        if (TextUtils.isEmpty(lastModifyTime)
                || !lastModifyTime.equals("sichuan_" + getAllDictUpdateTime())) {
            return true;
        }
        return false;
    }

    public String getIncrementDictUpdateTime() {
        String updateTimes = readString(KEY_INCREMENT_PROPERTY_UPDATE_TIME, "");
        // With no increment stamp, the full-dictionary time is used, so right after a full update
        // the incremental check compares against that time.
        if (!TextUtils.isEmpty(updateTimes)) {
            return updateTimes.substring(updateTimes.indexOf("_") + 1);
        } else {
            return getAllDictUpdateTime();
        }
    }

    public void setIncrementDictUpdateTime(String updateTimes) {
        writePreferences(KEY_INCREMENT_PROPERTY_UPDATE_TIME, ("sichuan_" + updateTimes));
    }


    public boolean needUpdateIncrementDict(String lastModifyTime) {
        // Same comparison as needUpdateAllDict, but against getIncrementDictUpdateTime.
        lastModifyTime = "sichuan_" + lastModifyTime;
        if (TextUtils.isEmpty(lastModifyTime)
                || !lastModifyTime.equals("sichuan_" + getIncrementDictUpdateTime())) {
            return true;
        }
        return false;
    }

    public String getRoleId() {
        // The role id is stored under KEY_ROLE_ID_UPDATE_TIME and is "" when unset.
        return readString(KEY_ROLE_ID_UPDATE_TIME, "");
    }

    public void setRoleId(String roleId) {
        writePreferences(KEY_ROLE_ID_UPDATE_TIME, (roleId));
    }

    public void setHasCrash(boolean _b) {
        writePreferences(KEY_HAS_CRASH, _b);
    }

    public boolean hasCrash() {
        // false until setHasCrash stores true; notShowPostCrashDialog also defaults to false.
        return readBoolean(KEY_HAS_CRASH, false);
    }

    public void setNotShowPostCrashDialog(boolean _b) {
        writePreferences(KEY_NOT_SHOW_CRASH_DIALOG, _b);
    }

    public boolean notShowPostCrashDialog() {
        return readBoolean(KEY_NOT_SHOW_CRASH_DIALOG, false);
    }

    public void setCrashLastPostSuccess(long _time) {
        writePreferences(KEY_CRASH_LAST_POST_SUCCESS, _time);
    }

    public long getCrashLastPostSuccess() {
        // 0 when no successful post time has been recorded.
        return readLong(KEY_CRASH_LAST_POST_SUCCESS, 0L);
    }

    public void setSlopOverObj(String _slopOverObj) {
        // A null value is ignored, leaving the old one. The key includes the user id from XCache,
        // so with no user getUser returns null and the next line throws NullPointerException.
        if (_slopOverObj == null) return;
        writePreferences(KEY_SLOP_OVER_OBJ + XCache.getIt().getUser().getUser_id(), _slopOverObj);
    }

    public String getSlopOverObj() {
        // Reads the current user's key, so it needs a loaded user just like setSlopOverObj.
        return readString(KEY_SLOP_OVER_OBJ + XCache.getIt().getUser().getUser_id(), "");
    }
    public void setNotice(String _sysNotice) {
        // Null is ignored so the previous notice text survives; the date and title setters below
        // do the same.
        if (_sysNotice == null) return;
        writePreferences(KEY_SYS_NOTICE, _sysNotice);
    }

    public String getNotice() {
        // "" when nothing was saved; the date and title getters also default to "".
        return readString(KEY_SYS_NOTICE, "");
    }

    public void setNoticeCreateDate(String _noticeCreateDate) {
        if (_noticeCreateDate == null) return;
        writePreferences(KEY_SYS_NOTICE_CREATE_DATE, _noticeCreateDate);
    }

    public String getNoticeCreateDate() {
        return readString(KEY_SYS_NOTICE_CREATE_DATE, "");
    }

    public void setNoticeTitle(String _noticeTitle) {
        if (_noticeTitle == null) return;
        writePreferences(KEY_SYS_NOTICE_TITLE, _noticeTitle);
    }

    public String getNoticeTitle() {
        return readString(KEY_SYS_NOTICE_TITLE, "");
    }
    public void setNoticeSetting(boolean _showSysNotice) {
        writePreferences(KEY_NOT_FIRST_JUMP_NOTICE_SETTING,_showSysNotice);
    }

    public boolean getNoticeSetting() {
        // Defaults to true until setNoticeSetting stores a value.
        return readBoolean(KEY_NOT_FIRST_JUMP_NOTICE_SETTING,true);
    }
}
