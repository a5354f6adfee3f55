/*
 * Keeps the logged-in user's state in one private SharedPreferences file: a login flag, an
 * identifier, a plain notice string, and several beans serialized to JSON with Gson. Each setter
 * opens its own editor and writes asynchronously with apply. Every bean setter also rewrites the
 * shared identifier key, so that key holds whichever identifier was passed last. Each loader reads
 * its JSON string back and parses it into its bean, returning null when nothing was stored.
 * Failures inside setters and loaders are printed and swallowed rather than thrown, so callers
 * only ever see a default or null.
 */
package com.aldelin.cmm.app.zigong.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.aldelin.cmm.lib.framework.entity.PermissionBean;
import com.aldelin.cmm.app.zigong.bean.TaskSpeedProgress;
import com.aldelin.cmm.lib.framework.entity.User;
import com.aldelin.cmm.lib.framework.entity.UserOrganization;
import com.aldelin.cmm.app.zigong.bean.UserWorkMessage;

public class UserInfoSharePreference {
    private final static String KEY_USR_INFO = "key_user_info"; //当前用户数据
    private final static String KEY_IDENTIFY = "key_identify"; //用户标识
    private final static String KEY_LOGIN = "key_login"; //用户登录状态
    private final static String KEY_ORGANZATION = "key_organzation"; //用户机构数据
    private final static String KEY_PERMISSION = "key_permission"; //用户权限数据
    private final static String KEY_TASK_SPEED = "key_task_speed_progress"; //工作统计进度
    private final static String KEY_USER_WORK_MESSAGE = "key_user_work_message"; //用户工作统计
    private final static String KEY_SYSTEM_NOTICE = "key_system_notice"; //系统通知公告

    private SharedPreferences mSharedPreferences;
    /**
     * Name of the preferences file. Every instance opens the same file whatever Context it is
     * given, so separate instances see each other's writes.
     */
    private String LOGIN_USER_INFO = "user_info";

    public UserInfoSharePreference(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        mSharedPreferences = context.getSharedPreferences(LOGIN_USER_INFO, Context.MODE_PRIVATE);
    }

    public void setSystemNotice(String systemNotice) {
        try {
            SharedPreferences.Editor edit = mSharedPreferences.edit();
            edit.putString(KEY_SYSTEM_NOTICE, systemNotice);
            edit.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getSystemNotice() {
        String systemNotice = "";
        try {
            // Returns null, not the empty initial value, when no notice was saved. The empty
            // string only comes back if the read itself throws.
            systemNotice = mSharedPreferences.getString(KEY_SYSTEM_NOTICE, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return systemNotice;
    }

    public void setLoginSuccess(String identify, boolean loginSucess) {
        try {
            // The identifier and the login flag go through one editor, so apply stores them
            // together. getLoginState reads the flag back and gives false when it was never set.
            SharedPreferences.Editor edit = mSharedPreferences.edit();
            edit.putString(KEY_IDENTIFY, identify);
            edit.putBoolean(KEY_LOGIN, loginSucess);
            edit.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean getLoginState() {
        boolean isLoginSuccess = false;
        try {
            isLoginSuccess = mSharedPreferences.getBoolean(KEY_LOGIN, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isLoginSuccess;
    }

    /**
     * The identifier and the JSON are written in one editor and applied together. A later bean
     * setter called with a different identifier replaces the identifier that applies to every
     * stored bean.
     */
    public void setUserCacheData(String identify, User user) {
        try {
            // Gson serializes a null user to the text null, which loadUserInfoCache parses back to
            // null.
            String data = new Gson().toJson(user);
            SharedPreferences.Editor edit = mSharedPreferences.edit();
            edit.putString(KEY_IDENTIFY, identify);
            edit.putString(KEY_USR_INFO, data);
            edit.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public User loadUserInfoCache() {
        User user = null;
        try {
            String string = mSharedPreferences.getString(KEY_USR_INFO, null);
            // Gson returns null for a null input string, so a missing entry yields null rather
            // than an exception. Malformed JSON throws, is printed, and also yields null.
            user = new Gson().fromJson(string, User.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return user;

    }

    public void setPermissionCacheData(String identify, PermissionBean permissionBean) {
        try {
            String permission = new Gson().toJson(permissionBean);
            SharedPreferences.Editor edit = mSharedPreferences.edit();
            edit.putString(KEY_IDENTIFY, identify);
            edit.putString(KEY_PERMISSION, permission);
            edit.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public PermissionBean loadPermissionCache() {
        PermissionBean mPermissionBean = null;
        try {
            String string = mSharedPreferences.getString(KEY_PERMISSION, null);
            // Parsed the same way as the user cache: the result is null both when the key is
            // absent and when the stored JSON cannot be read.
            mPermissionBean = new Gson().fromJson(string, PermissionBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mPermissionBean;

    }

    public void setUserOrgCacheData(String identify, UserOrganization organization) {
        try {
            String data = new Gson().toJson(organization);
            SharedPreferences.Editor edit = mSharedPreferences.edit();
            edit.putString(KEY_IDENTIFY, identify);
            edit.putString(KEY_ORGANZATION, data);
            edit.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public UserOrganization loadUserOrgCache() {
        UserOrganization organization = null;
        try {
            String string = mSharedPreferences.getString(KEY_ORGANZATION, null);
            organization = new Gson().fromJson(string, UserOrganization.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return organization;

    }

    public void setUserWorkMessageData(String identify, UserWorkMessage userWorkMessage) {
        try {
            String string = new Gson().toJson(userWorkMessage);
            SharedPreferences.Editor edit = mSharedPreferences.edit();
            edit.putString(KEY_IDENTIFY, identify);
            edit.putString(KEY_USER_WORK_MESSAGE, string);
            edit.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public UserWorkMessage loadUserWorkMessage() {
        UserWorkMessage message = null;
        try {
            String string = mSharedPreferences.getString(KEY_USER_WORK_MESSAGE, null);
            message = new Gson().fromJson(string, UserWorkMessage.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }

    public void setTaskSpeedProgress(String identify, TaskSpeedProgress progress) {
        try {
            String string = new Gson().toJson(progress);
            SharedPreferences.Editor edit = mSharedPreferences.edit();
            edit.putString(KEY_IDENTIFY, identify);
            edit.putString(KEY_TASK_SPEED, string);
            edit.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public TaskSpeedProgress loadTaskSpeedProgress() {
        TaskSpeedProgress progress = null;
        try {
            String string = mSharedPreferences.getString(KEY_TASK_SPEED, null);
            progress = new Gson().fromJson(string, TaskSpeedProgress.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return progress;
    }

    /**
     * Unlike the other methods, this runs without a try block. Passing null to putString removes
     * the key, so afterwards every loader returns null and getLoginState returns false. The system
     * notice key is not touched, so a saved notice survives this reset.
     */
    public void clearUserInfo() {
        SharedPreferences.Editor edit = mSharedPreferences.edit();
        edit.putBoolean(KEY_LOGIN, false);
        edit.putString(KEY_TASK_SPEED, null);
        edit.putString(KEY_USER_WORK_MESSAGE, null);
        edit.putString(KEY_ORGANZATION, null);
        edit.putString(KEY_USR_INFO, null);
        edit.putString(KEY_PERMISSION, null);
        edit.putString(KEY_IDENTIFY, null);
        edit.apply();
    }
}
