/*
 * Keeps login and gesture-lock state in the private "loginActivity" preferences file. The gesture
 * pattern is stored as a JSON array of digit strings under "lockKey" with a "haveLock" flag, and
 * clearLock resets both along with the lock owner's name. Account names go under "accountsAlways"
 * and passwords, AES-encrypted and Base64-wrapped, under "passwordAlways". Some setters also
 * mirror their value into the GlobalSharedPreferences store. isFirstLaunch reads a one-shot flag
 * and clears it.
 */
package com.aldelin.cmm.app.main.enter;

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
    private final String ACCOUNTS_FIRST_LAUNCH = "login_key_isFirstLaunch";
    private SharedPreferences mSharedPreferences;

    public LoginPreference(Context context) {
        this.mSharedPreferences = context.getSharedPreferences("loginActivity", Context.MODE_PRIVATE);
    }

    /**
     * 存储手势密码
     */
    public void saveLockPWD(List<Integer> list_number) {
        try {
            List<String> str = new ArrayList<>();
            for (Integer i : list_number) {
                str.add(i + "");
            }
            JSONArray jsArray = new JSONArray(str);
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putString("lockKey", jsArray.toString());
            editor.putBoolean("haveLock", true);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 从存储中提出 手势密码
     */
    public List<Integer> getLockPWD() {
        try {
            // Gson reads the stored array as a list of strings, and each is parsed with
            // Integer.parseInt. A missing key gives a null list whose loop throws. That, or any
            // parse error, is caught and yields an empty list, so callers cannot tell "no pattern"
            // from an unreadable one.
            List<String> listStr = new Gson().fromJson(mSharedPreferences.getString("lockKey", null), List.class);
            List<Integer> listNumbers = new ArrayList<>();
            for (String str : listStr) {
                listNumbers.add(Integer.parseInt(str));
            }
            return listNumbers;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }

    }

    public boolean hasLock() {
        // Reads only the flag; it does not check that lockKey holds a usable pattern.
        return mSharedPreferences.getBoolean("haveLock", false);
    }

    /**
     * 清除手势密码
     */
    public void clearLock() {

        // Putting null for a string key removes it from SharedPreferences. After this, getLockPWD
        // returns an empty list and getLockUserName returns null.
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean("haveLock", false);
        editor.putString("lockKey", null);
        editor.putString("accounts_with_lock_key", null);
        editor.apply();
    }

    /**
     * 存持有手势密码的用户名
     */
    public void saveLockUserName(String userName) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString("accounts_with_lock_key", userName);
        editor.apply();

    }

    /**
     * 持有手势密码的用户名
     */
    public String getLockUserName() {
        return mSharedPreferences.getString("accounts_with_lock_key", null);
    }

    /**
     * Updates only the account name; any stored password is left as it was.
     */
    public void saveUser(String userName) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString("accountsAlways", userName);
        editor.apply();
    }

    /**
     * Encrypts with AESEncryptor, takes the UTF-8 bytes of the result and Base64-encodes them. If
     * encryption throws, the message is logged and only the account name is written.
     */
    public void saveUserInfo(String userName, String pwd) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString("accountsAlways", userName);
        try {
            String sKey = "YOUR_AES_KEY_16B";
            editor.putString("passwordAlways", Base64.encodeToString(AESEncryptor.encrypt(sKey, pwd).getBytes(Charset.forName("utf-8")), Base64.DEFAULT));
        } catch (Exception e) {
            TQLogUtils.d(e.getMessage());
        }
        editor.apply();
    }

    /**
     * If encryption throws, the message is logged and pwd keeps the value passed in. That value is
     * then written under "passwordAlways" both to the global store and to this file.
     */
    public void saveUser(String userName, String pwd) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString("accountsAlways", userName);

        try {
            String sKey = "YOUR_AES_KEY_16B";
            pwd = Base64.encodeToString(AESEncryptor.encrypt(sKey, pwd).getBytes(Charset.forName("utf-8")), Base64.DEFAULT);
        } catch (Exception e) {
            TQLogUtils.d(e.getMessage());
        }
        GlobalSharedPreferences.getInstance().getSp().edit().putString("passwordAlways", pwd).apply();
        editor.putString("passwordAlways", pwd);
        editor.apply();
    }


    public void saveAccountCache(String userName) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString("accountsCache", userName);
        // The name goes to both stores, but getUserNameCache reads it back from this file only.
        GlobalSharedPreferences.getInstance().getSp().edit().putString("accountsCache", userName).apply();
        editor.apply();
    }

    public void saveFirstLogin(boolean isLogin) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // The argument is stored as given under "notFirstLogin", so passing true records that a
        // login has happened; getNotFirstLogin defaults to false.
        editor.putBoolean("notFirstLogin", isLogin);
        GlobalSharedPreferences.getInstance().getSp().edit().putBoolean("notFirstLogin", isLogin).apply();;
        editor.apply();
    }

    public boolean getNotFirstLogin() {
        return mSharedPreferences.getBoolean("notFirstLogin", false);
    }

    public String getUserNameCache() {
        return mSharedPreferences.getString("accountsCache", "");
    }

    public String getUserLoginName() {
        return mSharedPreferences.getString("accountsAlways", "");
    }

    /**
     * Reverses saveUser: Base64-decodes, builds a String with the platform default charset and
     * AES-decrypts it. If any step throws, the stored text is returned unchanged, which is an
     * empty string when nothing was saved.
     */
    public String getUserLoginPWD() {
        String pwd = mSharedPreferences.getString("passwordAlways", "");
        try {
            String password = new String(Base64.decode(pwd, Base64.DEFAULT));
            String sKey = "YOUR_AES_KEY_16B";
            password = AESEncryptor.decrypt(sKey, password);
            return password;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pwd;
    }


    /**
     * Returns true only on the first call for this preferences file, because each call writes
     * false with a synchronous commit before returning.
     */
    public boolean isFirstLaunch() {
        boolean isFirstLaunch = mSharedPreferences.getBoolean(ACCOUNTS_FIRST_LAUNCH, true);
        mSharedPreferences.edit().putBoolean(ACCOUNTS_FIRST_LAUNCH, false).commit();
        return isFirstLaunch;
    }
}
