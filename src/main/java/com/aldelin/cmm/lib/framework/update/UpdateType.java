/*
 * Lists the possible outcomes of an update check, and getUpdateMsg maps each one to the string
 * resource used as the update dialog message.
 */
package com.aldelin.cmm.lib.framework.update;

import androidx.annotation.StringRes;

import com.aldelin.cmm.lib.framework.R;

/**
 * 更新类别
 * - NO_UPDATE                      无更新
 * - NEW_APP_VERSION                新原生
 * - NEW_APP_VERSION_COMPEL         强制更新的原生
 * - NEW_GRADE_VERSION              新动态包
 * - NEW_GRADE_VERSION_COMPEL       强制更新动态包
 */
public enum UpdateType {
    NO_UPDATE,
    NEW_APP_VERSION,
    NEW_APP_VERSION_COMPEL,
    NEW_GRADE_VERSION,
    NEW_GRADE_VERSION_COMPEL;


    @StringRes
public static int getUpdateMsg(UpdateType type){
        int res = R.string.tip_no_app_version;
        // Switching on a null type throws NullPointerException; NO_UPDATE takes the default branch
        // and keeps tip_no_app_version.
        switch (type){
            case NEW_APP_VERSION:
                res = R.string.tip_new_app_version;
        break;
        case NEW_APP_VERSION_COMPEL:
                res = R.string.tip_new_app_version_compel;
                break;
        case NEW_GRADE_VERSION:
                res = R.string.tip_new_grade_version;
        break;
        case NEW_GRADE_VERSION_COMPEL:
                res = R.string.tip_new_grade_version_compel;
                break;
        default:
                res = R.string.tip_no_app_version;
                break;

    }
        return res;
    }
}
