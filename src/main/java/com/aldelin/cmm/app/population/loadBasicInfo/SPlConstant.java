/*
 * Holds the SharedPreferences file names, keys and intent-extra values shared by the login, lock,
 * help and event screens. Several constants hold the same string, so as preference keys they
 * address the same entry.
 */
package com.aldelin.cmm.app.population.loadBasicInfo;

public interface SPlConstant {
    /**
     * 登录页 SharedPreferences 名字
     */
    String LOGIN_SP_NAME = "loginActivity";
    /**
     * 记密码存储的key
     */
    String ACCOUNTS_KEY = "accounts";
    /**
     * 记住用户名
     */
    String ACCOUNTS_LAST_LOGIN_KEY = "accounts_with_last_Login_key";
    /**
     * 一直记住用户名
     */
    String ACCOUNTS_KEY_ALWAYS_KEY = "accountsAlways";
    /**
     * 一直记住密码
     */
    String ACCOUNTS_PASSWORD_KEY_ALWAYS = "passwordAlways";
    /**
     * 上次是正常退出
     */
    String ACCOUNTS_WITH_LOCK_KEY = "accounts_with_lock_key";
    /**
     * checkbox的状态值
     */
    String CHECKBOXSTATE_KEY = "checkBoxState";
    /**
     * 从帮助页面进入登录界面的状态
     */
    String IS_FORM_HELP_KEY = "isFromHelpKey";
    /**
     * Value stored under FROM_LOGIN_KEY to mark that the help page was opened from login.
     */
    String FROM_LOGIN = "LONIN";
    /**
     * 从登录界面进入帮助界面的位置值
     */
    String FROM_LOGIN_KEY = "LoginKey";
    /**
     * 从引导界面进入主界面
     */
    String FROM_HOME_INTENT = "FromHomeIntent";
    /**
     * Extra key paired with the FROM_HOME_INTENT value.
     */
    String FROM_HOME_INTENT_KEY = "FromHomeIntentKey";
    /**
     * 是否为解锁
     */
    String IS_FORM_LOGIN_TO_UNLOCK = "isFromLoginToUnLock";
    /**
     * Same string as IS_FORM_LOGIN_TO_UNLOCK, so the key and its value are interchangeable.
     */
    String IS_FORM_LOGIN_TO_UNLOCK_KEY = "isFromLoginToUnLock";
    /**
     * 从登录界面进入修改密码页面
     */
    String IS_FORM_LOGIN_KEY = "isFromLoginKey";
    /**
     * 从修改界面进入登录页面
     */
    String IS_FORM_UPDATEPWD = "isFromUpdatePwdKey";
    /**
     * Same string as IS_FORM_UPDATEPWD.
     */
    String IS_FORM_UPDATEPWD_KEY = "isFromUpdatePwdKey";
    String AREA_KEY = "area_login";
    String IS_FIRST_LOAD_KEY = "isFirstLoad";

    /**
     * Keys for whether a lock is set and for the lock value itself.
     */
    String HAVE_LOCK_KEY = "haveLock";
    String LOCK_KEY = "lockKey";
    /**
     * 事件Fragment界面已读和未读的异常进入时刻
     */
    String EXCEPTION_TIME_ToConfirmation_KEY = "toConfirmation";
    String EXCEPTION_TIME_ToCheckGrade_KEY = "toCheckGrade";
    String EXCEPTION_TIME_TODO_KEY = "toDo";

    /**
     * Saved server host and port for the login screen.
     */
    String HOST_KEY = "host";
    String PORT_KEY = "port";
    String EVENT_REPEAT_SP_NAME = "EventListFragment";
    /**
     * Same string as IS_FORM_LOGIN_KEY, so writing either one overwrites the other's preference
     * entry.
     */
    String GUIDANCE_MOUDLE_LOCATION_KEY = "isFromLoginKey";
    String preferences_key_notification = "preferences_key_notification";
}
