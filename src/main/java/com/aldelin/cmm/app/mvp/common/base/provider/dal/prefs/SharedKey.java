/*
 * Key names for stored guide data: its JSON and local path.
 */
package com.aldelin.cmm.app.mvp.common.base.provider.dal.prefs;

/**
 * 功能简介 : sp存储的keys
 */
public class SharedKey {
    public static String GUIDE_JSON = "guide_json";
    public static String GUIDE_LOCAL_PATH = "guide_local_path";
}
