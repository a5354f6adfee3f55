package com.aldelin.cmm.app.mvp.common.base.provider.bll.tools;

import java.util.regex.Pattern;

public class Utils {
    /** 整数（与 ActivityUtils.NUMBER 同式） */
    public static final String NUMBER = "^[0-9]*$";

    /**
     * 是否与正则表达式整体相符；空值不相符
     */
    public static boolean isConsistentRegularExpression(String value, String regex) {
        return value != null && Pattern.compile(regex).matcher(value).matches();
    }

    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }
}
