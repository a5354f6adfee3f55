/*
 * Stores app settings and sync markers in the default SharedPreferences: update ids, a message
 * count, crash flags, role and permission data, and stamps that decide when dictionaries and the
 * property map are refetched. Dictionary stamps are written with a fixed prefix and an underscore,
 * and the need-update checks compare a candidate against those stored strings, so callers check,
 * fetch, then record the new time with the matching setter.
 */
package com.aldelin.pat.common.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.aldelin.lib.util.TimeUtils;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.util.Util;

public class UserPreferences extends BaseSharedPreferences {

	private static final String KEY_update_id_compulsion = "update_id_compulsion";
	private static final String KEY_update_categoryId = "KEY_update_categoryId";
	private static final String KEY_SETTING_AREA = "KEY_SETTING_AREA";
	private static final String KEY_PROPERTYMAP_UPDATETIME = "key_propertymap_updatetime";
	private static final String KEY_ROLE_ID_UPDATE_TIME = "KEY_role_id_updateTime";
	private static final String KEY_All_Property_UpdateTime = "KEY_All_Property_UpdateTime";
	private static final String KEY_ALL_PERMISSION_UPDATE_TIME = "KEY_All_Permission_UpdateTime";
	private static final String KEY_ALL_PERMISSION_BELONG_USERID = "KEY_All_Permission_belong_userid";
	private static final String KEY_INCREMENT_PROPERTY_UPDATE_TIME = "KEY_Increment_Property_UpdateTime";
	private static final String KEY_NEW_MESSAGE_NUM = "Key_new_message_num";

	private static final String KEY_NEED_REMIND_APN_EXIT = "Key_need_Remind_apn_exit";
	private static final String KEY_LOCATION_CACHE = "Key_location_cache";

	public UserPreferences(Context context) {
		super(context);
	}

	@Override
	protected String getPreferencesName() {
		// Null makes the base class use the default SharedPreferences.
		return null;
	}

	/**
	 * Returns -1 when no id has been stored.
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

	public void setUpdateCategoryId(Integer id) {
		writePreferences(KEY_update_categoryId, id);
	}

	private static final String KEY_NOT_SHOW_CRASH_DIALOG = "key_not_show_crash_dialog";
	private static final String KEY_HAS_CRASH = "key_has_crash";
	private static final String KEY_CRASH_LAST_POST_SUCCESS = "key_crash_last_post_success";

	/**
	 * Returns false only when the stored stamp equals today's date in yyyy-MM-dd plus "v" plus the
	 * current app version, so the map reads as stale again on each new day or after a version
	 * change.
	 */
	public boolean needUpdatePropertyMap() {

		String str = readString(KEY_PROPERTYMAP_UPDATETIME, null);
		if (str != null
				&& str.equals(TimeUtils.getSimpleDate("yyyy-MM-dd") + "v"
						+ Util.getAppVersion()))
			return false;
		return true;

	}

	public void setUpdatePropertyMapTime() {

		writePreferences(KEY_PROPERTYMAP_UPDATETIME,
				TimeUtils.getSimpleDate("yyyy-MM-dd") + "v"
						+ Util.getAppVersion());

	}

	/**
	 * Removing the stamp makes the next needUpdatePropertyMap return true; it also shows a success
	 * tip through Tip.
	 */
	public void cleanUpdatePropertyMapTime() {
		SharedPreferences.Editor editor = getPreferencesEdit();
		editor.remove(KEY_PROPERTYMAP_UPDATETIME);
		editor.commit();
		Tip.show("清除成功", false);
	}

	public void setNotNeedRemindApnWithExit() {
		writePreferences(KEY_NEED_REMIND_APN_EXIT, false);
	}

	/**
	 * Defaults to true, so the reminder applies until setNotNeedRemindApnWithExit stores false.
	 */
	public boolean needRemindApnWithExit() {
		return readBoolean(KEY_NEED_REMIND_APN_EXIT, true);
	}

	public int getNewMessageNum() {
		return readInt(KEY_NEW_MESSAGE_NUM, 0);
	}

	public void setNewMessageNum(int value) {
		writePreferences(KEY_NEW_MESSAGE_NUM, value);
	}

	/**
	 * Returns the stored text after its first underscore, or an empty string when nothing is
	 * stored.
	 */
	public String getAllDictUpdateTime() {
		String time = readString(KEY_All_Property_UpdateTime, "");
		if (!TextUtils.isEmpty(time)) {
			return time.substring(time.indexOf("_") + 1);
		}
		return time;

	}

