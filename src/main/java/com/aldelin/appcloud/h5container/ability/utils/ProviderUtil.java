/*
 * Holds a process-wide provider authority that ShareUtils passes to FileProvider.getUriForFile; it
 * stays null until setAuthorities is called.
 */
package com.aldelin.appcloud.h5container.ability.utils;

/**
 * Provider工具类
 */
public class ProviderUtil {

    static String authorities;
    static String error = "should set setAuthorities first!";

    public static String getAuthorities() {
        return authorities;
    }

    /**
     * 设置provider的authorities
     * 必须与你的项目中provider的authorities相同
     *
     * @param authorities 你的项目中provider的authorities
     */
    public static void setAuthorities(String authorities) {
        // Must be set before any file share on API 23 and up, because the authority is read at
        // share time.
        ProviderUtil.authorities = authorities;
    }

    public static String getError() {
        return error;
    }

}
