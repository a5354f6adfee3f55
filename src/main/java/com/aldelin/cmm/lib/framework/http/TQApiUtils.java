package com.aldelin.cmm.lib.framework.http;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aldelin.pat.common.FrameworkAppContext;

/**
 * The old system's session: the login answer names it (sid), and the calls of
 * RetrofitServiceManager send it back as the JSESSIONID cookie.
 */
public class TQApiUtils {
    private static final String PREFS = "tq_api_cookies";
    private static final String KEY_SID = "sid";
    private static String sid;

    /** Keeps the session the login answer names; an answer without one leaves the last. */
    public static void setCookies(String loginResponse) {
        if (TextUtils.isEmpty(loginResponse)) return;
        String value = null;
        try {
            JSONObject json = JSON.parseObject(loginResponse);
            if (json != null) {
                value = json.getString("sid");
                if (value == null) value = json.getString("JSESSIONID");
            }
        } catch (Exception e) {
            // not JSON: no session named
        }
        if (TextUtils.isEmpty(value)) return;
        sid = value;
        prefs().edit().putString(KEY_SID, value).apply();
    }

    /** The Cookie header of the session, or null when there is none. */
    public static String getCookies() {
        if (sid == null) sid = prefs().getString(KEY_SID, null);
        return sid == null ? null : "JSESSIONID=" + sid;
    }

    private static android.content.SharedPreferences prefs() {
        return FrameworkAppContext.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