	/**
	 * Stores the time behind the KEY_SETTING_AREA prefix and an underscore, the same form that
	 * needUpdateAllDict compares against.
	 */
	public void setAllDictUpdateTime(String allDictionaryUpdateTime) {
		writePreferences(KEY_All_Property_UpdateTime, KEY_SETTING_AREA + "_"
				+ allDictionaryUpdateTime);
	}

	/**
	 * Narrows the stored long with intValue, so an id outside the int range wraps to a different
	 * number.
	 */
	public int getPermissionBelongUserId() {
		// stored as long by setPermissionBelongUserId
		return readLong(KEY_ALL_PERMISSION_BELONG_USERID, 0L).intValue();
	}

	public void setPermissionBelongUserId(long userId) {
		writePreferences(KEY_ALL_PERMISSION_BELONG_USERID, userId);
	}

	public String getPermissionUpdateTime() {
		return readString(KEY_ALL_PERMISSION_UPDATE_TIME, "1970-01-01");
	}

	public void setPermissionUpdateTime(String businessPermissionsUpdateTime) {
		writePreferences(KEY_ALL_PERMISSION_UPDATE_TIME,
				businessPermissionsUpdateTime);
	}

	/**
	 * True when nothing is stored or the stored stamp differs from the prefixed argument. A null
	 * argument becomes the text null inside the stamp.
	 */
	public boolean needUpdateAllDict(String allDictUpdateTime) {
		String allDictTimeStamp = KEY_SETTING_AREA + "_" + allDictUpdateTime;
		if (TextUtils.isEmpty(allDictTimeStamp)
				|| !allDictTimeStamp.equals(readString(KEY_All_Property_UpdateTime, ""))) {
			return true;
		}
		return false;
	}

	/**
	 * Falls back to the full dictionary time when no incremental time has been stored.
	 */
	public String getIncrementDictUpdateTime() {
		String time = readString(KEY_INCREMENT_PROPERTY_UPDATE_TIME, "");

		if (!TextUtils.isEmpty(time)) {

			return time.substring(time.indexOf("_") + 1);
		}
		return getAllDictUpdateTime();

	}

	public void setIncrementDictUpdateTime(String incrementDictUpdateTime) {
		writePreferences(KEY_INCREMENT_PROPERTY_UPDATE_TIME, KEY_SETTING_AREA
				+ "_" + incrementDictUpdateTime);
	}

	/**
	 * When no incremental stamp exists, this compares against the full dictionary stamp instead,
	 * so right after recording a full sync with the same time, no incremental update is reported.
	 */
	public boolean needUpdateIncrementDict(String incrementDictUpdateTime) {
		String incrementDictTimeStamp = KEY_SETTING_AREA + "_"
				+ incrementDictUpdateTime;
		if (TextUtils.isEmpty(incrementDictTimeStamp)
				|| !incrementDictTimeStamp.equals(readString(KEY_INCREMENT_PROPERTY_UPDATE_TIME,
						readString(KEY_All_Property_UpdateTime, "")))) {
			return true;
		}
		return false;
	}

	public String getRoleId() {
		return readString(KEY_ROLE_ID_UPDATE_TIME, "");
	}

	public void setRoleId(String roleId) {
		writePreferences(KEY_ROLE_ID_UPDATE_TIME, roleId);
	}

	/**
	 * Crash flags default to false, and the last successful post time defaults to 0 when never
	 * written.
	 */
	public void setHasCrash(boolean crash) {
		writePreferences(KEY_HAS_CRASH, crash);
	}

	public boolean hasCrash() {
		return readBoolean(KEY_HAS_CRASH, false);

	}

	public void setNotShowPostCrashDialog(boolean show) {
		writePreferences(KEY_NOT_SHOW_CRASH_DIALOG, show);
	}

	public boolean notShowPostCrashDialog() {
		return readBoolean(KEY_NOT_SHOW_CRASH_DIALOG, false);

	}

	public void setCrashLastPostSuccess(long time) {
		writePreferences(KEY_CRASH_LAST_POST_SUCCESS, time);
	}

	public long getCrashLastPostSuccess() {
		return readLong(KEY_CRASH_LAST_POST_SUCCESS, 0);

	}
}
