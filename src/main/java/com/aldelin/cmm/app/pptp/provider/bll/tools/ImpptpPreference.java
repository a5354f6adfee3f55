/*
 * Stores the IM module's user and server settings in a private SharedPreferences file, reached
 * through a lazily created singleton that uses the framework's application context. Writes go
 * through apply, so they finish asynchronously. Reads fall back to 0 for integers and an empty
 * string for strings, and to the impptp_server string resource for the server address. The
 * Retrofit factories use that address as their base URL.
 */
package com.aldelin.cmm.app.pptp.provider.bll.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.aldelin.cmm.app.mvp.common.base.SPlConstant;
import com.aldelin.cmm.app.pptp.R;
import com.aldelin.pat.common.FrameworkAppContext;

public class ImpptpPreference implements SPlConstant {

    private final String IMPPTP_SP_NAME = "IMPPTP_SP_NAME";

    public static final String IMPPTP_USER_ID = "impptp_user_id";//用户ID

    public static final String IMPPTP_USER_NAME = "impptp_user_name";//用户姓名

    public static final String IMPPTP_SIP_NUMBER = "impptp_sip_num";//用户sip账号

    public static final String IMPPTP_FLEET_ID = "impptp_fleet_id";//部门ID

    public static final String IMPPTP_SERVER = "impptp_server";//即时通讯服务器 host:port

    private static ImpptpPreference impptpPreference;

    private SharedPreferences mSharedPreferences;

    private ImpptpPreference(Context context) {
        mSharedPreferences = context.getSharedPreferences(IMPPTP_SP_NAME, Context.MODE_PRIVATE);
    }

    public static ImpptpPreference getInstance() {
        if (impptpPreference == null) {
            impptpPreference = new ImpptpPreference(FrameworkAppContext.getContext());
        }
        return impptpPreference;
    }

    /**
     * 描述：存储用户ID
     */

    public void saveUserId(int userId) {
        SharedPreferences.Editor sharedEditor = mSharedPreferences.edit();
        sharedEditor.putInt(IMPPTP_USER_ID, userId);
        sharedEditor.apply();
    }

    public int queryUserId() {
        return mSharedPreferences.getInt(IMPPTP_USER_ID, 0);
    }

    public void saveInteger(String key, int value) {
        SharedPreferences.Editor sharedEditor = mSharedPreferences.edit();
        sharedEditor.putInt(key, value);
        sharedEditor.apply();
    }

    public int getInteger(String key) {
        return mSharedPreferences.getInt(key, 0);
    }

    /**
     * The int and string methods share one key space, so reading a key with the other type's
     * getter throws ClassCastException.
     */
    public void saveString(String key, String value) {
        SharedPreferences.Editor sharedEditor = mSharedPreferences.edit();
        sharedEditor.putString(key, value);
        sharedEditor.apply();
    }

    public String getString(String key) {
        return mSharedPreferences.getString(key, "");
    }

    /**
     * The IM server (host:port) that the chat, the calls and their SIP/PoC stack reach: the
     * impptp_server setting, else the string resource impptp_server.
     */
    public String getServer() {
        return mSharedPreferences.getString(IMPPTP_SERVER, FrameworkAppContext.getContext().getString(R.string.impptp_server));
    }

    /**
     * The IM server's host, without its port.
     */
    public String getServerHost() {
        // Splits at the last colon: "im.local:5060" gives "im.local", and a value without a colon
        // is returned whole.
        String server = getServer();
        int colon = server.lastIndexOf(':');
        return colon < 0 ? server : server.substring(0, colon);
    }

}
