/*
 * Stores login data in the context's "loginActivity" preferences: a numeric lock pattern, the
 * lock's user name, the account name and an AES-encrypted, Base64-encoded password. Writes use
 * apply and are queued asynchronously, except in isFirstLaunch, which commits. getLockPWD and
 * getUserLoginPWD catch their own errors, returning an empty list or the stored string.
 */
package com.aldelin.cmm.app.mvp.common.base.provider.dal.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.gson.Gson;
import com.aldelin.cmm.app.mvp.common.base.SPlConstant;
import com.aldelin.cmm.lib.framework.member.cache.GlobalSharedPreferences;
import com.aldelin.lib.util.AESEncryptor;
import com.aldelin.lib.util.TQLogUtils;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class LoginPreference implements SPlConstant {

    private SharedPreferences mSharedPreferences;

    public LoginPreference(Context context) {
        mSharedPreferences = context.getSharedPreferences("loginActivity",
                Context.MODE_PRIVATE);
    }

    /**
     * 保存锁的密码
     *
     * @param lockKey
     */
    public void saveLockPWD(List<Integer> lockKey) {
        // Each Integer becomes its decimal string, so [1, 5, 9] is stored as ["1","5","9"], and
        // haveLock is set in the same edit. A null element throws before apply, so nothing is
        // written.
        try {
            List<String> stringList = new ArrayList<>();
            for (Integer integer : lockKey) {
                stringList.add(integer.intValue() + "");
            }
            JSONArray array = new JSONArray(stringList);
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putString("lockKey", array.toString());
            editor.putBoolean("haveLock", true);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取锁的密码
     *
     * @return
     */
    public List<Integer> getLockPWD() {
        // Gson turns the stored JSON back into strings, which are parsed to integers. When nothing
        // is stored, fromJson(null) yields null, the loop throws, and the catch returns an empty
        // list.
        try {
            String str = mSharedPreferences.getString("lockKey", null);
            List<String> list = new Gson().fromJson(str, List.class);
            List<Integer> integerList = new ArrayList<>();
            for (String s : list) {
                integerList.add(Integer.parseInt(s));
            }
            return integerList;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public boolean hasLock() {
        return mSharedPreferences.getBoolean("haveLock", false);
    }

    public void clearLock() {
        // Putting null removes the pattern and lock user name keys, and haveLock goes back to
        // false in the same edit.
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean("haveLock", false);
        editor.putString("lockKey", null);
        editor.putString("accounts_with_lock_key", null);
        editor.apply();
    }

    public void saveLockUserName(String userName) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString("accounts_with_lock_key", userName);
        editor.apply();
    }

    public String getLockUserName() {
        return mSharedPreferences.getString("accounts_with_lock_key", null);
    }

    public void saveUser(String name) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString("accountsAlways", name);
        editor.apply();
    }

    /**
     * 保存用户账号的同时保存密码
     * @param name 账号
     * @param password 密码
     */
    public void saveUserInfo(String name,String password){
        // Writes only to this file; saveUser(name, password) also copies the password elsewhere.
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString("accountsAlways", name);
        editor.putString("passwordAlways", encryptPassword(password));
        editor.apply();
    }

    private String encryptPassword(String userPassword) {
        // The cipher string's UTF-8 bytes are Base64-encoded; getUserLoginPWD reverses this by
        // decoding and then decrypting.
        try {
            String encryptString = AESEncryptor.encrypt("YOUR_AES_KEY_16B", userPassword);
            return Base64.encodeToString(encryptString.getBytes(Charset.forName("utf-8")), Base64.DEFAULT);
        } catch (Exception e) {
            TQLogUtils.d(e.getMessage());
            return userPassword;
        }
    }

    public void saveUser(String name, String userPassword) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString("accountsAlways", name);
        userPassword = encryptPassword(userPassword);
        // The same encrypted value is also written under "passwordAlways" in
        // GlobalSharedPreferences' file.
        GlobalSharedPreferences.getInstance().getSp().edit().putString("passwordAlways", userPassword).apply();
        editor.putString("passwordAlways", userPassword);
        editor.apply();
    }

    public String getUserLoginName() {
        return mSharedPreferences.getString("accountsAlways", "");
    }

    public String getUserLoginPWD() {
        // An absent key gives ""; if decoding or decryption throws, the stored string is returned
        // unchanged.
        String userPassword = mSharedPreferences.getString("passwordAlways", "");
        try {
            userPassword = AESEncryptor.decrypt("YOUR_AES_KEY_16B", new String(Base64.decode(userPassword, Base64.DEFAULT)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return userPassword;
    }

    private final String ACCOUNTS_FIRST_LAUNCH = "login_key_isFirstLaunch";

    public boolean isFirstLaunch() {
        // Reads the flag and then clears it with a synchronous commit. The first call returns true
        // and every later call returns false until the preferences are cleared.
        boolean isFirst = mSharedPreferences.getBoolean(ACCOUNTS_FIRST_LAUNCH, true);
        mSharedPreferences.edit().putBoolean(ACCOUNTS_FIRST_LAUNCH, false).commit();
        return isFirst;
    }
}
