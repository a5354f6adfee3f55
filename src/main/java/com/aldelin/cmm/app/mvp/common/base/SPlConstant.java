/*
 * Groups string constants as interface fields, which Java makes implicitly public, static and
 * final.
 */
package com.aldelin.cmm.app.mvp.common.base;

public interface SPlConstant {
    //loginActivity 类中几处SharedPreferences数据
    String ACCOUNTS_KEY = "accounts";
    String  ACCOUNTS_KEY_ALWAYS_KEY = "accountsAlways";
    String ACCOUNTS_PASSWORD_KEY_ALWAYS = "passwordAlways";
    String ACCOUNTS_LAST_LOGIN_KEY = "accounts_with_last_Login_key";
    String ACCOUNTS_WITH_LOCK_KEY = "accounts_with_lock_key";
    String LOGIN_SP_NAME = "loginActivity";
    String CHECKBOXSTATE_KEY = "checkBoxState";
    String IS_FIRST_LOAD_KEY = "isFirstLoad";
    String IS_FORM_UPDATEPWD_KEY = "isFromUpdatePwdKey";
    /**
     * IS_FORM_UPDATEPWD has the same value as IS_FORM_UPDATEPWD_KEY, so the two address the same
     * entry when used on one store.
     */
    String IS_FORM_UPDATEPWD = "isFromUpdatePwdKey";
    String IS_FORM_LOGIN_TO_UNLOCK = "isFromLoginToUnLock";
    /**
     * This constant and IS_FORM_LOGIN_TO_UNLOCK share one value and are interchangeable as keys.
     */
    String IS_FORM_LOGIN_TO_UNLOCK_KEY = "isFromLoginToUnLock";
    String AREA_KEY = "area_login";
    String HOST_KEY = "host";
    String PORT_KEY = "port";
    String IS_FORM_LOGIN_KEY = "isFromLoginKey";
    String IS_FORM_HELP_KEY = "isFromHelpKey";
    String HAVE_LOCK_KEY = "haveLock";
    String LOCK_KEY = "lockKey";
    String EVENT_REPEAT_SP_NAME = "EventListFragment";
    String EXCEPTION_TIME_TODO_KEY = "toDo";
    String EXCEPTION_TIME_ToCheckGrade_KEY = "toCheckGrade";
    String EXCEPTION_TIME_ToConfirmation_KEY = "toConfirmation";
    /**
     * This key has the same value as IS_FORM_LOGIN_KEY, so both would read and write one entry
     * within the same store.
     */
    String GUIDANCE_MOUDLE_LOCATION_KEY = "isFromLoginKey";
    String preferences_key_notification = "preferences_key_notification";
    String FROM_HOME_INTENT = "FromHomeIntent";
    String FROM_HOME_INTENT_KEY = "FromHomeIntentKey";
    /**
     * FROM_LOGIN and FROM_LOGIN_KEY have different values, unlike the duplicated pairs above.
     */
    String FROM_LOGIN = "LONIN";
    String FROM_LOGIN_KEY = "LoginKey";
}
