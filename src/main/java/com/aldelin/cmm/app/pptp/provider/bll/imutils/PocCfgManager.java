/*
 * Holds the settings for a MessageProc session: a heartbeat interval defaulting to 30000 ms and a
 * heartbeat flag. It passes them to MessageProc's init and login calls, hashing the password
 * first. setHeartInterval must run before init, because init reads the interval at call time.
 */
package com.aldelin.cmm.app.pptp.provider.bll.imutils;

import android.content.Context;

import com.normetix.message.MessageProc;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PocCfgManager {
    private int heartInterval = 1000 * 30;
    private boolean openSipHeart = true;
    private Context context;

    public PocCfgManager(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public int getHeartInterval() {
        return heartInterval;
    }

    public void setHeartInterval(int heartInterval) {
        this.heartInterval = heartInterval;
    }

    public boolean isOpenSipHeart() {
        return openSipHeart;
    }

    public void setOpenSipHeart(boolean openSipHeart) {
        this.openSipHeart = openSipHeart;
    }


    public void init(String ip) {
        // Port 3001 is fixed here; only the address and the heartbeat interval vary.
        MessageProc.ApplicationInit(ip, 3001, heartInterval);
    }


    // 密码做两次MD5（第二次加盐）后登录
    public int login(String ip, String pwd, String httpUrl, String ueId, int ueType) {
        // The password's MD5 hex gets a fixed salt appended and is hashed again, and
        // MessageProc.Login receives that second hash, not the password.
        String temp = encode(pwd) + "PASSWORD_SALT_PLACEHOLDER";
        temp = encode(temp);
        return MessageProc.Login(ip, httpUrl, ueId, temp, ueType);

    }


    public String encode(String input) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] inputBytes = input.getBytes();
            byte[] hash = digest.digest(inputBytes);
            StringBuilder builder = new StringBuilder();
            int length = hash.length;

            // Each digest byte is masked to 0..255 and written as lowercase hex, padded to two
            // digits: byte -1 gives ff and byte 10 gives 0a, so the 16-byte MD5 digest yields 32
            // characters.
            for (int i = 0; ; i++) {
                if (i >= length)
                    return builder.toString();
                int value = hash[i];
                String hex = Integer.toHexString(value & 0xFF);
                if (hex.length() == 1)
                    builder.append("0");
                builder.append(hex);
            }

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();

        }

        // Reached only if the MD5 algorithm is unavailable; an empty string is returned instead of
        // an exception.
        return "";
    }
}
